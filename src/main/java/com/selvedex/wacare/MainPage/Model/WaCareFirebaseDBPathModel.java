/*
 * Serializable bean holding three name strings, each defaulting to its own field name capitalized,
 * read and changed through Lombok getters and setters.
 */
package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WaCareFirebaseDBPathModel implements Serializable {
    private String oneToOneChat = "OneToOneChat";
    private String groupChat = "GroupChat";
    private String messages = "Messages";
}
