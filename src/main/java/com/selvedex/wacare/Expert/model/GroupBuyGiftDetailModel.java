/*
 * Carries the group-buy gift terms read from JSON: how many people form a group and the discount
 * given to the leader and to each member. All three are primitives, so keys missing from the
 * response read as 0 and 0.0 instead of null, and nothing checks that the size or amounts are
 * positive.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class GroupBuyGiftDetailModel implements Serializable {
    @Expose
    @SerializedName("GroupSize")
    private int groupSize;

    @Expose
    @SerializedName("LeaderDiscountAmount")
    private double leaderDiscountAmount;

    @Expose
    @SerializedName("MemberDiscountAmount")
    private double memberDiscountAmount;

    public final int getGroupSize() {
        return groupSize;
    }

    public final void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }

    public final double getLeaderDiscountAmount() {
        return leaderDiscountAmount;
    }

    public final void setLeaderDiscountAmount(double leaderDiscountAmount) {
        this.leaderDiscountAmount = leaderDiscountAmount;
    }

    public final double getMemberDiscountAmount() {
        return memberDiscountAmount;
    }

    public final void setMemberDiscountAmount(double memberDiscountAmount) {
        this.memberDiscountAmount = memberDiscountAmount;
    }
}
