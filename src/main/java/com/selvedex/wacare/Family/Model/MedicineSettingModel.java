/*
 * Holds one medicine record as a plain bean whose fields map to JSON keys through Gson
 * @SerializedName, with a getter and setter per field and no logic between them. Most fields carry
 * @Expose, but latestUpdaterNickName and the four *LastTakeTimeLocal fields do not, so a Gson
 * built with excludeFieldsWithoutExposeAnnotation skips them on both read and write. Every field
 * starts null until it is set or parsed, and times are kept as unparsed strings. The class has no
 * @Data or equals override, so equals and hashCode fall back to object identity.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so it can sit inside MedicineJsAlertModel, which is itself Serializable;
 * the Java serialization form also includes the non-exposed fields, because none of them is
 * transient.
 */
public class MedicineSettingModel implements Serializable {

    @Expose
    @SerializedName("userId")
    private String userId = null;
    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Expose
    @SerializedName("medicineId")
    private String medicineId = null;
    public String getMedicineId() {
        return medicineId;
    }
    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }

    @Expose
    @SerializedName("medicineName")
    private String medicineName = null;
    public String getMedicineName() {
        return medicineName;
    }
    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    /**
     * Stays null rather than empty when the JSON has no such key, so iterate only after a null
     * check.
     */
    @Expose
    @SerializedName("medicineType")
    private List<String> medicineType = null;
    public List<String> getMedicineType() {
        return medicineType;
    }
    public void setMedicineType(List<String> medicineType) {
        this.medicineType = medicineType;
    }

    /**
     * startTime, endTime, medicineStartTime and medicineEndTime are separate raw strings; no
     * format is checked here, so any parsing and its failures belong to the callers.
     */
    @Expose
    @SerializedName("startTime")
    private String startTime = null;
    public String getStartTime() {
        return startTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Expose
    @SerializedName("endTime")
    private String endTime = null;
    public String getEndTime() {
        return endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    @Expose
    @SerializedName("medicineStartTime")
    private String medicineStartTime = null;
    public String getMedicineStartTime() {
        return medicineStartTime;
    }
    public void setMedicineStartTime(String medicineStartTime) {
        this.medicineStartTime = medicineStartTime;
    }

    @Expose
    @SerializedName("medicineEndTime")
    private String medicineEndTime = null;
    public String getMedicineEndTime() {
        return medicineEndTime;
    }
    public void setMedicineEndTime(String medicineEndTime) {
        this.medicineEndTime = medicineEndTime;
    }


    @Expose
    @SerializedName("memo")
    private String memo = null;
    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * morning, noon, night and beforeSleep are plain strings holding whatever text the JSON
     * supplies; nothing here validates or converts them.
     */
    @Expose
    @SerializedName("morning")
    private String morning = null;
    public String getMorning() {
        return morning;
    }

    public void setMorning(String morning) {
        this.morning = morning;
    }

    @Expose
    @SerializedName("noon")
    private String noon = null;
    public String getNoon() {
        return noon;
    }

    public void setNoon(String noon) {
        this.noon = noon;
    }

    @Expose
    @SerializedName("night")
    private String night = null;
    public String getNight() {
        return night;
    }

    public void setNight(String night) {
        this.night = night;
    }

    @Expose
    @SerializedName("beforeSleep")
    private String beforeSleep = null;
    public String getBeforeSleep() {
        return beforeSleep;
    }

    public void setBeforeSleep(String beforeSleep) {
        this.beforeSleep = beforeSleep;
    }


    /**
     * Null until set or parsed, like medicineType, so check it before iterating.
     */
    @Expose
    @SerializedName("photoList")
    private List<String> photoList = null;
    public List<String> getPhotoList() {
        return photoList;
    }
    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    /**
     * Boxed Long that is null when the key is absent; unboxing it, for example by comparing it
     * with a long, throws NullPointerException, so check for null first.
     */
    @Expose
    @SerializedName("key")
    private Long key = null;

    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    /**
     * Also a boxed Long, with the same null check needed before unboxing.
     */
    @Expose
    @SerializedName("logicalDelete")
    private Long logicalDelete = null;
    public Long getLogicalDelete() {
        return logicalDelete;
    }
    public void setLogicalDelete(Long logicalDelete) {
        this.logicalDelete = logicalDelete;
    }


    @Expose
    @SerializedName("updateTime")
    private String updateTime = null;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Expose
    @SerializedName("createTime")
    private String createTime = null;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Three states: null, true or false. Code such as if (getIsArchive()) throws on null, while
     * Boolean.TRUE.equals(getIsArchive()) treats null as false.
     */
    @Expose
    @SerializedName("isArchive")
    private Boolean isArchive = null;

    public Boolean getIsArchive() {
        return isArchive;
    }

    public void setIsArchive(Boolean isArchive) {
        this.isArchive = isArchive;
    }

    /**
     * Has no explicit initializer, but a reference field still defaults to null, so it behaves
     * like the fields above.
     */
    @Expose
    @SerializedName("syncDateTime")
    private String syncDateTime;

    public String getSyncDateTime() {
        return syncDateTime;
    }

    public void setSyncDateTime(String syncDateTime) {
        this.syncDateTime = syncDateTime;
    }

    @Expose
    private String syncDateTimeLoacl;

    public String getSyncDateTimeLoacl() {
        return syncDateTimeLoacl;
    }

    public void setSyncDateTimeLoacl(String syncDateTimeLoacl) {
        this.syncDateTimeLoacl = syncDateTimeLoacl;
    }

    /**
     * takeMedicineSum and nonTakeMedicineSum are boxed Integers that are null when absent, so
     * check them before doing any arithmetic on them.
     */
    @Expose
    @SerializedName("takeMedicineSum")
    private Integer takeMedicineSum = null;
    public Integer getTakeMedicineSum() {
        return takeMedicineSum;
    }

    public void setTakeMedicineSum(Integer takeMedicineSum) {
        this.takeMedicineSum = takeMedicineSum;
    }

    @Expose
    @SerializedName("nonTakeMedicineSum")
    private Integer nonTakeMedicineSum = null;
    public Integer getNonTakeMedicineSum() {
        return nonTakeMedicineSum;
    }

    public void setNonTakeMedicineSum(Integer nonTakeMedicineSum) {
        this.nonTakeMedicineSum = nonTakeMedicineSum;
    }

    @Expose
    @SerializedName("takeTime")
    private List<String> takeTime = null;
    public List<String> getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(List<String> takeTime) {
        this.takeTime = takeTime;
    }

    /**
     * Because the field name starts with "set", its accessors become getSetMedicineSum and
     * setSetMedicineSum; callers that look these up by name must use those exact names.
     */
    @Expose
    @SerializedName("setMedicineSum")
    private Integer setMedicineSum;
    public Integer getSetMedicineSum() {
        return setMedicineSum;
    }

    public void setSetMedicineSum(Integer setMedicineSum) {
        this.setMedicineSum = setMedicineSum;
    }

    @Expose
    @SerializedName("latestUpdater")
    private String latestUpdater;

    public String getLatestUpdater() {
        return latestUpdater;
    }

    public void setLatestUpdater(String latestUpdater) {
        this.latestUpdater = latestUpdater;
    }

    @Expose
    @SerializedName("creatorId")
    private String creatorId = null;

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    private String latestUpdaterNickName = null;

    public String getLatestUpdaterNickName() {
        return latestUpdaterNickName;
    }

    public void setLatestUpdaterNickName(String latestUpdaterNickName) {
        this.latestUpdaterNickName = latestUpdaterNickName;
    }

    // 加入當日的吃藥時間
    @Expose
    @SerializedName("morningLastTakeTime")
    private String morningLastTakeTime = null;
    /**
     * morningLastTakeTime, noonLastTakeTime, nightLastTakeTime and beforeSleepLastTakeTime are
     * exposed and mapped, while their *Local counterparts below are not; nothing in this class
     * copies values between the two sets.
     */
    public String getMorningLastTakeTime() {
        return morningLastTakeTime;
    }
    public void setMorningLastTakeTime(String morningLastTakeTime) {
        this.morningLastTakeTime = morningLastTakeTime;
    }

    @Expose
    @SerializedName("noonLastTakeTime")
    private String noonLastTakeTime = null;
    public String getNoonLastTakeTime() {
        return noonLastTakeTime;
    }
    public void setNoonLastTakeTime(String noonLastTakeTime) {
        this.noonLastTakeTime = noonLastTakeTime;
    }

    @Expose
    @SerializedName("nightLastTakeTime")
    private String nightLastTakeTime = null;
    public String getNightLastTakeTime() {
        return nightLastTakeTime;
    }
    public void setNightLastTakeTime(String nightLastTakeTime) {
        this.nightLastTakeTime = nightLastTakeTime;
    }

    @Expose
    @SerializedName("beforeSleepLastTakeTime")
    private String beforeSleepLastTakeTime = null;
    public String getBeforeSleepLastTakeTime() {
        return beforeSleepLastTakeTime;
    }
    public void setBeforeSleepLastTakeTime(String beforeSleepLastTakeTime) {
        this.beforeSleepLastTakeTime = beforeSleepLastTakeTime;
    }

    /**
     * syncTime, syncDateTime and syncDateTimeLoacl are three independent strings, and setting one
     * leaves the others unchanged.
     */
    @Expose
    @SerializedName("syncTime")
    private String syncTime = null;
    public String getSyncTime() {
        return syncTime;
    }
    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }


    //===另外加的
    private String morningLastTakeTimeLocal = null;
    public String getMorningLastTakeTimeLocal() {
        return morningLastTakeTimeLocal;
    }
    public void setMorningLastTakeTimeLocal(String morningLastTakeTimeLocal) {
        this.morningLastTakeTimeLocal = morningLastTakeTimeLocal;
    }

    private String noonLastTakeTimeLocal = null;
    public String getNoonLastTakeTimeLocal() {
        return noonLastTakeTimeLocal;
    }
    public void setNoonLastTakeTimeLocal(String noonLastTakeTimeLocal) {
        this.noonLastTakeTimeLocal = noonLastTakeTimeLocal;
    }

    private String nightLastTakeTimeLocal = null;
    public String getNightLastTakeTimeLocal() {
        return nightLastTakeTimeLocal;
    }
    public void setNightLastTakeTimeLocal(String nightLastTakeTimeLocal) {
        this.nightLastTakeTimeLocal = nightLastTakeTimeLocal;
    }

    private String beforeSleepLastTakeTimeLocal = null;
    public String getBeforeSleepLastTakeTimeLocal() {
        return beforeSleepLastTakeTimeLocal;
    }

    /**
     * Last of the local per-slot values; as with the rest of the class, null stays stored as null
     * and no check is made.
     */
    public void setBeforeSleepLastTakeTimeLocal(String beforeSleepLastTakeTimeLocal) {
        this.beforeSleepLastTakeTimeLocal = beforeSleepLastTakeTimeLocal;
    }

}
