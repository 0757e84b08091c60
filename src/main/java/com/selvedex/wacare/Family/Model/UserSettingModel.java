/*
 * Holds a user's notification switches, locale and app details, and a free-form JSON settings
 * object, with JSON keys set by @SerializedName. Lombok's @Data generates the accessors, equals,
 * hashCode and toString. Java serialization is customised: serialPersistentFields names each
 * stored field except userSetting, which writeObject appends after the default fields as JSON text
 * and readObject parses back in the same order.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
public class UserSettingModel implements Serializable {

    @Expose
    @SerializedName("userId")
    private String userId = "";

    /**
     * Not listed in serialPersistentFields, so Java serialization carries it only through
     * writeObject and readObject.
     */
    @Expose
    @SerializedName("userSetting")
    private JsonObject userSetting = new JsonObject();

    /**
     * 開關類型
     */
    @Expose
    @SerializedName("pushMessage")
    private Boolean pushMessage = true;

    @Expose
    @SerializedName("pushPersonal")
    private Boolean pushPersonal = true;

    @Expose
    @SerializedName("pushOthers")
    private Boolean pushOthers = true;

    @Expose
    @SerializedName("pushConcerned")
    private Boolean pushConcerned = true;

    /**
     * Defaults to off, unlike the four push switches above, which default to on.
     */
    @Expose
    @SerializedName("isKeywordEnable")
    private Boolean isKeywordEnable = false;

    /**
     * 後台相關
     */
    @Expose
    @SerializedName("timeZone")
    private String timeZone;

    //app 版本
    @Expose
    @SerializedName("appVersion")
    private String appVersion;

    @Expose
    @SerializedName("languageCode")
    private String languageCode;

    @Expose
    @SerializedName("appName")
    private String appName = "WaCare";

    /**
     * Left out of equals, hashCode and toString, so two models that differ only in this flag
     * compare equal.
     */
    @Expose
    @SerializedName("updateFcmToken")
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private boolean updateFcmToken = true;

    /**
     * Java serialization writes these fields by default; userSetting is written as JSON text.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("userId", String.class),
            new ObjectStreamField("pushMessage", Boolean.class),
            new ObjectStreamField("pushPersonal", Boolean.class),
            new ObjectStreamField("pushOthers", Boolean.class),
            new ObjectStreamField("pushConcerned", Boolean.class),
            new ObjectStreamField("isKeywordEnable", Boolean.class),
            new ObjectStreamField("timeZone", String.class),
            new ObjectStreamField("appVersion", String.class),
            new ObjectStreamField("languageCode", String.class),
            new ObjectStreamField("appName", String.class),
            new ObjectStreamField("updateFcmToken", boolean.class)
    };

    /**
     * The default fields go first, then one extra object: the settings as a string, or null. For
     * example, a userSetting of {"a":1} is written as that text and parsed back into an equal
     * object.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(userSetting == null ? null : userSetting.toString());
    }

    /**
     * Reads in the same order writeObject wrote. A null string restores a null userSetting, and
     * text that is not a JSON object makes getAsJsonObject throw.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        userSetting = json == null ? null : new JsonParser().parse(json).getAsJsonObject();
    }

}
