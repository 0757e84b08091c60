/*
 * Holds one group chat message row: its text, an image flag and the list layout type.
 */
package com.selvedex.wacare.Family.Model;

import lombok.Data;

@Data
public class GroupChatRoomMessageItem {
    /**
     *　是否為圖片
     */
    private boolean isImage;

    /**
     * recycler view的layout type
     */
    private int layoutType;

    /**
     * message
     */
    private String message;

}
