/*
 * Plain data holder for one exam record, read from and written to JSON with Gson, which can also
 * be passed through Java serialization. Each annotated field maps to a fixed JSON key, and the
 * getters and setters read and replace fields directly, without checks or copies; getIsDisplay
 * alone wraps its value through CommonHelper.optionalBoolean. Most fields are nullable wrappers or
 * strings left null until set, so callers must handle null for any value the JSON omitted.
 */
package com.selvedex.wacare.SQLite.Family.dorteNia.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.DorteNiaKey;

import java.io.Serializable;
import java.util.Map;

import util.Optional;

/**
 * Because of Serializable, serializing fails at runtime if a non-null examValue, optionalValue or
 * lightKey holds an object that is not itself Serializable.
 */
public class Exam implements Serializable {

    @Expose
    @SerializedName("age")
    private Integer age = null;
    @Expose
    @SerializedName("attributeTagId")
    private String attributeTagId = null;
    @Expose
    @SerializedName("content")
    private String content = null;
    /**
     * Time values are kept as strings exactly as received; this class never parses them, so the
     * format is whatever the JSON or setter supplied.
     */
    @Expose
    @SerializedName("createTime")
    private String createTime = null;
    @Expose
    @SerializedName("dataDateTime")
    private String dataDateTime = null;
    @Expose
    @SerializedName("dataDateUTCTime")
    private String dataDateUTCTime = null;
    @Expose
    @SerializedName("dataLevelColor")
    private String dataLevelColor = null;
    @Expose
    @SerializedName("dataLevelStr")
    private String dataLevelStr = null;
    @Expose
    @SerializedName("examId")
    private String examId = null;
    @Expose
    @SerializedName("examLevel")
    private Integer examLevel = null;
    /**
     * Nullable Double, so an absent bound stays null rather than 0.0; unboxing it without a null
     * check throws NullPointerException.
     */
    @Expose
    @SerializedName("examLowerLimit")
    private Double examLowerLimit = null;
    @Expose
    @SerializedName("examSubTag")
    private String examSubTag = null;
    /**
     * Reads either examTag or examCategoryId from JSON but always writes examTag; if both keys
     * appear, the one read later wins.
     */
    @Expose
    @SerializedName(value = "examTag", alternate = { "examCategoryId" })
    private String examTag = null;
    @Expose
    @SerializedName("examUpperLimit")
    private Double examUpperLimit = null;
    /**
     * Declared as Object, so with Gson's default settings a JSON number arrives as a Double (120
     * becomes 120.0), a string as String and an object as a map; check the type before casting.
     */
    @Expose
    @SerializedName("examValue")
    private Object examValue = null;
    @Expose
    @SerializedName("head")
    private String head = null;
    /**
     * Boxed so an absent value stays null; callers read it through getIsDisplay, which wraps it in
     * Optional.
     */
    @Expose
    @SerializedName("isDisplay")
    private Boolean isDisplay = null;
    /**
     * Boxed Integer; an absent key stays null, and comparing two keys with == compares references,
     * not values.
     */
    @Expose
    @SerializedName("key")
    private Integer key = null;
    /**
     * Public and without an initializer, so it can also be set directly; it starts as null like
     * the private fields.
     */
    @Expose
    @SerializedName("language")
    public String language;
    @Expose
    @SerializedName("logicalDelete")
    private Integer logicalDelete = null;
    @Expose
    @SerializedName("order")
    private Integer order = null;
    /**
     * Stored and returned as the same Map reference, so changes a caller makes after
     * setOptionalValue, or on the getter's result, show up in this object.
     */
    @Expose
    @SerializedName("optionalValue")
    private Map<String, String> optionalValue;
    @Expose
    @SerializedName("ownerId")
    private String ownerId = null;
    @Expose
    @SerializedName("tagType")
    private String tagType = null;
    @Expose
    @SerializedName("unit")
    private String unit = null;
    @Expose
    @SerializedName("unitType")
    private String unitType = null;
    @Expose
    @SerializedName("uri")
    private String uri = null;
    @Expose
    @SerializedName("updateTime")
    private String updateTime = null;
    /**
     * Nullable Integer like key and order; nothing here changes it on its own, so it only moves
     * when setVersion or deserialization sets it.
     */
    @Expose
    @SerializedName("version")
    private Integer version = null;
    @Expose
    @SerializedName("memo")
    private String memo = null;
    @Expose
    @SerializedName("visitDate")
    private String visitDate = null;
    @Expose
    @SerializedName("hospitalName")
    private String hospitalName = null;

    @Expose
    @SerializedName("referenceValue")
    private String referenceValue = null;

    @Expose
    @SerializedName("pelvoLixExamName")
    private String pelvoLixExamName = null;
    @Expose
    @SerializedName("isFromPelvoLix")
    private Boolean isFromPelvoLix = null;
    @Expose
    @SerializedName("pelvoLixCode")
    private String pelvoLixCode = null;
    @Expose
    @SerializedName("lightKey")
    private DorteNiaKey lightKey = null;
    /**
     * The only field starting as an empty string: Gson keeps "" when the key is missing, since the
     * no-argument constructor runs first, but an explicit JSON null replaces it with null.
     */
    @Expose
    @SerializedName("specialOptionValue")
    private String  specialOptionValue = "";

// ==========================本地建立========================//
    public Integer id;



    /**
     * 年齡
     **/
    public Integer getAge() {
        return age;
    }

    /**
     * 屬性標籤代碼
     **/
    public String getAttributeTagId() {
        return attributeTagId;
    }

    /**
     * 內容
     **/
    public String getContent() {
        return content;
    }

    /**
     * 建立時間
     **/
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 測量時間
     **/
    public String getDataDateTime() {
        return dataDateTime;
    }

    /**
     * 數據時間Z為零時區時間
     **/
    public String getDataDateUTCTime() {
        return dataDateUTCTime;
    }

    /**
     * 警示顏色Code
     **/
    public String getDataLevelColor() {
        return dataLevelColor;
    }

    /**
     * 數據等級
     **/
    public String getDataLevelStr() {
        return dataLevelStr;
    }

    /**
     * 健康檢查名稱代碼
     **/
    public String getExamId() {
        return examId;
    }

    /**
     * 檢查等級
     **/
    public Integer getExamLevel() {
        return examLevel;
    }

    /**
     * 範圍下限
     **/
    public Double getExamLowerLimit() {
        return examLowerLimit;
    }

    /**
     * 次標籤代碼
     **/
    public String getExamSubTag() {
        return examSubTag;
    }

    /**
     * 主標籤代碼
     **/
    public String getExamTag() {
        return examTag;
    }

    /**
     * 範圍上限
     **/
    public Double getExamUpperLimit() {
        return examUpperLimit;
    }

    /**
     * 檢查值
     **/
    public Object getExamValue() {
        return examValue;
    }

    /**
     * 檢查名稱(健檢項目名稱)
     **/
    public String getHead() {
        return head;
    }

    /**
     * 是否顯示
     **/
    public Optional<Boolean> getIsDisplay(){
        // Returns the flag through CommonHelper.optionalBoolean instead of the raw Boolean, while
        // setIsDisplay takes a plain Boolean, so read and write types differ.
        return CommonHelper.optionalBoolean(isDisplay);
    }

    /**
     * 流水號代碼
     **/
    public Integer getKey() {
        return key;
    }

    /**
     * 目前語言
     **/
    public String getLanguage() {
        return language;
    }

    /**
     * 邏輯刪除註記
     **/
    public Integer getLogicalDelete() {
        return logicalDelete;
    }

    /**
     * optionalValue
     **/
    public Map<String, String> getOptionalValue() {
        return optionalValue;
    }

    /**
     * 排序值
     **/
    public Integer getOrder() {
        return order;
    }

    /**
     * 所屬帳號
     **/
    public String getOwnerId() {
        return ownerId;
    }

    /**
     * 型態代碼
     **/
    public String getTagType() {
        return tagType;
    }

    /**
     * 單位
     **/
    public String getUnit() {
        return unit;
    }

    /**
     * 單位類型
     **/
    public String getUnitType() {
        return unitType;
    }

    /**
     * uri
     **/
    public String getUri() {
        return uri;
    }

    /**
     * 更新時間
     **/
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * 版本
     **/
    public Integer getVersion() {
        return version;
    }

    /**
     * The getters and setters from here on have no descriptions; each reads or replaces its field
     * directly, with no null or format checks.
     */
    public String getMemo() {
        return memo;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getReferenceValue() {
        return referenceValue;
    }

    public String getPelvoLixExamName() {
        return pelvoLixExamName;
    }

    public void setPelvoLixExamName(String pelvoLixExamName) {
        this.pelvoLixExamName = pelvoLixExamName;
    }

    /**
     * Returns the raw Boolean, unlike getIsDisplay, so it may be null.
     */
    public Boolean getIsFromPelvoLix() {
        return isFromPelvoLix;
    }

    public void setIsFromPelvoLix(Boolean isFromPelvoLix) {
        this.isFromPelvoLix = isFromPelvoLix;
    }

    public String getPelvoLixCode() {
        return pelvoLixCode;
    }

    public void setPelvoLixCode(String pelvoLixCode) {
        this.pelvoLixCode = pelvoLixCode;
    }

    public DorteNiaKey getLightKey() {
        return lightKey;
    }

    public void setLightKey(DorteNiaKey lightKey) {
        this.lightKey = lightKey;
    }

    public String getSpecialOptionValue() {
        return specialOptionValue;
    }

    public void setSpecialOptionValue(String specialOptionValue) {
        this.specialOptionValue = specialOptionValue;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAttributeTagId(String attributeTagId) {
        this.attributeTagId = attributeTagId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataDateTime(String dataDateTime) {
        this.dataDateTime = dataDateTime;
    }

    public void setDataDateUTCTime(String dataDateUTCTime) {
        this.dataDateUTCTime = dataDateUTCTime;
    }

    public void setDataLevelColor(String dataLevelColor) {
        this.dataLevelColor = dataLevelColor;
    }

    public void setDataLevelStr(String dataLevelStr) {
        this.dataLevelStr = dataLevelStr;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setExamLevel(Integer examLevel) {
        this.examLevel = examLevel;
    }

    public void setExamLowerLimit(Double examLowerLimit) {
        this.examLowerLimit = examLowerLimit;
    }

    public void setExamSubTag(String examSubTag) {
        this.examSubTag = examSubTag;
    }

    public void setExamTag(String examTag) {
        this.examTag = examTag;
    }

    public void setExamUpperLimit(Double examUpperLimit) {
        this.examUpperLimit = examUpperLimit;
    }

    /**
     * Accepts any object; what is stored here decides what Gson writes under examValue.
     */
    public void setExamValue(Object examValue) {
        this.examValue = examValue;
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * Stores null as is; getIsDisplay decides how null is presented.
     */
    public void setIsDisplay(Boolean isDisplay) {
        this.isDisplay = isDisplay;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLogicalDelete(Integer logicalDelete) {
        this.logicalDelete = logicalDelete;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * Keeps the caller's map itself, not a copy.
     */
    public void setOptionalValue(Map<String, String> optionalValue) {
        this.optionalValue = optionalValue;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setReferenceValue(String referenceValue) {
        this.referenceValue = referenceValue;
    }
}
