/*
 * Serializable pair of string key lists, split by sender side, both starting empty.
 */
package com.selvedex.wacare.ChatRooms.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class NotifyKeyModel implements Serializable {
    List<String> keyListFromMe = new ArrayList<>();
    List<String> keyListFromOther = new ArrayList<>();
}
