/*
 * Builds the JSON body that names a family group, its owner and the ids of the people to receive
 * it, all read and written by Gson through the annotated fields. Fields start as empty strings and
 * an empty list, so a fresh instance sends those values instead of having Gson omit nulls, but the
 * setters accept null and then that key disappears from the output. equals and hashCode cover all
 * three fields, and the getter hands out the live receiver list, so adding ids through it changes
 * the instance's hash.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FamilyCreateGroup implements Serializable
{
    @Expose
    @SerializedName("familyGroupOwner")
    private String familyGroupOwner = "";
    @Expose
    @SerializedName("familyGroupName")
    private String familyGroupName = "";
    @Expose
    @SerializedName("receiverList")
    private ArrayList<String> receiverList = new ArrayList<>();

    /**
     * Lets a subclass refuse equality with this class; equals checks it on the other object for
     * symmetry.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FamilyCreateGroup;
    }

    /**
     * Two groups are equal when owner, name and receiver list all match, nulls matching nulls;
     * list order matters.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FamilyCreateGroup)) return false;
        final FamilyCreateGroup other = (FamilyCreateGroup) o;
        if (!other.canEqual((Object)this)) return false;
        final Object this$familyGroupOwner = this.getFamilyGroupOwner();
        final Object other$familyGroupOwner = other.getFamilyGroupOwner();
        if (this$familyGroupOwner == null ? other$familyGroupOwner != null : !this$familyGroupOwner.equals(other$familyGroupOwner)) return false;
        final Object this$familyGroupName = this.getFamilyGroupName();
        final Object other$familyGroupName = other.getFamilyGroupName();
        if (this$familyGroupName == null ? other$familyGroupName != null : !this$familyGroupName.equals(other$familyGroupName)) return false;
        final Object this$receiverList = this.getReceiverList();
        final Object other$receiverList = other.getReceiverList();
        if (this$receiverList == null ? other$receiverList != null : !this$receiverList.equals(other$receiverList)) return false;
        return true;
    }

    /**
     * For a fresh instance "" hashes to 0 and an empty ArrayList to 1, so the result runs
     * 1*59+0=59, 59*59+0=3481, 3481*59+1=205380.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $familyGroupOwner = this.getFamilyGroupOwner();
        result = result * PRIME + ($familyGroupOwner == null ? 43 : $familyGroupOwner.hashCode());
        final Object $familyGroupName = this.getFamilyGroupName();
        result = result * PRIME + ($familyGroupName == null ? 43 : $familyGroupName.hashCode());
        final Object $receiverList = this.getReceiverList();
        result = result * PRIME + ($receiverList == null ? 43 : $receiverList.hashCode());
        return result;
    }

    public String getFamilyGroupName() {
        return this.familyGroupName;
    }

    public String getFamilyGroupOwner() {
        return this.familyGroupOwner;
    }

    /**
     * Returns the stored list, not a copy, so callers can add receiver ids directly.
     */
    public ArrayList<String> getReceiverList() {
        return this.receiverList;
    }

    public void setFamilyGroupName(final String familyGroupName) {
        this.familyGroupName = familyGroupName;
    }

    public void setFamilyGroupOwner(final String familyGroupOwner) {
        this.familyGroupOwner = familyGroupOwner;
    }

    /**
     * Stores the caller's list itself; later edits to that list show here.
     */
    public void setReceiverList(final ArrayList<String> receiverList) {
        this.receiverList = receiverList;
    }

    @Override
    public String toString() {
        return "FamilyCreateGroup(familyGroupOwner=" + this.getFamilyGroupOwner() + ", familyGroupName=" + this.getFamilyGroupName() + ", receiverList=" + this.getReceiverList() + ")";
    }
}
