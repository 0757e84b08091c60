/*
 * Holds the outcome of a group invite: succeeded and failed string lists plus the group id, with
 * Lombok accessors.
 */
package com.selvedex.wacare.Family.Model;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class GroupInviteModel implements Serializable {

    // 成功
    private ArrayList<String> success = new ArrayList<>();

    // 失敗
    private ArrayList<String> failed = new ArrayList<>();

    // 群組ID
    private String groupId = "";

}
