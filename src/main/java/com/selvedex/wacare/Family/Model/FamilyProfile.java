/*
 * Holds a family member's profile, filled by Gson from JSON and stored with Java serialization.
 * Because JSONObject is not serializable, serialPersistentFields lists every field except
 * statusBallObject. writeObject writes those fields and then the object's JSON text, and
 * readObject reads them back in the same order and rebuilds the JSONObject. toString prints
 * everything except the two private keys.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

import org.json.JSONException;
import org.json.JSONObject;

@Data
public class FamilyProfile implements Serializable {

    private long id = 0;

    /**
     * Gson accepts either "userId" or "familyId" for this field.
     */
    @SerializedName(value = "userId", alternate = {"familyId"})
    private String uid = "";

    @SerializedName(value = "userNickName", alternate = {"nickname"})
    private String nickname = "";

    @SerializedName(value = "userPicUri")
    private String userPicUri = "";

    /**
     * Boxed and null by default, so a missing key is distinguishable from an explicit false.
     */
    @SerializedName(value = "isConcern")
    private Boolean isConcern = null;

    @SerializedName(value = "isNotify")
    private Boolean isNotify = null;

    @SerializedName(value = "likeCount")
    private int likeCount = 0;

    @SerializedName(value = "liked")
    private boolean liked = false;

    @SerializedName(value = "viewType")
    private int viewType = -1;

    /**
     * The field name differs from its JSON key "cateBarTitleId"; Gson matches the key.
     */
    @SerializedName(value = "cateBarTitleId")
    private String cateBarTitle = "";

    @SerializedName(value = "device")
    private String device = "";

    /**
     * Carried by writeObject and readObject as a JSON string instead of through the default field
     * stream.
     */
    private JSONObject statusBallObject = new JSONObject();

    /**
     * Written as an ArrayList in the serial form, so its elements must be serializable too.
     */
    private ArrayList<FamilyStatusBallModel> statusBallModelList = new ArrayList<FamilyStatusBallModel>();

    private String familyPrivateRsaKey = "";

    private String familyPublicRsaKey = "";

    private String familyPublicEccKey = "";

    private String familyPrivateEccKey = "";

    private boolean isCheck = false;

    /**
     * JSONObject is not Serializable; statusBallObject is written separately as its JSON text.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("id", long.class),
            new ObjectStreamField("uid", String.class),
            new ObjectStreamField("nickname", String.class),
            new ObjectStreamField("userPicUri", String.class),
            new ObjectStreamField("isConcern", Boolean.class),
            new ObjectStreamField("isNotify", Boolean.class),
            new ObjectStreamField("likeCount", int.class),
            new ObjectStreamField("liked", boolean.class),
            new ObjectStreamField("viewType", int.class),
            new ObjectStreamField("cateBarTitle", String.class),
            new ObjectStreamField("device", String.class),
            new ObjectStreamField("statusBallModelList", ArrayList.class),
            new ObjectStreamField("familyPrivateRsaKey", String.class),
            new ObjectStreamField("familyPublicRsaKey", String.class),
            new ObjectStreamField("familyPublicEccKey", String.class),
            new ObjectStreamField("familyPrivateEccKey", String.class),
            new ObjectStreamField("isCheck", boolean.class)
    };

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // A null field is written as a null object, so readObject can restore null rather than an
        // empty JSONObject.
        out.writeObject(statusBallObject == null ? null : statusBallObject.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads must mirror writeObject's order: the default fields first, then the one extra
        // String.
        in.defaultReadObject();
        String json = (String) in.readObject();
        try {
            // For example, a written "{}" becomes an empty JSONObject, while a written null leaves
            // the field null.
            statusBallObject = json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            // Malformed JSON text is wrapped in IOException, since readObject may throw only
            // checked IOException or ClassNotFoundException.
            throw new IOException(e);
        }
    }

    @Override
    public String toString() {
        // The private RSA and ECC keys print as "[hidden]", while the public keys print in full.
        return "FamilyMMOMainFamilyListModel.FamilyProfile(id=" + getId() + ", uid=" + getUid() + ", nickname="
                + getNickname() + ", userPicUri=" + getUserPicUri() + ", isConcern=" + getIsConcern() + ", isNotify="
                + getIsNotify() + ", likeCount=" + getLikeCount() + ", liked=" + isLiked() + ", viewType="
                + getViewType() + ", cateBarTitle=" + getCateBarTitle() + ", device=" + getDevice()
                + ", statusBallObject=" + getStatusBallObject() + ", statusBallModelList=" + getStatusBallModelList()
                + ", familyPrivateRsaKey=[hidden], familyPublicRsaKey="
                + getFamilyPublicRsaKey() + ", familyPublicEccKey=" + getFamilyPublicEccKey() + ", familyPrivateEccKey="
                + "[hidden], isCheck=" + isCheck() + ")";
    }
}
