/*
 * Pairs a user id and a family id for a like and holds a like count that Gson reads from JSON but
 * leaves out when writing, since likeSum is marked with serialize set to false. The ids default to
 * empty strings and the count to 0, and equals, hashCode and toString all include the count, so
 * two likes for the same user and family differ when their counts differ.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FamilyLikesModel implements Serializable
{
    public String getUserId()
    {
        return userId;
    }
    public int getLikeSum() { return likeSum;}
    public String getFamilyId()
    {
        return familyId;
    }
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    public void setLikeSum(int likeSum){this.likeSum=likeSum;}
    public void setFamilyId(String familyId)
    {
        this.familyId = familyId;
    }

    @Expose
    @SerializedName("userId")
    private String userId = "";
    @Expose(serialize = false)
    @SerializedName("likeSum")
    private int likeSum = 0;
    @Expose
    @SerializedName("familyId")
    private String familyId = "";

    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof FamilyLikesModel;
    }

    /**
     * The primitive count is compared with != while the ids use null-safe equals, so an unset
     * count is 0 rather than null.
     */
    @java.lang.Override public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof FamilyLikesModel)) return false;
        final FamilyLikesModel other = (FamilyLikesModel) o;
        if (!other.canEqual((java.lang.Object) this)) return false;
        final java.lang.Object this$userId = this.getUserId();
        final java.lang.Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        if(this.getLikeSum() != other.getLikeSum()) return  false;
        final java.lang.Object this$familyId = this.getFamilyId();
        final java.lang.Object other$familyId = other.getFamilyId();
        if (this$familyId == null ? other$familyId != null : !this$familyId.equals(other$familyId)) return false;
        return true;
    }

    /**
     * The count is added as is; with both ids "" and likeSum 3 this gives 1*59+0=59, 59*59+3=3484,
     * 3484*59+0=205556.
     */
    @java.lang.Override public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        result = result * PRIME + this.getLikeSum();
        final java.lang.Object $familyId = this.getFamilyId();
        result = result * PRIME + ($familyId == null ? 43 : $familyId.hashCode());
        return result;
    }

    @java.lang.Override public java.lang.String toString() {
        return "FamilyLikesModel(userId=" + this.getUserId() + ", likeSum=" + this.getLikeSum() + ", familyId=" + this.getFamilyId() + ")";
    }
}
