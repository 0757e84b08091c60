/*
 * Payload for a logged user event: the click type, plus optional link, family id, article id and
 * video player state, each serialized under the name shown.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * No field has a default, so any value left unset stays null.
 */
@Data
public class LogEventModel {

    /**
     * 連結
     */
    @Expose
    @SerializedName(value = "linkUrl")
    private String linkUrl;

    /**
     * 群組id
     */
    @Expose
    @SerializedName(value = "familyId")
    private String familyId;

    /**
     * 卡片id
     */
    @Expose
    @SerializedName(value = "articleId")
    private String articleId;

    /**
     * 影片播放狀態
     */
    @Expose
    @SerializedName(value = "playerState")
    private String playerState;

    /**
     * Log事件
     */
    @Expose
    @SerializedName(value = "clickType")
    private String clickType;

}
