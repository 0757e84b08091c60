/*
 * Holds a video-payment transaction as a Gson-mapped Serializable bean, so instances can be put
 * into a Bundle or Intent. Each field carries a @SerializedName giving its JSON key, and plain
 * getters and setters read and write them. equals, hashCode and toString use only the first eight
 * fields, categoryId through isFree, so amounts, timestamps, gift data and the transaction id play
 * no part in comparison or in the printed text. Several fields start with defaults (empty strings,
 * false, an empty discount list, the text "android"), while amounts and currency start as null.
 */
package com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Expert.model.DiscountDetailModel;
import com.selvedex.wacare.Security.EncryptModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *  视频付款页面用来建构交易的Model
 */
public class TransactionModel implements Serializable {

    @SerializedName("CategoryId")
    @Expose
    private String categoryId;

    @SerializedName("ConsultId")
    @Expose
    private String consultId;

    @SerializedName("CreditCardId")
    @Expose
    private String creditCardId;

    @SerializedName("ProductId")
    @Expose
    private String productId;

    @SerializedName("Language")
    @Expose
    private String language;

    @SerializedName("UserId")
    @Expose
    private String userId;

    /**
     * Starts null rather than empty, so callers must check for null before iterating; equals
     * treats two nulls as a match and hashCode gives null the value 43.
     */
    @SerializedName("UserCouponIds")
    @Expose
    private ArrayList<String> userCouponIds = null;

    /**
     * Primitive, so it can never be null; it is the last field equals compares and hashCode mixes
     * in.
     */
    @SerializedName("isFree")
    @Expose
    private boolean isFree = false;

    @SerializedName("UserCode")
    @Expose
    private String userCode = "";

    /**
     * Boxed Boolean defaulting to false; getGiftType can still return null after
     * setGiftType(null), so unboxing it needs a null check.
     */
    @SerializedName("GiftType")
    @Expose
    private Boolean giftType = false;

    @SerializedName("GiftOwnerName")
    @Expose
    private String giftOwnerName;

    @SerializedName("GiftUrl")
    @Expose
    private String giftUrl;

    @SerializedName("CreateTime")
    @Expose
    private String createTime = "";

    /**
     * Starts as an empty string, like createTime, userCode, transferLastNumber and memo, so these
     * getters return non-null text until a setter stores null.
     */
    @SerializedName("TransactionId")
    @Expose
    private String transactionId = "";

    @SerializedName("ThumbnailUrl")
    @Expose
    private String thumbnailUrl;

    /**
     * Primitive int, so a duration that was never set reads as 0 rather than null.
     */
    @SerializedName("VideoDuration")
    @Expose
    private int videoDuration;

    @SerializedName("VideoName")
    @Expose
    private String videoName;

    @SerializedName("UserNickName")
    @Expose
    private String userNickName;

    @SerializedName("TransferLastNumber")
    @Expose
    private String transferLastNumber = "";

    /**
     * The monetary fields from here through ConsumptionTaxRate are boxed Doubles left null by
     * default, so a missing amount is distinguishable from 0.0; auto-unboxing any of them while
     * null throws NullPointerException.
     */
    @SerializedName("AuthAmount")
    @Expose
    private Double authAmount = null;

    @SerializedName("OriginalAmount")
    @Expose
    private Double originalAmount = null;

    @SerializedName("DiscountValue")
    @Expose
    private Double discountValue = null;

    @SerializedName("TransactionTax")
    @Expose
    private Double transactionTax = null;

    @SerializedName("ConsumptionTaxRate")
    @Expose
    private Double consumptionTaxRate = null;

    @SerializedName("CurrencyCode")
    @Expose
    private String currencyCode = null;

    @SerializedName("TransactionSource")
    @Expose
    private String transactionSource = null;

    /**
     * Initialized to an empty list so getDiscountDetail returns a usable list when nothing has set
     * it.
     */
    @SerializedName("DiscountDetail")
    @Expose
    private ArrayList<DiscountDetailModel> discountDetail = new ArrayList<>();

    @SerializedName("TransactionState")
    @Expose
    private String transactionState = null;

    /**
     * Written through setEncryptModel rather than a setter named after the field; getInvoiceInfo
     * reads it back.
     */
    @SerializedName("InvoiceInfo")
    @Expose
    private EncryptModel invoiceInfo;

    @SerializedName("OwnerUserId")
    @Expose
    private String ownerUserId;

    /**
     * Defaults to the literal "android" and is sent under the key OsVersion unless setOsVersion
     * replaces it.
     */
    @SerializedName("OsVersion")
    @Expose
    private String osVersion = "android";

    @SerializedName("Memo")
    @Expose
    private String memo = "";


    /**
     * Keeps equals symmetric with subclasses: a subclass that overrides canEqual to reject plain
     * TransactionModel instances makes the comparison fail in both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof TransactionModel;
    }

    /**
     * Compares categoryId, consultId, creditCardId, productId, language and userId, then
     * userCouponIds, with null-safe equality (two nulls match, null against non-null does not),
     * then isFree by value, returning at the first difference. All other fields are ignored, so
     * two models with the same ids but different amounts or transaction ids are equal.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TransactionModel)) return false;
        TransactionModel other = (TransactionModel) o;
        // Asking the other object, not this one, lets a subclass's canEqual veto the match.
        if (!other.canEqual((Object) this)) return false;
        Object this$categoryId = this.categoryId;
        Object other$categoryId = other.categoryId;
        if (this$categoryId == null ? other$categoryId != null : !this$categoryId.equals(other$categoryId))
            return false;
        Object this$consultId = this.consultId;
        Object other$consultId = other.consultId;
        if (this$consultId == null ? other$consultId != null : !this$consultId.equals(other$consultId))
            return false;
        Object this$creditCardId = this.creditCardId;
        Object other$creditCardId = other.creditCardId;
        if (this$creditCardId == null ? other$creditCardId != null : !this$creditCardId.equals(other$creditCardId))
            return false;
        Object this$productId = this.productId;
        Object other$productId = other.productId;
        if (this$productId == null ? other$productId != null : !this$productId.equals(other$productId))
            return false;
        Object this$language = this.language;
        Object other$language = other.language;
        if (this$language == null ? other$language != null : !this$language.equals(other$language))
            return false;
        Object this$userId = this.userId;
        Object other$userId = other.userId;
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId))
            return false;
        Object this$userCouponIds = this.userCouponIds;
        Object other$userCouponIds = other.userCouponIds;
        // ArrayList equality goes element by element in order, so the same coupon ids in a
        // different order make the models unequal.
        if (this$userCouponIds == null ? other$userCouponIds != null : !this$userCouponIds.equals(other$userCouponIds))
            return false;
        if (this.isFree != other.isFree) return false;
        return true;
    }

    /**
     * Uses the same eight fields as equals, so equal models hash alike. Starting from 1, each step
     * multiplies by 59 and adds the field's hash, or 43 for null; isFree adds 79 when true and 97
     * when false. For example a null categoryId turns 1 into 1*59+43 = 102 before consultId is
     * mixed in. Overflow simply wraps in int arithmetic.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $categoryId = this.categoryId;
        result = result * PRIME + ($categoryId == null ? 43 : $categoryId.hashCode());
        Object $consultId = this.consultId;
        result = result * PRIME + ($consultId == null ? 43 : $consultId.hashCode());
        Object $creditCardId = this.creditCardId;
        result = result * PRIME + ($creditCardId == null ? 43 : $creditCardId.hashCode());
        Object $productId = this.productId;
        result = result * PRIME + ($productId == null ? 43 : $productId.hashCode());
        Object $language = this.language;
        result = result * PRIME + ($language == null ? 43 : $language.hashCode());
        Object $userId = this.userId;
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        Object $userCouponIds = this.userCouponIds;
        result = result * PRIME + ($userCouponIds == null ? 43 : $userCouponIds.hashCode());
        result = result * PRIME + (this.isFree ? 79 : 97);
        return result;
    }

    /**
     * Prints only the eight fields used by equals, so amounts, state and the transaction id never
     * appear in text built from it.
     */
    public String toString() {
        return "TransactionModel(categoryId=" + this.categoryId + ", consultId=" + this.consultId + ", creditCardId=" + this.creditCardId + ", productId=" + this.productId + ", language=" + this.language + ", userId=" + this.userId + ", userCouponIds=" + this.userCouponIds + ", isFree=" + this.isFree + ")";
    }

    public boolean isFree() {
        return this.isFree;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getConsultId() {
        return this.consultId;
    }

    public String getCreditCardId() {
        return this.creditCardId;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getUserId() {
        return this.userId;
    }

    public ArrayList<String> getUserCouponIds() {
        return this.userCouponIds;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public Boolean getGiftType() {
        return this.giftType;
    }

    public String getGiftUrl() {
        return this.giftUrl;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public int getVideoDuration() {
        return this.videoDuration;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public String getUserNickName() {
        return this.userNickName;
    }

    public String getTransferLastNumber() {
        return this.transferLastNumber;
    }

    public Double getAuthAmount() {
        return this.authAmount;
    }

    public Double getOriginalAmount() {
        return this.originalAmount;
    }

    public Double getDiscountValue() {
        return this.discountValue;
    }

    public Double getTransactionTax() {
        return this.transactionTax;
    }

    public Double getConsumptionTaxRate() {
        return this.consumptionTaxRate;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public String getTransactionSource() {
        return this.transactionSource;
    }

    public ArrayList<DiscountDetailModel> getDiscountDetail() {
        return this.discountDetail;
    }

    public String getTransactionState() {
        return this.transactionState;
    }

    public EncryptModel getInvoiceInfo() {
        return this.invoiceInfo;
    }

    public String getOwnerUserId() {
        return this.ownerUserId;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setCreditCardId(String creditCardId) {
        this.creditCardId = creditCardId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserCouponIds(ArrayList<String> userCouponIds) {
        this.userCouponIds = userCouponIds;
    }

    public void setFree(boolean free) {
        this.isFree = free;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTransactionId(String transactionId1) {
        this.transactionId = transactionId1;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setTransferLastNumber(String transferLastNumber) {
        this.transferLastNumber = transferLastNumber;
    }

    public void setAuthAmount(Double authAmount) {
        this.authAmount = authAmount;
    }

    public void setOriginalAmount(Double originalAmount) {
        this.originalAmount = originalAmount;
    }

    public void setDiscountValue(Double discountValue) {
        this.discountValue = discountValue;
    }

    public void setTransactionTax(Double transactionTax) {
        this.transactionTax = transactionTax;
    }

    public void setConsumptionTaxRate(Double consumptionTaxRate) {
        this.consumptionTaxRate = consumptionTaxRate;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setTransactionSource(String transactionSource) {
        this.transactionSource = transactionSource;
    }

    /**
     * Passing null here makes getDiscountDetail return null, replacing the empty-list default.
     */
    public void setDiscountDetail(ArrayList<DiscountDetailModel> discountDetail) {
        this.discountDetail = discountDetail;
    }

    public void setTransactionState(String transactionState) {
        this.transactionState = transactionState;
    }

    public void setEncryptModel(EncryptModel encryptModel) {
        this.invoiceInfo = encryptModel;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setGiftType(Boolean giftType) {
        this.giftType = giftType;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
