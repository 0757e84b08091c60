/*
 * Int codes for chat messages in three groups: content type (text 1, image 2, audio 3, article 4,
 * plus 999 for the chat-log loading row), notification type (1 to 7) and sender source (1 to 4).
 * The groups reuse the same numbers, so a value such as 2 means image, personal notification or
 * other-side sender depending on which group it is checked against.
 */
package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WaCareMessageTypeModel implements Serializable {
    /**
     * 發送訊息的形態，文字
     * */
    private final int VIEW_TYPE_TEXT = 1;
    /**
     * 發送訊息的形態，圖片
     * */
    private final int VIEW_TYPE_IMG = 2;
    /**
     * 發送訊息的形態，語音
     * */
    private final int VIEW_TYPE_AUDIO = 3;
    /**
     * 發送訊息的形態，新聞
     * */
    private final int VIEW_TYPE_ARTICLE = 4;
    /**
     * ChatLog 刷新表示
     * */
    private final int VIEW_TYPE_LOADING = 999;

    /**
     * 訊息類型-系統訊息
     * */
    private final int VIEW_TYPE_SYSTEM_NOTIFY = 1;
    /**
     * 訊息類型-個人訊息
     * */
    private final int VIEW_TYPE_USER_NOTIFY = 2;
    /**
     * 訊息類型-配對要求(待確認)
     * */
    private final int VIEW_TYPE_USER_REQUEST_NOTIFY = 3;
    /**
     * 訊息類型-配對要求(已配對)
     * */
    private final int VIEW_TYPE_USER_ACCEPT_NOTIFY = 4;
    /**
     * 訊息類型-勾選任務百分比提醒
     * */
    private final int VIEW_TYPE_USER_TASK_PERCENTAGE_NOTIFY = 5;

    /**
     * 訊息類型-家人關係確認
     * */
    private final int VIEW_TYPE_USER_FAMILY_VALIDATE_NOTIFY = 6;

    /**
     * 訊息類型- Phone變動
     * */
    private final int VIEW_TYPE_USER_PHONE_NOTIFY = 7;

    /**
     * 訊息來源 從我
     * */
    public static final int VIEW_TYPE_SEND_FROM_ME = 1;
    /**
     * 訊息來源 從對方
     * */
    public static final int VIEW_TYPE_SEND_FROM_OTHER = 2;
    /**
     * 訊息來源 從系統
     * */
    public static final int VIEW_TYPE_SYS_FROM_ME = 3;
    /**
     * 訊息來源 從系統推播
     * */
    public static final int VIEW_TYPE_SYS_FROM_OTHER = 4;

}
