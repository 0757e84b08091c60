/*
 * Holds one friend-invite history entry that Gson fills from the UserPicUri, UserNickName and
 * CreateTime keys. getInviteDate turns the stored UTC creation time into a display string, and the
 * other methods are plain accessors.
 */
package com.selvedex.wacare.Setting.MarketingPlanning;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.jetbrains.annotations.Nullable;

public final class FriendInviteHistoryModel implements Serializable {
    @Expose
    @SerializedName("UserPicUri")
    @Nullable
    private String userPicUri;

    @Expose
    @SerializedName("UserNickName")
    @Nullable
    private String userNickName;


    /**
     * UTC Time
     */

    @Expose
    @SerializedName("CreateTime")
    @Nullable
    private String createTime;



    @Nullable
    public final String getCreateTime() {
        return this.createTime;
    }

    public final void setCreateTime(@Nullable String createTime) {
        this.createTime = createTime;
    }

    /**
     * Parses createTime in the yyyy-MM-dd'T'HH:mm:ss shape as UTC, then re-renders it as
     * yyyy-MM-dd HH:mm:ss in the device's default zone. The displayed hour therefore shifts by the
     * local offset.
     */
    @Nullable
    public final String getInviteDate() {
        SimpleDateFormat formatInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatOutput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        formatOutput.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (this.createTime == null) {
            return null;
        }
        Date creationTime = null;
        try {
            // parse(String) reads from the start of the text, so anything after the seconds, such
            // as fractions or a zone letter, is ignored rather than rejected.
            creationTime = formatOutput.parse(this.createTime);
        } catch (ParseException e) {
            // Unparseable input is logged and returned as null, the same result the caller gets
            // for a missing time.
            e.printStackTrace();
            return null;
        }
        return formatInput.format(creationTime);
    }

    @Nullable
    public final String getUserNickName() {
        return this.userNickName;
    }

    public final void setUserNickName(@Nullable String userNickName) {
        this.userNickName = userNickName;
    }

    @Nullable
    public final String getUserPicUri() {
        return this.userPicUri;
    }

    public final void setUserPicUri(@Nullable String userPicUri) {
        this.userPicUri = userPicUri;
    }
}
