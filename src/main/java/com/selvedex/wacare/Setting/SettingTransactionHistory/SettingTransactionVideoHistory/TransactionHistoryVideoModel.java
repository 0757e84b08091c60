/*
 * Holds one transaction record whose fields cover a purchased video or consultation, its payment,
 * card, coupon, receipt and income split, and maps each field to a JSON key through Gson
 * annotations. Plain getters and setters expose the fields, and a few derived getters work from
 * the stored text. The date helpers parse the UTC timestamps in paymentDeadline and
 * transactionTime with the pattern yyyy-MM-dd'T'HH:mm:ss, then reformat them in the device's
 * default time zone, one of them adding a weekday label. getCourseProgress passes the deadline and
 * video duration to WaCareCore, and getVideoUrl puts a scheme in front of a bare address. equals
 * compares a fixed subset of the fields and is guarded by canEqual.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implements Serializable so instances can go through Java serialization. Every field is a String,
 * a boxed number or Boolean, or a primitive double, and all of these are serializable.
 */
public class TransactionHistoryVideoModel implements Serializable {

    /**
     * These five public labels are plain, case-sensitive strings. Nothing in this class reads them
     * or checks any field against them.
     */
    public final static String TRANSACTION_TYPE_SUCCESS = "Success";
    public final static String TRANSACTION_TYPE_FAILURE = "Failure";
    public final static String TRANSACTION_TYPE_PROCESSING = "Processing";
    public final static String TRANSACTION_TYPE_CANCELLED = "Cancelled";
    public final static String TRANSACTION_TYPE_UNDEFINED_FUTYRN = "UndefinedFuture";


    /**
     * Expose only has an effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation. SerializedName sets the JSON key, and that key can
     * differ from the Java field name, as it does for VideoId and VideoLink below.
     */
    @Expose
    @SerializedName("key")
    private String key = "";

    @Expose
    @SerializedName("AuthHiddenCardNum")
    private String authHiddenCardNum = "";

    @Expose
    @SerializedName("Currency")
    private String currency = "";

    @Expose
    @SerializedName("OrderDescription")
    private String orderDescription = "";

    /**
     * Amounts are boxed Double with a 0.0 initializer. A setter can still store null here, and
     * equals handles that case.
     */
    @Expose
    @SerializedName("OriginalAmount")
    private Double originalAmount = 0.0;

    @Expose
    @SerializedName("PaymentState")
    private String paymentState = "";

    @Expose
    @SerializedName("ConsultRequestState")
    private String consultRequestState = "";

    /**
     * The JSON key VideoId is stored in productId, so getProductId and setProductId read and write
     * the VideoId value.
     */
    @Expose
    @SerializedName("VideoId")
    private String productId = "";

    @Expose
    @SerializedName("ProductType")
    private String productType = "";

    @Expose
    @SerializedName("PurchaserId")
    private String purchaserId = "";

    @Expose
    @SerializedName("TransactionAmount")
    private Double transactionAmount = 0.0;

    @Expose
    @SerializedName("TransactionId")
    private String transactionId = "";

    @Expose
    @SerializedName("UserId")
    private String userId = "";

    @Expose
    @SerializedName("ThumbnailUrl")
    private String thumbnailUrl = "";

    @Expose
    @SerializedName("VideoDescription")
    private String videoDescription = "";

    @Expose
    @SerializedName("VideoDuration")
    private Long videoDuration = 0L;

    @Expose
    @SerializedName("VideoName")
    private String videoName = "";

    /**
     * This field and the next three have no initializer, so they stay null until something sets
     * them. The String fields above start as empty strings instead.
     */
    @Expose
    @SerializedName("CardLast4Nums")
    private String cardLast4Nums;

    @Expose
    @SerializedName("CouponName")
    private String couponName;

    @Expose
    @SerializedName("ConsultEndTime")
    private String consultEndTime;

    @Expose
    @SerializedName("ConsultStartTime")
    private String consultStartTime;

    @Expose
    @SerializedName("VideoSource")
    private String videoSource = "";

    /**
     * The field name starts with a capital letter, but its accessors are the usual getVideoType
     * and setVideoType.
     */
    @Expose
    @SerializedName("VideoType")
    private String VideoType = "";

    /**
     * getTransactionDate parses this value as yyyy-MM-dd'T'HH:mm:ss in UTC, so it must match that
     * pattern for the method to produce a result.
     */
    @Expose
    @SerializedName("TransactionTime")
    private String transactionTime = "";

    @Expose
    @SerializedName("ConsultId")
    private String consultId = "";

    @Expose
    @SerializedName("AdditionalFee")   //加購費用
    private Double additionalFee = 0.0;

    @Expose
    @SerializedName("CategoryId")   //類別ID
    private String categoryId = "";

    @Expose
    @SerializedName("PurchaserNickname")
    private String purchaserNickname = "";

    @Expose
    @SerializedName("TransactionSource")
    private String transactionSource = "";

    /**
     * Company income is kept as text, unlike the Double amounts. equals therefore compares it
     * character by character, so "100" and "100.0" count as different.
     */
    @Expose
    @SerializedName("CompanyIncomeAmount")   //公司收入
    private String companyIncomeAmount = "";

    @Expose
    @SerializedName("ConsumptionTaxRate")   // 消費稅費
    private Double consumptionTaxRate = 0.0;

    @Expose
    @SerializedName("DiscountValue")   //折扣金額
    private Double discountValue = 0.0;

    /**
     * Like companyIncomeAmount, this is text, and equals compares it as text.
     */
    @Expose
    @SerializedName("IncomeAmount")   //收入金額
    private String incomeAmount  = "";

    @Expose
    @SerializedName("ConsultName")   //諮詢名稱
    private String consultName = "";

    @Expose
    @SerializedName("ConsultPic")   //諮詢封面
    private String consultPic = "";

    /**
     * The JSON key VideoLink lands in videoUrl. Callers get it through getVideoUrl, which adds a
     * scheme when one is missing.
     */
    @Expose
    @SerializedName("VideoLink")
    private String videoUrl = "";

    /**
     * Three methods read this value: both getComingSoonClassDateTime overloads and
     * getCourseProgress. It is parsed as a UTC timestamp in the form yyyy-MM-dd'T'HH:mm:ss.
     */
    @Expose
    @SerializedName("PaymentDeadline")   //付款期限
    private String paymentDeadline = "";

    @Expose
    @SerializedName("IncomeReceiverNickname")   //收入收取者暱稱
    private String incomeReceiverNickname = "";

    @Expose
    @SerializedName("CreditCardId")   //信用卡ID
    private String creditCardId = "";

    @Expose
    @SerializedName("IncomeId")   //獲得收入ID
    private String incomeId = "";

    @Expose
    @SerializedName("IncomeReceiverId")   //收入收取者ID
    private String incomeReceiverId = "";

    @Expose
    @SerializedName("IncomeReceiverType")   //收入收取者角色
    private String incomeReceiverType = "";

    @Expose
    @SerializedName("PurchaserType")   //購買者的角色
    private String purchaserType = "";

    @Expose
    @SerializedName("PurchasedMinutes")   //購買的時分
    private Double purchasedMinutes = 0.0;

    /**
     * Defaults to true. The accessors are getReceipt and setReceipt, not isReceipt.
     */
    @Expose
    @SerializedName("IsReceipt")   //是否要開收據
    private Boolean isReceipt = true;

    @Expose
    @SerializedName("ReceiptTitle")   //收據抬頭
    private String receiptTitle = "";

    @Expose
    @SerializedName("TransactionState")
    private String transactionState="";

    /**
     * ownerUserId and giftOwnerName have no initializer and start as null.
     */
    @Expose
    @SerializedName("OwnerUserId")
    private String ownerUserId;

    @Expose
    @SerializedName("CostumingPrice")
    private Boolean costumingPrice = false;

    /**
     * Stored as Integer with a null default, so an unset score stays distinct from a score of 0.
     */
    @Expose
    @SerializedName("Score")
    private Integer score = null;

    @Expose
    @SerializedName("Memo")
    private String memo = "";

    @Expose
    @SerializedName("GiftOwnerName")
    private String giftOwnerName;

    /**
     * totalAmount, paidAmount, sharePercent and pricePerMinute are primitive doubles. They start
     * at 0.0, cannot hold null, and equals does not compare them.
     */
    @Expose
    @SerializedName("TotalAmount")
    private double totalAmount;

    @Expose
    @SerializedName("PaidAmount")
    private double paidAmount;

    @Expose
    @SerializedName("SharePercent")
    private double sharePercent;

    @Expose
    @SerializedName("PricePerMinute")
    private double pricePerMinute;

    /**
     * equals calls this on the other object. A subclass that overrides canEqual to accept only its
     * own type can therefore refuse equality with a plain instance in both directions, which keeps
     * equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TransactionHistoryVideoModel;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof is false for null, so a null argument returns false here without any field
        // access.
        if (!(o instanceof TransactionHistoryVideoModel)) return false;
        final TransactionHistoryVideoModel other = (TransactionHistoryVideoModel) o;
        // The check runs on the other object, not on this one, so a subclass's narrower canEqual
        // is honoured whichever side equals is called on.
        if (!other.canEqual((Object) this)) return false;
        final Object this$key = this.key;
        final Object other$key = other.key;
        // Each field uses the same null-safe rule: two nulls match, a null against a non-null
        // fails, and otherwise the field's own equals decides. For example, key "" against key
        // null returns false.
        if (this$key == null ? other$key != null : !this$key.equals(other$key)) return false;
        final Object this$authHiddenCardNum = this.authHiddenCardNum;
        final Object other$authHiddenCardNum = other.authHiddenCardNum;
        if (this$authHiddenCardNum == null ? other$authHiddenCardNum != null : !this$authHiddenCardNum.equals(other$authHiddenCardNum))
            return false;
        final Object this$currency = this.currency;
        final Object other$currency = other.currency;
        if (this$currency == null ? other$currency != null : !this$currency.equals(other$currency)) return false;
        final Object this$orderDescription = this.orderDescription;
        final Object other$orderDescription = other.orderDescription;
        if (this$orderDescription == null ? other$orderDescription != null : !this$orderDescription.equals(other$orderDescription))
            return false;
        final Object this$originalAmount = this.originalAmount;
        final Object other$originalAmount = other.originalAmount;
        // Boxed doubles compare through Double.equals, which uses the bit pattern. Two NaN values
        // therefore match, while 0.0 and -0.0 do not.
        if (this$originalAmount == null ? other$originalAmount != null : !this$originalAmount.equals(other$originalAmount))
            return false;
        final Object this$paymentState = this.paymentState;
        final Object other$paymentState = other.paymentState;
        if (this$paymentState == null ? other$paymentState != null : !this$paymentState.equals(other$paymentState))
            return false;
        final Object this$productId = this.productId;
        final Object other$productId = other.productId;
        if (this$productId == null ? other$productId != null : !this$productId.equals(other$productId)) return false;
        final Object this$productType = this.productType;
        final Object other$productType = other.productType;
        if (this$productType == null ? other$productType != null : !this$productType.equals(other$productType))
            return false;
        final Object this$purchaserId = this.purchaserId;
        final Object other$purchaserId = other.purchaserId;
        if (this$purchaserId == null ? other$purchaserId != null : !this$purchaserId.equals(other$purchaserId))
            return false;
        final Object this$transactionAmount = this.transactionAmount;
        final Object other$transactionAmount = other.transactionAmount;
        if (this$transactionAmount == null ? other$transactionAmount != null : !this$transactionAmount.equals(other$transactionAmount))
            return false;
        final Object this$transactionId = this.transactionId;
        final Object other$transactionId = other.transactionId;
        if (this$transactionId == null ? other$transactionId != null : !this$transactionId.equals(other$transactionId))
            return false;
        final Object this$userId = this.userId;
        final Object other$userId = other.userId;
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$thumbnailUrl = this.thumbnailUrl;
        final Object other$thumbnailUrl = other.thumbnailUrl;
        if (this$thumbnailUrl == null ? other$thumbnailUrl != null : !this$thumbnailUrl.equals(other$thumbnailUrl))
            return false;
        final Object this$videoDescription = this.videoDescription;
        final Object other$videoDescription = other.videoDescription;
        if (this$videoDescription == null ? other$videoDescription != null : !this$videoDescription.equals(other$videoDescription))
            return false;
        final Object this$videoDuration = this.videoDuration;
        final Object other$videoDuration = other.videoDuration;
        if (this$videoDuration == null ? other$videoDuration != null : !this$videoDuration.equals(other$videoDuration))
            return false;
        final Object this$videoName = this.videoName;
        final Object other$videoName = other.videoName;
        if (this$videoName == null ? other$videoName != null : !this$videoName.equals(other$videoName)) return false;
        final Object this$videoSource = this.videoSource;
        final Object other$videoSource = other.videoSource;
        if (this$videoSource == null ? other$videoSource != null : !this$videoSource.equals(other$videoSource))
            return false;
        // The capitalised VideoType field is compared like the others.
        final Object this$VideoType = this.VideoType;
        final Object other$VideoType = other.VideoType;
        if (this$VideoType == null ? other$VideoType != null : !this$VideoType.equals(other$VideoType)) return false;
        final Object this$transactionTime = this.transactionTime;
        final Object other$transactionTime = other.transactionTime;
        if (this$transactionTime == null ? other$transactionTime != null : !this$transactionTime.equals(other$transactionTime))
            return false;
        final Object this$consultId = this.consultId;
        final Object other$consultId = other.consultId;
        if (this$consultId == null ? other$consultId != null : !this$consultId.equals(other$consultId)) return false;
        final Object this$additionalFee = this.additionalFee;
        final Object other$additionalFee = other.additionalFee;
        if (this$additionalFee == null ? other$additionalFee != null : !this$additionalFee.equals(other$additionalFee))
            return false;
        final Object this$categoryId = this.categoryId;
        final Object other$categoryId = other.categoryId;
        if (this$categoryId == null ? other$categoryId != null : !this$categoryId.equals(other$categoryId))
            return false;
        final Object this$purchaserNickname = this.purchaserNickname;
        final Object other$purchaserNickname = other.purchaserNickname;
        if (this$purchaserNickname == null ? other$purchaserNickname != null : !this$purchaserNickname.equals(other$purchaserNickname))
            return false;
        final Object this$transactionSource = this.transactionSource;
        final Object other$transactionSource = other.transactionSource;
        if (this$transactionSource == null ? other$transactionSource != null : !this$transactionSource.equals(other$transactionSource))
            return false;
        final Object this$companyIncomeAmount = this.companyIncomeAmount;
        final Object other$companyIncomeAmount = other.companyIncomeAmount;
        if (this$companyIncomeAmount == null ? other$companyIncomeAmount != null : !this$companyIncomeAmount.equals(other$companyIncomeAmount))
            return false;
        final Object this$consumptionTaxRate = this.consumptionTaxRate;
        final Object other$consumptionTaxRate = other.consumptionTaxRate;
        if (this$consumptionTaxRate == null ? other$consumptionTaxRate != null : !this$consumptionTaxRate.equals(other$consumptionTaxRate))
            return false;
        final Object this$discountValue = this.discountValue;
        final Object other$discountValue = other.discountValue;
        if (this$discountValue == null ? other$discountValue != null : !this$discountValue.equals(other$discountValue))
            return false;
        final Object this$incomeAmount = this.incomeAmount;
        final Object other$incomeAmount = other.incomeAmount;
        // This is the last of the 28 compared fields. Fields such as consultRequestState,
        // cardLast4Nums, couponName, consultStartTime, consultEndTime, consultName, consultPic,
        // videoUrl, paymentDeadline, transactionState, score, memo and the primitive doubles never
        // affect the result.
        if (this$incomeAmount == null ? other$incomeAmount != null : !this$incomeAmount.equals(other$incomeAmount))
            return false;
        // Reached only when every compared field matched.
        return true;
    }

    public Double getAdditionalFee() {
        return this.additionalFee;
    }

    public String getAuthHiddenCardNum() {
        return this.authHiddenCardNum;
    }

    public String getCardLast4Nums() {
        return this.cardLast4Nums;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    /**
     * Returns the categoryId value, the same string getCategoryId returns. No lookup is done.
     */
    public String getCategoryName() {
        return categoryId;
    }

    /**
     * Builds a display string from paymentDeadline: date, a weekday label in parentheses, then
     * hour and minute, all in the device's default time zone.
     */
    public String getComingSoonClassDateTime() {
        // The quoted 'week' is literal text in the pattern. It survives formatting and is replaced
        // by the weekday label at the end. The double spaces around it stay in the output.
        DateFormat df_show = new SimpleDateFormat(("yyyy-MM-dd  'week'  HH:mm"));

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The stored deadline is read as UTC. df_show keeps the default zone, so the shown time is
        // shifted to local time.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = null;
        String weekDay = "";

        try {
            // An empty deadline returns an empty string before any parsing or formatting.
            if (paymentDeadline.isEmpty()) {
                return "";
            }
            // DateFormat.parse(String) is lenient by default and does not have to consume the
            // whole string. Text after the seconds, such as a trailing zone marker, is ignored.
            d = df.parse(paymentDeadline);
            // Calendar.getInstance uses the default time zone, the same one df_show formats in, so
            // the weekday matches the date that is displayed.
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            int day_id = c.get(Calendar.DAY_OF_WEEK);// 星期日是 1, 星期一是 2, 以此類推
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Each value picks its own
            // one-character label in parentheses, from the first for Sunday to the last for
            // Saturday.
            switch (day_id) {
                case 1:
                    weekDay = "(日)";
                    break;
                case 2:
                    weekDay = "(一)";
                    break;
                case 3:
                    weekDay = "(二)";
                    break;
                case 4:
                    weekDay = "(三)";
                    break;
                case 5:
                    weekDay = "(四)";
                    break;
                case 6:
                    weekDay = "(五)";
                    break;
                case 7:
                    weekDay = "(六)";
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The literal word is swapped for the label. For "T01:30:00" on a device at UTC+8 falling
        // on a Wednesday, the result is the local date, two spaces, "(三)", two spaces, then
        // "09:30".
        return df_show.format(d).replace("week", weekDay);
    }

    /**
     * Same parsing as the overload above, but the output pattern comes from the caller and no
     * weekday label is added.
     */
    public String getComingSoonClassDateTime(String dateFormat) {
        DateFormat df_format = new SimpleDateFormat(dateFormat);

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = null;
        try {
            // A deadline that CommonHelper.isBlank reports as blank returns an empty string
            // without parsing.
            if (CommonHelper.isBlank(paymentDeadline))return "";
            d = df.parse(paymentDeadline);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The output uses the default time zone. With the pattern "HH:mm", a deadline of
        // "T23:00:00" gives "07:00" on a device at UTC+8.
        return df_format.format(d);
    }


    public String getCompanyIncomeAmount() {
        return this.companyIncomeAmount;
    }

    public String getConsultEndTime() {
        return consultEndTime;
    }

    public String getConsultId() {
        return this.consultId;
    }

    public String getConsultName() {
        return this.consultName;
    }

    public String getConsultPic() {
        return this.consultPic;
    }

    public String getConsultRequestState() {
        return this.consultRequestState;
    }

    public String getConsultStartTime() {
        return consultStartTime;
    }

    public Double getConsumptionTaxRate() {
        return this.consumptionTaxRate;
    }

    public Boolean getCostumingPrice() {
        return costumingPrice;
    }

    public String getCouponName() {
        return couponName;
    }

    /**
     * Passes the raw deadline string and videoDuration to WaCareCore.getLiveStatus and returns its
     * result. A null or empty deadline returns an empty string instead, and WaCareCore is not
     * called.
     */
    public String getCourseProgress() {
        if (paymentDeadline != null && !paymentDeadline.equals("")) {
            return WaCareCore.getLiveStatus(paymentDeadline, videoDuration);
        } else {
            return "";
        }
    }

    public String getCreditCardId() {
        return this.creditCardId;
    }

    public String getCurrency() {
        return this.currency;
    }

    public Double getDiscountValue() {
        return this.discountValue;
    }

    public String getGiftOwnerName() {
        return giftOwnerName;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public String getIncomeReceiverId() {
        return this.incomeReceiverId;
    }

    public String getIncomeReceiverNickname() {
        return this.incomeReceiverNickname;
    }

    public String getIncomeReceiverType() {
        return this.incomeReceiverType;
    }

    public String getKey() {
        return this.key;
    }

    public String getMemo() {
        return memo;
    }

    public String getOrderDescription() {
        return this.orderDescription;
    }

    public Double getOriginalAmount() {
        return this.originalAmount;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public String getPaymentDeadline() {
        return paymentDeadline;
    }

    public String getPaymentState() {
        return this.paymentState;
    }

    public double getPricePerMinute() {
        return pricePerMinute;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductType() {
        return this.productType;
    }

    public Double getPurchasedMinutes() {
        return this.purchasedMinutes;
    }

    public String getPurchaserId() {
        return this.purchaserId;
    }

    public String getPurchaserNickname() {
        return this.purchaserNickname;
    }

    public String getPurchaserType() {
        return this.purchaserType;
    }

    public Boolean getReceipt() {
        return this.isReceipt;
    }

    public String getReceiptTitle() {
        return this.receiptTitle;
    }

    public Integer getScore() {
        return score;
    }

    public double getSharePercent() {
        return sharePercent;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public Double getTransactionAmount() {
        return this.transactionAmount;
    }

    /**
     * Reformats transactionTime from the UTC form yyyy-MM-dd'T'HH:mm:ss to yyyy-MM-dd HH:mm:ss in
     * the default time zone. There is no empty check here, unlike the deadline helpers.
     */
    public String getTransactionDate() {
        DateFormat df_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Both formatters are created on each call, so no SimpleDateFormat state is shared between
        // callers.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = null;
        try {
            d = df.parse(transactionTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The zone shift can move the calendar date. "T23:30:00" in UTC becomes the next day at
        // "07:30:00" on a device at UTC+8.
        return df_format.format(d);
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public String getTransactionSource() {
        return this.transactionSource;
    }

    public String getTransactionState() {
        return this.transactionState;
    }

    public String getTransactionTime() {
        return this.transactionTime;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getVideoDescription() {
        return this.videoDescription;
    }

    public Long getVideoDuration() {
        return this.videoDuration;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public String getVideoSource() {
        return this.videoSource;
    }

    public String getVideoType() {
        return this.VideoType;
    }

    public String getVideoUrl() {
        if (videoUrl.startsWith("http")) {
            return this.videoUrl;
        } else {
            return "https://" + this.videoUrl;
        }
    }

    /**
     * Setters store the argument as given, with no validation. A null can replace the empty-string
     * or 0.0 defaults, and the null-safe equals still handles it.
     */
    public void setAdditionalFee(final Double additionalFee) {
        this.additionalFee = additionalFee;
    }

    public void setAuthHiddenCardNum(final String authHiddenCardNum) {
        this.authHiddenCardNum = authHiddenCardNum;
    }

    public void setCardLast4Nums(String cardLast4Nums) {
        this.cardLast4Nums = cardLast4Nums;
    }

    public void setCategoryId(final String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCompanyIncomeAmount(final String companyIncomeAmount) {
        this.companyIncomeAmount = companyIncomeAmount;
    }

    public void setConsultEndTime(String consultEndTime) {
        this.consultEndTime = consultEndTime;
    }

    public void setConsultId(final String consultId) {
        this.consultId = consultId;
    }

    public void setConsultName(String consultName) {
        this.consultName = consultName;
    }

    public void setConsultPic(String consultPic) {
        this.consultPic = consultPic;
    }

    public void setConsultRequestState(final String consultRequestState) {
        this.consultRequestState = consultRequestState;
    }

    public void setConsultStartTime(String consultStartTime) {
        this.consultStartTime = consultStartTime;
    }

    public void setConsumptionTaxRate(final Double consumptionTaxRate) {
        this.consumptionTaxRate = consumptionTaxRate;
    }

    public void setCostumingPrice(Boolean costumingPrice) {
        this.costumingPrice = costumingPrice;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCreditCardId(final String creditCardId) {
        this.creditCardId = creditCardId;
    }

    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    public void setDiscountValue(final Double discountValue) {
        this.discountValue = discountValue;
    }

    public void setGiftOwnerName(String giftOwnerName) {
        this.giftOwnerName = giftOwnerName;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public void setIncomeReceiverId(final String incomeReceiverId) {
        this.incomeReceiverId = incomeReceiverId;
    }

    public void setIncomeReceiverNickname(final String incomeReceiverNickname) {
        this.incomeReceiverNickname = incomeReceiverNickname;
    }

    public void setIncomeReceiverType(final String incomeReceiverType) {
        this.incomeReceiverType = incomeReceiverType;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setOrderDescription(final String orderDescription) {
        this.orderDescription = orderDescription;
    }

    public void setOriginalAmount(final Double originalAmount) {
        this.originalAmount = originalAmount;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    /**
     * Changing the deadline changes what both getComingSoonClassDateTime overloads and
     * getCourseProgress return.
     */
    public void setPaymentDeadline(String paymentDeadline) {
        this.paymentDeadline = paymentDeadline;
    }

    public void setPaymentState(final String paymentState) {
        this.paymentState = paymentState;
    }

    public void setPricePerMinute(double pricePerMinute) {
        this.pricePerMinute = pricePerMinute;
    }

    /**
     * Writes the value that Gson maps to the JSON key VideoId.
     */
    public void setProductId(final String productId) {
        this.productId = productId;
    }

    public void setProductType(final String productType) {
        this.productType = productType;
    }

    public void setPurchasedMinutes(final Double purchasedMinutes) {
        this.purchasedMinutes = purchasedMinutes;
    }

    public void setPurchaserId(final String purchaserId) {
        this.purchaserId = purchaserId;
    }

    public void setPurchaserNickname(final String purchaserNickname) {
        this.purchaserNickname = purchaserNickname;
    }

    public void setPurchaserType(final String purchaserType) {
        this.purchaserType = purchaserType;
    }

    /**
     * Sets the isReceipt field, which defaults to true.
     */
    public void setReceipt(Boolean receipt) {
        this.isReceipt = receipt;
    }

    public void setReceiptTitle(final String receiptTitle) {
        this.receiptTitle = receiptTitle;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setSharePercent(double sharePercent) {
        this.sharePercent = sharePercent;
    }

    public void setThumbnailUrl(final String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTransactionAmount(final Double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionId(final String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionSource(final String transactionSource) {
        this.transactionSource = transactionSource;
    }

    public void setTransactionState(final String transactionState) {
        this.transactionState = transactionState;
    }

    /**
     * The new value must follow yyyy-MM-dd'T'HH:mm:ss in UTC for getTransactionDate to reformat
     * it.
     */
    public void setTransactionTime(final String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setVideoDescription(final String videoDescription) {
        this.videoDescription = videoDescription;
    }

    /**
     * videoDuration is passed to WaCareCore.getLiveStatus by getCourseProgress and is also one of
     * the fields equals compares.
     */
    public void setVideoDuration(final Long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoName(final String videoName) {
        this.videoName = videoName;
    }

    public void setVideoSource(final String videoSource) {
        this.videoSource = videoSource;
    }

    public void setVideoType(final String VideoType) {
        this.VideoType = VideoType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
