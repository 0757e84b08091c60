/*
 * Holds one channel item (live session, video or post, per the viewType comment) as a Gson-mapped
 * bean. Each @Expose field is bound to the JSON key in its @SerializedName. The field initializers
 * supply the values kept when a key is missing from the payload, since the implicit no-argument
 * constructor runs first. Most members are plain accessors that hand back the stored reference, so
 * lists and nested models returned here are the same objects the bean holds. A few getters build
 * display text: two read paymentDeadline as a UTC timestamp, getScoreNum averages score over
 * scoreAmount, and getVideoLink and getPlaylistId normalise stored strings.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Implements Serializable, so every non-transient field below takes part when the object goes
 * through Java serialization.
 */
public class ChannelExpertVideoModel implements Serializable {
    @Expose
    @SerializedName("Approach")
    private String approach = "post"; //享有方式 post:貼文 view:觀看

    private int viewType = 1; //1:直播 2:影片 3:圖文
    @Expose
    @SerializedName("Currency")
    private String currency = "TWD";
    /**
     * Has no initializer, so it stays null when the payload omits FakePricing, and getFakePricing
     * hands that null straight to callers.
     */
    @Expose
    @SerializedName("FakePricing")
    private BigDecimal fakePricing;
    /**
     * Boxed, so an explicit JSON null replaces the false default with null, and getFree returns
     * that Boolean unchanged.
     */
    @Expose
    @SerializedName("Free")
    private Boolean free = false;
    @Expose
    @SerializedName("IsSticky")
    private boolean isSticky = false;
    /**
     * Bound to the lowercase key "key", unlike the capitalised keys used by the other fields.
     */
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("VideoId")
    private String videoId;
    /**
     * Like fakePricing, null whenever the payload has no Pricing key; BigDecimal keeps the
     * amount's decimal digits exact.
     */
    @Expose
    @SerializedName("Pricing")
    private BigDecimal pricing;
    @Expose
    @SerializedName("Size")
    private float size = 0;
    //video description
    @Expose
    @SerializedName("VideoDescription")
    private String videoDescription = "";
    //video name
    @Expose
    @SerializedName("VideoName")
    private String videoName = "";
    //YouTube,Vimeo,ApplePhoneVideo,Internal
    @Expose
    @SerializedName("VideoSource")
    private String videoSource = "Vimeo";
    //Patient,Expert
    @Expose
    @SerializedName("VideoType")
    private String videoType = "Expert";
    /**
     * Starts as null rather than an empty string, so callers of getThumbnailUrl see null when no
     * thumbnail was sent.
     */
    @Expose
    @SerializedName("ThumbnailUrl")
    private String thumbnailUrl = null;
    @Expose
    @SerializedName("UploadLink")
    private String uploadLink = "";
    //view count
    @Expose
    @SerializedName("ViewCount")
    private int viewCount = 0;
    //video length
    @Expose
    @SerializedName("VideoDuration")
    private Long videoDuration = 0L;
    // 購買人數
    @Expose
    @SerializedName("PurchasedCount")
    private int purchasedCount = 0;
    @Expose
    @SerializedName("VideoLink")
    private String videoLink = "";
    //vimeo video id
    @Expose
    @SerializedName("VideoSourceId")
    private String videoSourceId = "";
    @Expose
    @SerializedName("UserPaid")
    private boolean userPaid = false;

    //video is blocked or not
    @Expose
    @SerializedName("IsBlocked")
    private boolean isBlocked = false;
    //expert id
    @Expose
    @SerializedName("ConsultId")
    private String consultId = "";
    //Category id
    @Expose
    @SerializedName("CategoryId")
    private String categoryId = "";
    //store most video metadata
    @Expose
    @SerializedName("ExtraInfo")
    private ExtraInfoModel extraInfo = new ExtraInfoModel();

    //transaction id
    //if string is empty , the user dont buy this video
    @Expose
    @SerializedName("TransactionId")
    private String transactionId = "";

    //deadline to pay money
    @Expose
    @SerializedName("PaymentDeadline")
    private String paymentDeadline = "";

    /**
     * The field name is capitalised, but Gson binds it through the VideoIds key and the accessors
     * are getVideoIds and setVideoIds, so renaming the field leaves the JSON mapping unchanged.
     */
    @Expose
    @SerializedName("VideoIds")
    private List<String> VideoIds = new ArrayList<>();

    //who this click should be watched by
    // Parent : 早療家長 Career : 職場主管與社工 Medical: 醫療與學校人員 Elder: 老人照顧人員
    @Expose
    @SerializedName("VideoSuitableTargets")
    private ArrayList<String> videoSuitableTargets = new ArrayList<>();

    @Expose
    @SerializedName("ConsultName")
    private String consultName = "";

    private String courseProgressType = "";

    @Expose
    @SerializedName("PromotePic")
    private ArrayList<String> promotePic = new ArrayList<>();

    @Expose
    @SerializedName("PreviewVideo")
    private String previewVideo = "";

    /**
     * The JSON key SubUserScoreModel differs from the field name; with no initializer the field is
     * null when that key is absent.
     */
    @Expose
    @SerializedName("SubUserScoreModel")
    private UserScoreModel userScoreModel;

    @Expose
    @SerializedName("VideoPassword")
    private String videoPassword = "";

    @Expose
    @SerializedName("Hashtags")
    private List<String> hashtags = new ArrayList<>();
    /**
     * Primitive with no initializer, so it reads false when CanBuySingle is missing.
     */
    @Expose
    @SerializedName("CanBuySingle")
    private boolean canBuySingle; // 單堂訂閱


    //show the FullMessage that teacher typed
    @Expose
    @SerializedName("ShowFullMessage")
    private Boolean showFullMessage = false;

    //complete message
    @Expose
    @SerializedName("FullMessage")
    private String fullMessage = null;

    @Expose
    @SerializedName("PointCourseProfession")
    private ArrayList<String> pointCourseProfession = new ArrayList<>();

    @Expose
    @SerializedName("CostumingPrice")
    private Boolean costumingPrice = false;

    /**
     * transactionState and transactionSource are kept as plain strings; nothing in this class
     * interprets their values.
     */
    @Expose
    @SerializedName("TransactionState")
    private String transactionState = "";

    @Expose
    @SerializedName("TransactionSource")
    private String transactionSource = "";

    @Expose
    @SerializedName("PromotePicKeyValue")
    private ArrayList<VideoImageModel> promotePicKeyValue = new ArrayList<>();

    /**
     * Paired with rerouteDetail, which starts as an empty RerouteDetailModel so getRerouteDetail
     * returns an object even when the payload sends only NeedReroute.
     */
    @Expose
    @SerializedName("NeedReroute")
    private Boolean needReroute = false;

    @Expose
    @SerializedName("RerouteDetail")
    private RerouteDetailModel rerouteDetail = new RerouteDetailModel();

    // 積點故事
    @Expose
    @SerializedName("PointCourseSettingDetail")
    private PointCourseSettingDetailModel pointCourseSettingDetailModel = new PointCourseSettingDetailModel();

    @Expose
    @SerializedName("NeedAudit")
    private Boolean needAudit = false;

    @Expose
    @SerializedName("ErrDesc")
    private String errDesc = "";

    /**
     * Boxed Long with no initializer, so a missing PurchaseLimit reaches callers as null rather
     * than 0.
     */
    @Expose
    @SerializedName("PurchaseLimit")
    private java.lang.Long purchaseLimit;

    @Expose
    @SerializedName("CourseSurvey")
    private ArrayList<CourseSurveyModel> courseSurvey = new ArrayList<>();

    @Expose
    @SerializedName("RecommendGift")
    private RecommendGiftModel recommendGift = new RecommendGiftModel();

    @Expose
    @SerializedName("GroupBuyMemberAmount")
    private int groupBuyMemberAmount = 0;

    @Expose
    @SerializedName("AuthAmount")
    private double authAmount = 0;

    @Expose
    @SerializedName("SupportedPaymentTypes")
    private ArrayList<String> supportedPaymentTypes = new ArrayList<>();

    /**
     * Bank code and account default to empty strings, so their getters return null only if the
     * payload sends an explicit null or a setter stores one.
     */
    @Expose
    @SerializedName("PayBankCode")
    private String payBankCode = "";

    @Expose
    @SerializedName("PayBankAccount")
    private String payBankAccount = "";

    @Expose
    @SerializedName("ExpirationDate")
    private String expirationDate = "";

    // 課程問卷截止日
    @Expose
    @SerializedName("QuestionnaireDeadLine")
    private String questuionDeadline = "";

    // 投票總分
    @Expose
    @SerializedName("Score")
    private int score = 0;

    // 投票總人數
    @Expose
    @SerializedName("ScoreAmount")
    private int scoreAmount = 0;

    @Expose
    @SerializedName("LastViewPercent")
    private float lastViewPercent = 0;

    public float getLastViewPercent() {
        return lastViewPercent;
    }

    public void setLastViewPercent(float lastViewPercent) {
        this.lastViewPercent = lastViewPercent;
    }

    //等待主持人開始
    public static final String Waiting = "Waiting";
    //直播中
    public static final String Live = "Live";
    //直播結束
    public static final String End = "End";
    //即將直播
    public static final String ComingSoon = "ComingSoon";

    /**
     * Held as an org.json JSONObject rather than a Gson type; getGpsDetail and setGpsDetail pass
     * the reference through unchanged.
     */
    @Expose
    @SerializedName("GpsDetail")
    private JSONObject gpsDetail;

    /**
     * Boxed with a false default, while getMultipleVote returns a primitive boolean by unboxing
     * it.
     */
    @Expose
    @SerializedName("MultipleVote")
    private Boolean multipleVote = false;

    @Expose
    @SerializedName("PlaylistId")
    private String playlistId;

    @Expose
    @SerializedName("PlaylistName")
    private String playlistName;

    /**
     * Returns an empty string in place of any value CommonHelper.isBlank rejects, so callers can
     * compare or concatenate it directly; setPlaylistId still stores the raw value.
     */
    public String getPlaylistId() {
        if (CommonHelper.isBlank(playlistId)) {
            return "";
        }
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getApproach() {
        return approach;
    }

    public double getAuthAmount() {
        return authAmount;
    }

    public String getCategoryId() {
        return categoryId;
    }

    //計算距離直播幾天 顯示即將開始的文字
    public String getComingSoonClassDate() {
        long numDays = 0;
        // sdformatterSlash and sdformatterDays work in the device's default zone, and only
        // sdformatter is switched to UTC. The deadline is therefore read as UTC and then mapped
        // onto the local calendar day.
        SimpleDateFormat sdformatterSlash = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdformatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdformatterDays = new SimpleDateFormat("yyyy-MM-dd");
        sdformatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance();
        TimeUnit timeoutUnit = TimeUnit.DAYS;
        try {
            // Parses paymentDeadline as UTC, formats it in the default zone as yyyy-MM-dd (the
            // substring keeps those ten characters) and parses that back, giving local midnight of
            // the deadline day.
            Date date2 = sdformatterDays.parse(sdformatterDays.format(sdformatter.parse(paymentDeadline)).substring(0,10));
            // Formats the current moment with its time of day, but parse on the date-only pattern
            // reads just the leading yyyy-MM-dd and ignores the rest, giving local midnight today.
            Date date1 = sdformatterDays.parse(sdformatterSlash.format(cal.getTime()));
            long diffInMillis = date2.getTime() - date1.getTime();
            // TimeUnit.convert truncates toward zero. A deadline three local days ahead gives 3 ×
            // 86,400,000 ms and so 3. A span just under a day, such as one crossing a
            // daylight-saving change, gives 0, and past deadlines give negative counts.
            numDays = timeoutUnit.convert(diffInMillis, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            // An unparseable or empty paymentDeadline lands here and leaves numDays at 0, so the
            // method then returns the today label.
            e.printStackTrace();
        }
        // A same-day deadline and a parse failure both give 0 and map to this label; any other
        // count, negative ones included, goes into the countdown text.
        if (numDays == 0) {
            return "今天";
        }
        return "直播倒數 " + numDays + " 天 ";
    }

    /**
     * The pattern must contain the literal text week, quoted as 'week' since SimpleDateFormat
     * reads bare letters as pattern letters; after formatting, that text is replaced by the
     * weekday in parentheses. With MM/dd 'week' HH:mm and a deadline on a local Monday, (一)
     * appears between the date and the time.
     */
    public String getComingSoonClassDateTime(String format) {
        SimpleDateFormat dataFormat = new SimpleDateFormat(format);
        SimpleDateFormat sdformatterSlash = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // paymentDeadline is read as UTC, while dataFormat and Calendar.getInstance use the
        // default zone, so the weekday and the printed time both follow the device's local
        // calendar.
        sdformatterSlash.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        String week = "";
        try {
            date = sdformatterSlash.parse(paymentDeadline);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int day = c.get(Calendar.DAY_OF_WEEK);
            switch (day) {
                case Calendar.SUNDAY:
                    week = "(日)";
                    break;
                case Calendar.MONDAY:
                    week = "(一)";
                    break;
                case Calendar.TUESDAY:
                    week = "(二)";
                    break;
                case Calendar.WEDNESDAY:
                    week = "(三)";
                    break;
                case Calendar.THURSDAY:
                    week = "(四)";
                    break;
                case Calendar.FRIDAY:
                    week = "(五)";
                    break;
                case Calendar.SATURDAY:
                    week = "(六)";
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable deadline yields an empty string rather than a partly formatted one,
            // and the weekday switch is never reached.
            return "";
        }
        return dataFormat.format(date).replace("week", week);
    }

    public String getConsultId() {
        return consultId;
    }

    public String getConsultName() {
        return consultName;
    }


    /**
     * Uses none of the bean's fields. Parses currentTime with WaCareCore.parseDateWith, adds
     * duration seconds as milliseconds, and returns now minus that end point as a decimal string
     * of milliseconds. If start plus a 60-second duration lies 5 seconds in the past, the result
     * is "5000"; an end point still ahead gives a negative number.
     */
    public String getContinueWatchingDateTime(String currentTime, Long duration) {
        long resultTime = WaCareCore.parseDateWith(currentTime, "yyyy-MM-dd'T'HH:mm:ss").getTime() + duration * 1000;
        return (System.currentTimeMillis() - resultTime) + "";
    }

    public Boolean getCostumingPrice() {
        return costumingPrice;
    }

    public String getCourseProgressType() {
        return courseProgressType;
    }

    /**
     * Like the other collection getters, returns the live list, so a caller that adds or removes
     * entries changes this model directly.
     */
    public ArrayList<CourseSurveyModel> getCourseSurvey() {
        return courseSurvey;
    }

    public String getCurrency() {
        return currency;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public ExtraInfoModel getExtraInfo() {
        return extraInfo;
    }

    public BigDecimal getFakePricing() {
        return fakePricing;
    }

    public Boolean getFree() {
        return free;
    }

    public String getFullMessage() {
        return fullMessage;
    }

    public JSONObject getGpsDetail() {
        return gpsDetail;
    }

    public int getGroupBuyMemberAmount() {
        return groupBuyMemberAmount;
    }

    public List<String> getHashtags() {
        return hashtags;
    }

    public String getKey() {
        return key;
    }

    /**
     * Unboxes the Boolean multipleVote field into the primitive the signature promises.
     */
    public boolean getMultipleVote() {
        return multipleVote;
    }

    public Boolean getNeedAudit() {
        return needAudit;
    }

    public Boolean getNeedReroute() {
        return needReroute;
    }

    public String getPayBankAccount() {
        return payBankAccount;
    }

    public String getPayBankCode() {
        return payBankCode;
    }

    public String getPaymentDeadline() {
        return paymentDeadline;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public ArrayList<String> getPointCourseProfession() {
        return pointCourseProfession;
    }

    public PointCourseSettingDetailModel getPointCourseSettingDetailModel() {
        return pointCourseSettingDetailModel;
    }

    public String getPreviewVideo() {
        return previewVideo;
    }

    public BigDecimal getPricing() {
        return pricing;
    }

    public ArrayList<String> getPromotePic() {
        return promotePic;
    }

    public ArrayList<VideoImageModel> getPromotePicKeyValue() {
        return promotePicKeyValue;
    }

    public Long getPurchaseLimit() {
        return purchaseLimit;
    }

    public int getPurchasedCount() {
        return purchasedCount;
    }

    public String getQuestuionDeadline() {
        return questuionDeadline;
    }

    public RecommendGiftModel getRecommendGift() {
        return recommendGift;
    }

    public RerouteDetailModel getRerouteDetail() {
        return rerouteDetail;
    }

    public int getScore() {
        return score;
    }

    public int getScoreAmount() {
        return scoreAmount;
    }

    /**
     * Averages score over scoreAmount and formats the result with at most one decimal, using
     * DecimalFormat's default half-even rounding. Score 7 over 3 gives 2.333… and so "2.3", 9 over
     * 2 gives "4.5", and 8 over 4 gives "2" because # drops a zero fraction.
     */
    public String getScoreNum() {
        String result = "0";
        try {
            // The zero-count check comes before the division, and a zero score short-circuits to
            // the same "0" result.
            if (scoreAmount == 0 || score == 0) {
                return result;
            }
            DecimalFormat df = new DecimalFormat("#.#");
            float f = (float) score / (float) scoreAmount;
            return df.format(f);
        } catch (Exception e) {

        }
        // Reached only if formatting throws; the exception is swallowed and "0" returned as if no
        // votes existed.
        return result;
    }

    public Boolean getShowFullMessage() {
        return showFullMessage;
    }

    public float getSize() {
        return size;
    }

    public ArrayList<String> getSupportedPaymentTypes() {
        return supportedPaymentTypes;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionSource() {
        return transactionSource;
    }

    public String getTransactionState() {
        return transactionState;
    }

    public String getUploadLink() {
        return uploadLink;
    }


    public UserScoreModel getUserScoreModel() {
        return userScoreModel;
    }

    public String getVideoDescription() {
        return videoDescription;
    }


    public Long getVideoDuration() {
        return videoDuration;
    }

    public String getVideoId() {
        return videoId;
    }

    public List<String> getVideoIds() {
        return VideoIds;
    }

    public String getVideoLink() {
        if (videoLink.startsWith("http")) {
            return videoLink;
        }
        return "https://" + videoLink;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPassword() {
        return videoPassword;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public String getVideoSourceId() {
        return videoSourceId;
    }

    public ArrayList<String> getVideoSuitableTargets() {
        return videoSuitableTargets;
    }

    public String getVideoType() {
        return videoType;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Boolean flags here use is-prefixed getters, while their setters drop the prefix, as in
     * setBlocked and setSticky.
     */
    public boolean isBlocked() {
        return isBlocked;
    }

    public boolean isCanBuySingle() {
        return canBuySingle;
    }

    public boolean isSticky() {
        return isSticky;
    }

    public boolean isUserPaid() {
        return userPaid;
    }

    public void setApproach(String approach) {
        this.approach = approach;
    }

    public void setAuthAmount(double authAmount) {
        this.authAmount = authAmount;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public void setCanBuySingle(boolean canBuySingle) {
        this.canBuySingle = canBuySingle;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setConsultName(String consultName) {
        this.consultName = consultName;
    }

    public void setCostumingPrice(Boolean costumingPrice) {
        this.costumingPrice = costumingPrice;
    }

    public void setCourseProgressType(String courseProgressType) {
        this.courseProgressType = courseProgressType;
    }

    public void setCourseSurvey(ArrayList<CourseSurveyModel> courseSurvey) {
        this.courseSurvey = courseSurvey;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setFakePricing(BigDecimal fakePricing) {
        this.fakePricing = fakePricing;
    }

    public void setFree(Boolean free) {
        this.free = free;
    }

    public void setFullMessage(String fullMessage) {
        this.fullMessage = fullMessage;
    }

    public void setGpsDetail(JSONObject gpsDetail) {
        this.gpsDetail = gpsDetail;
    }

    public void setGroupBuyMemberAmount(int groupBuyMemberAmount) {
        this.groupBuyMemberAmount = groupBuyMemberAmount;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getHashtags.
     */
    public void setHashtags(List<String> hashtags) {
        this.hashtags = hashtags;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMultipleVote(boolean multipleVote) {
        this.multipleVote = multipleVote;
    }

    public void setNeedAudit(Boolean needAudit) {
        this.needAudit = needAudit;
    }

    public void setNeedReroute(Boolean needReroute) {
        this.needReroute = needReroute;
    }

    public void setPayBankAccount(String payBankAccount) {
        this.payBankAccount = payBankAccount;
    }

    public void setPayBankCode(String payBankCode) {
        this.payBankCode = payBankCode;
    }

    /**
     * The value set here feeds both countdown getters, which expect yyyy-MM-dd'T'HH:mm:ss text in
     * UTC and fall back to their failure results otherwise.
     */
    public void setPaymentDeadline(String paymentDeadline) {
        this.paymentDeadline = paymentDeadline;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public void setPointCourseProfession(ArrayList<String> pointCourseProfession) {
        this.pointCourseProfession = pointCourseProfession;
    }

    public void setPointCourseSettingDetailModel(PointCourseSettingDetailModel pointCourseSettingDetailModel) {
        this.pointCourseSettingDetailModel = pointCourseSettingDetailModel;
    }

    public void setPreviewVideo(String previewVideo) {
        this.previewVideo = previewVideo;
    }

    public void setPricing(BigDecimal pricing) {
        this.pricing = pricing;
    }

    public void setPromotePic(ArrayList<String> promotePic) {
        this.promotePic = promotePic;
    }

    public void setPromotePicKeyValue(ArrayList<VideoImageModel> promotePicKeyValue) {
        this.promotePicKeyValue = promotePicKeyValue;
    }

    public void setPurchaseLimit(Long purchaseLimit) {
        this.purchaseLimit = purchaseLimit;
    }

    public void setPurchasedCount(int purchasedCount) {
        this.purchasedCount = purchasedCount;
    }

    public void setQuestuionDeadline(String questuionDeadline) {
        this.questuionDeadline = questuionDeadline;
    }

    public void setRecommendGift(RecommendGiftModel recommendGift) {
        this.recommendGift = recommendGift;
    }

    public void setRerouteDetail(RerouteDetailModel rerouteDetail) {
        this.rerouteDetail = rerouteDetail;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreAmount(int scoreAmount) {
        this.scoreAmount = scoreAmount;
    }

    public void setShowFullMessage(Boolean showFullMessage) {
        this.showFullMessage = showFullMessage;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setSticky(boolean sticky) {
        isSticky = sticky;
    }

    public void setSupportedPaymentTypes(ArrayList<String> supportedPaymentTypes) {
        this.supportedPaymentTypes = supportedPaymentTypes;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionSource(String transactionSource) {
        this.transactionSource = transactionSource;
    }

    public void setTransactionState(String transactionState) {
        this.transactionState = transactionState;
    }

    public void setUploadLink(String uploadLink) {
        this.uploadLink = uploadLink;
    }

    public void setUserPaid(boolean userPaid) {
        this.userPaid = userPaid;
    }

    public void setUserScoreModel(UserScoreModel userScoreModel) {
        this.userScoreModel = userScoreModel;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }


    public void setVideoDuration(Long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Assigns the capitalised VideoIds field, replacing the list reference rather than its
     * contents.
     */
    public void setVideoIds(List<String> videoIds) {
        VideoIds = videoIds;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoPassword(String videoPassword) {
        this.videoPassword = videoPassword;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public void setVideoSourceId(String videoSourceId) {
        this.videoSourceId = videoSourceId;
    }

    public void setVideoSuitableTargets(ArrayList<String> videoSuitableTargets) {
        this.videoSuitableTargets = videoSuitableTargets;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Stores any int; the 1, 2 and 3 codes described on the field are not checked here.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

}
