/*
 * Serializable holder for seven Gson-mapped fields, with value equality over all of them. When
 * Gson is built to honor @Expose, key and dataId are read from JSON but never written, and the
 * other five fields go both ways. Without that Gson setting, @Expose has no effect and all seven
 * fields are written. equals and hashCode include key and dataId, so two objects that produce the
 * same JSON can still compare unequal.
 */
package com.selvedex.wacare.Setting.PelvoLixLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PelvoLixModel implements Serializable {
    @Expose(serialize = false)
    @SerializedName("key")
    private String key = null;

    @Expose
    @SerializedName("userId")
    private String userId = null;

    @Expose
    @SerializedName("consent")
    private boolean consent = false;

    @Expose
    @SerializedName("signaturePic")
    private String signaturePic = null;

    @Expose(serialize = false)
    @SerializedName("dataId")
    private String dataId = null;

    @Expose
    @SerializedName("data")
    private String data = null;

    /**
     * Kept as a plain String. Nothing in this class parses or checks its format.
     */
    @Expose
    @SerializedName("datadateTime")
    private String datadateTime = null;


    /**
     * A subclass can override this to reject plain PelvoLixModel instances, which keeps equals
     * symmetric across the hierarchy.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PelvoLixModel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PelvoLixModel)) return false;
        final PelvoLixModel other = (PelvoLixModel) o;
        // Asks the other object, not this one. If a subclass narrows canEqual, a comparison in
        // either direction then returns false.
        if (!other.canEqual((Object) this)) return false;
        final Object this$key = this.getKey();
        final Object other$key = other.getKey();
        // Null-safe comparison: two nulls count as equal, a null against a non-null is unequal,
        // and anything else uses String.equals.
        if (this$key == null ? other$key != null : !this$key.equals(other$key)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId))
            return false;
        if (this.isConsent() != other.isConsent()) return false;
        final Object this$signaturePic = this.getSignaturePic();
        final Object other$signaturePic = other.getSignaturePic();
        if (this$signaturePic == null ? other$signaturePic != null : !this$signaturePic.equals(other$signaturePic))
            return false;
        final Object this$dataId = this.getDataId();
        final Object other$dataId = other.getDataId();
        if (this$dataId == null ? other$dataId != null : !this$dataId.equals(other$dataId))
            return false;
        final Object this$data = this.getData();
        final Object other$data = other.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        final Object this$datadateTime = this.getDatadateTime();
        final Object other$datadateTime = other.getDatadateTime();
        if (this$datadateTime == null ? other$datadateTime != null : !this$datadateTime.equals(other$datadateTime))
            return false;
        return true;
    }

    public String getData() {
        return this.data;
    }

    public String getDataId() {
        return this.dataId;
    }

    public String getDatadateTime() {
        return this.datadateTime;
    }

    public String getKey() {
        return this.key;
    }

    public String getSignaturePic() {
        return this.signaturePic;
    }

    public String getUserId() {
        return this.userId;
    }

    @Override
    public int hashCode() {
        // Each field multiplies the running result by 59 and then adds its own hash. A null adds
        // 43, so with key and userId both null the result goes 1*59+43=102, then 102*59+43=6061.
        // Int overflow on later fields wraps silently, which is harmless for a hash.
        final int PRIME = 59;
        int result = 1;
        final Object $key = this.getKey();
        result = result * PRIME + ($key == null ? 43 : $key.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        // Different constants for true (79) and false (97), so flipping consent alone changes the
        // hash.
        result = result * PRIME + (this.isConsent() ? 79 : 97);
        final Object $signaturePic = this.getSignaturePic();
        result = result * PRIME + ($signaturePic == null ? 43 : $signaturePic.hashCode());
        final Object $dataId = this.getDataId();
        result = result * PRIME + ($dataId == null ? 43 : $dataId.hashCode());
        final Object $data = this.getData();
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        final Object $datadateTime = this.getDatadateTime();
        result = result * PRIME + ($datadateTime == null ? 43 : $datadateTime.hashCode());
        return result;
    }

    public boolean isConsent() {
        return this.consent;
    }

    public void setConsent(boolean consent) {
        this.consent = consent;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDatadateTime(String datadateTime) {
        this.datadateTime = datadateTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSignaturePic(String signaturePic) {
        this.signaturePic = signaturePic;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints every field, including signaturePic and data, in full. Null fields appear as the
        // text "null".
        return "PelvoLixModel(key=" + this.getKey() + ", userId=" + this.getUserId() + ", consent=" + this.isConsent() + ", signaturePic=" + this.getSignaturePic() + ", dataId=" + this.getDataId() + ", data=" + this.getData() + ", datadateTime=" + this.getDatadateTime() + ")";
    }

}
