/*
 * Data holder for one coupon exchanged through Gson. It covers the collect and available time
 * windows in both client and plain form, the consult and category it belongs to, discount figures,
 * transfer and time-availability flags, and isExpand and viewHolderType, whose keys are lowercase
 * unlike the rest. Every method is a plain getter or setter over a field, and nothing is derived
 * or validated, so the times stay strings exactly as received.
 */
package com.selvedex.wacare.Setting.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class CouponModel implements Serializable {

    /**
     * Each getter returns its field unchanged and each setter overwrites it. No consistency is
     * enforced between related values, such as a start time and its end time, or the numeric and
     * text discount amounts.
     */
    public String getAvailableEndClientTime() {
        return this.availableEndClientTime;
    }

    public String getAvailableEndUTCTime() {
        return this.availableEndUTCTime;
    }

    public String getAvailableStartClientTime() {
        return this.availableStartClientTime;
    }

    public String getAvailableStartUTCTime() {
        return this.availableStartUTCTime;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public String getCodeOwner() {
        return this.codeOwner;
    }

    public String getCollectEndClientTime() {
        return this.collectEndClientTime;
    }

    public String getCollectEndUTCTime() {
        return this.collectEndUTCTime;
    }

    public String getCollectStartClientTime() {
        return this.collectStartClientTime;
    }

    public String getCollectStartUTCTime() {
        return this.collectStartUTCTime;
    }

    public String getConsultId() {
        return this.consultId;
    }

    public String getConsultName() {
        return this.consultName;
    }

    public String getConsultPicUrl() {
        return this.consultPicUrl;
    }

    public String getCouponCode() {
        return this.couponCode;
    }

    public String getCouponDescription() {
        return this.couponDescription;
    }

    public String getCouponName() {
        return this.couponName;
    }

    public String getCouponType() {
        return this.couponType;
    }

    public double getDiscountAmountDouble() {
        return this.discountAmountDouble;
    }

    public String getDiscountAmountStr() {
        return this.discountAmountStr;
    }

    /**
     * Returns the map object itself, so changes a caller makes to it are seen by this coupon and
     * by anything else holding the same map.
     */
    public HashMap<String, DiscountInfo> getDiscountInfo() {
        return this.discountInfo;
    }

    public Boolean getIsExpand() {
        return this.isExpand;
    }

    /**
     * Unlike isExpand and isTransferable, this Boolean has no default and is null when the payload
     * lacks IsTimeAvailable. Unboxing the result directly would then throw a NullPointerException.
     */
    public Boolean getIsTimeAvailable() {
        return this.isTimeAvailable;
    }

    public Boolean getIsTransferable() {
        return this.isTransferable;
    }

    public String getUserCouponId() {
        return this.userCouponId;
    }

    public int getViewHolderType() {
        return this.viewHolderType;
    }

    public void setAvailableEndClientTime(String availableEndClientTime) {
        this.availableEndClientTime = availableEndClientTime;
    }

    public void setAvailableEndUTCTime(String availableEndUTCTime) {
        this.availableEndUTCTime = availableEndUTCTime;
    }

    public void setAvailableStartClientTime(String availableStartClientTime) {
        this.availableStartClientTime = availableStartClientTime;
    }

    public void setAvailableStartUTCTime(String availableStartUTCTime) {
        this.availableStartUTCTime = availableStartUTCTime;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCodeOwner(String codeOwner) {
        this.codeOwner = codeOwner;
    }

    public void setCollectEndClientTime(String collectEndClientTime) {
        this.collectEndClientTime = collectEndClientTime;
    }

    public void setCollectEndUTCTime(String collectEndUTCTime) {
        this.collectEndUTCTime = collectEndUTCTime;
    }

    public void setCollectStartClientTime(String collectStartClientTime) {
        this.collectStartClientTime = collectStartClientTime;
    }

    public void setCollectStartUTCTime(String collectStartUTCTime) {
        this.collectStartUTCTime = collectStartUTCTime;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setConsultName(String consultName) {
        this.consultName = consultName;
    }

    public void setConsultPicUrl(String consultPicUrl) {
        this.consultPicUrl = consultPicUrl;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setDiscountAmountDouble(double discountAmountDouble) {
        this.discountAmountDouble = discountAmountDouble;
    }

    public void setDiscountAmountStr(String discountAmountStr) {
        this.discountAmountStr = discountAmountStr;
    }

    /**
     * Stores the given map by reference without copying, and passing null clears the discount
     * details.
     */
    public void setDiscountInfo(HashMap<String, DiscountInfo> discountInfo) {
        this.discountInfo = discountInfo;
    }

    public void setIsExpand(Boolean isExpand) {
        this.isExpand = isExpand;
    }

    public void setIsTimeAvailable(Boolean isTimeAvailable) {
        this.isTimeAvailable = isTimeAvailable;
    }

    public void setIsTransferable(Boolean isTransferable) {
        this.isTransferable = isTransferable;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public void setViewHolderType(int viewHolderType) {
        this.viewHolderType = viewHolderType;
    }

    /**
     * Each time window arrives as a pair: a ClientTime key and a plain Time key, with the latter
     * held in a field whose Java name adds UTC. Both values stay unparsed strings.
     */
    @Expose
    @SerializedName("AvailableEndClientTime")
    private String availableEndClientTime;
    @Expose
    @SerializedName("AvailableEndTime")
    private String availableEndUTCTime;
    @Expose
    @SerializedName("AvailableStartClientTime")
    private String availableStartClientTime;
    @Expose
    @SerializedName("AvailableStartTime")
    private String availableStartUTCTime;
    @Expose
    @SerializedName("CategoryId")
    private String categoryId;
    @Expose
    @SerializedName("CategoryName")
    private String categoryName;
    @Expose
    @SerializedName("CodeOwner")
    private String codeOwner;
    /**
     * This is a primitive, so a missing key leaves 0.0 rather than null. DiscountAmountStr carries
     * a separate text form that nothing here keeps in step with it.
     */
    @Expose
    @SerializedName("DiscountAmountDouble")
    private double discountAmountDouble;
    @Expose
    @SerializedName("CollectEndClientTime")
    private String collectEndClientTime;
    @Expose
    @SerializedName("CollectEndTime")
    private String collectEndUTCTime;
    @Expose
    @SerializedName("CollectStartClientTime")
    private String collectStartClientTime;
    @Expose
    @SerializedName("CollectStartTime")
    private String collectStartUTCTime;
    @Expose
    @SerializedName("ConsultId")
    private String consultId;
    @Expose
    @SerializedName("ConsultName")
    private String consultName;
    @Expose
    @SerializedName("ConsultPicUrl")
    private String consultPicUrl;
    @Expose
    @SerializedName("CouponCode")
    private String couponCode;
    @Expose
    @SerializedName("CouponDescription")
    private String couponDescription;
    @Expose
    @SerializedName("CouponName")
    private String couponName;
    @Expose
    @SerializedName("CouponType")
    private String couponType;
    /**
     * Keyed by string with one DiscountInfo per entry. Gson builds a HashMap for this declared
     * type, and the field is null when the key is absent.
     */
    @Expose
    @SerializedName("DiscountInfo")
    private HashMap<String, DiscountInfo> discountInfo;
    @Expose
    @SerializedName("DiscountAmountStr")
    private String discountAmountStr;
    /**
     * Initialised to false. Because the class has an implicit no-argument constructor, Gson keeps
     * this default when the payload omits isExpand, but an explicit JSON null would overwrite it.
     */
    @Expose
    @SerializedName("isExpand")
    private Boolean isExpand = Boolean.FALSE;
    @Expose
    @SerializedName("IsTimeAvailable")
    private Boolean isTimeAvailable;
    /**
     * Also starts false through the constructor, so a coupon whose payload omits IsTransferable
     * reads as not transferable.
     */
    @Expose
    @SerializedName("IsTransferable")
    private Boolean isTransferable = Boolean.valueOf(false);
    @Expose
    @SerializedName("UserCouponId")
    private String userCouponId;
    /**
     * Uses a lowercase key like isExpand, and a missing value leaves this primitive int at 0.
     */
    @Expose
    @SerializedName("viewHolderType")
    private int viewHolderType;

}
