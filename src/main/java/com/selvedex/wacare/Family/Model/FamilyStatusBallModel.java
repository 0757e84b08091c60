/*
 * Maps one physiological record to and from JSON with Gson. The nested PhysiologicaValueObj holds
 * the measured values, such as blood pressure, age, sleep detail and four medicine-name lists.
 * JSON keys come from the @SerializedName annotations. Fields marked @Expose are the ones kept
 * when Gson is built to exclude unannotated fields; the rest are only set in code. The outer class
 * gets its accessors, equals, hashCode and toString from Lombok, while the nested class declares
 * the same members by hand. The nested class's equals, hashCode and toString never touch its
 * enclosing record, so the Lombok-generated outer methods can include physiologicaValue without
 * looping back.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class FamilyStatusBallModel implements Serializable {


    /**
     * physiologicalType 生理資料類別
     * 血氧:artBoo/SpO2 心率:artBoo/FuncState 體溫:artBoo/FuncState/temperature 血壓:artBoo/Bp
     */
    private String physiologicalType;

    @Expose
    @SerializedName("physiologicalCode")
    private String physiologicalCode;//type

    /**
     * Written under the key physiologicaValue, spelled as the JSON has it. The outer equals and
     * hashCode call PhysiologicaValueObj's own equals and hashCode for it, and it stays null until
     * something assigns it.
     */
    @Expose
    @SerializedName("physiologicaValue")
    private PhysiologicaValueObj physiologicaValue;//資料內容

    private String timeType;

    /**
     * A primitive that starts at 0. If the JSON omits the key, the field keeps 0, so a missing
     * level and a level of 0 look the same.
     */
    @Expose
    @SerializedName("physiologicaLevel")
    private int physiologicaLevel = 0;


    /**
     * Boxed, so null marks a missing value distinct from 0. Unboxing it into an int while it is
     * null throws NullPointerException.
     */
    @Expose
    @SerializedName("logicalDelete")
    private Integer logicalDelete;

    /**
     * Gson accepts either PKey or pKey when reading and writes PKey. As a primitive int, it keeps
     * 0 when neither key is present.
     */
    @Expose
    @SerializedName(value = "PKey",alternate = {"pKey"})
    private int PKey;

    /**
     * Kept as raw text; nothing in this class parses or checks its format.
     */
    @Expose
    @SerializedName("time")
    private String time; //資料產生時間


    @Expose

    @SerializedName("userUID")
    private String userUID;//人員資料

    @Expose
    private String dataLevelStr;//狀態敘述

    @Expose
    private String dataLevelColor;//狀態顏色

    @Expose
    private String dataLevelDate;

    @Expose
    private String dataLevelLocalTime;

    /**
     * Not exposed, so only code sets it.
     */
    private int priority = 0;//優先級

    /**
     * A non-static inner class, so creating one with new requires an enclosing
     * FamilyStatusBallModel. Java serialization of an instance also writes that enclosing object
     * through the implicit reference. Its equals and hashCode ignore that reference, so value
     * objects held by two different records compare equal when their own fields match.
     */
    public class PhysiologicaValueObj implements Serializable{

        /**
         * The blood pressure values are plain ints that default to 0, so an unmeasured reading and
         * a zero reading cannot be told apart. Age, an Integer, can hold null instead.
         */
        @Expose
        @SerializedName("diastolicBloodPressure")
        private int diastolicBloodPressure = 0;//舒張壓
        @Expose
        @SerializedName("systolicBloodPressure")
        private int systolicBloodPressure = 0;//收縮壓

        @Expose
        @SerializedName("Age")
        private Integer age = null; //年齡

        @Expose
        @SerializedName("memo")
        private String memo = null; //備註

        @Expose
        @SerializedName("status")
        private String status = null;

        private int BloodSugar = 0;//血糖
        private double distanceDetail = (double)0;
        private int ActivitiesSummary = 0;//活動度
        private int SleepSummary = 0;//睡眠時間

        /**
         * Starts as an empty string rather than null, unlike the other Strings here, and equals
         * treats the two as different values.
         */
        @Expose
        @SerializedName("measureTime")
        private String measureTime = ""; //測量時間
        private String affectId = "";
        private double aqi = 0 ; //AQI
        private String taiLevelColor = null; //顏色
        private String taiLevelText = null;
        private String taiLangCode = null;

        /**
         * sleeptime
         */
        @Expose
        @SerializedName("SleepSummaryDetail")
        private TaiPhysiologicalDataModel.SleepSummaryDetail sleepSummaryDetail = null;

        /**
         * medicine
         */
        @Expose
        @SerializedName("data")
        private ArrayList<Object> data = null;

        /**
         * The four time-of-day strings are separate from the four name lists below, and nothing in
         * this class keeps them in step.
         */
        @Expose
        @SerializedName("morning")
        private String morning = null;

        @Expose
        @SerializedName("noon")
        private String noon = null;

        @Expose
        @SerializedName("night")
        private String night = null;

        @Expose
        @SerializedName("beforeSleep")
        private String beforeSleep = null;


        /**
         * Each list starts empty, not null, but its setter stores whatever reference it is given,
         * including null. Equals and hashCode accept a null list.
         */
        @Expose
        @SerializedName("medicineMorningName")
        private List<String> medicineMorningName = new ArrayList<String>(); //藥名稱 (早上吃)

        @Expose
        @SerializedName("medicineNoonName")
        private List<String> medicineNoonName = new ArrayList<String>(); //藥名稱 (中午吃)

        @Expose
        @SerializedName("medicineNightName")
        private List<String> medicineNightName = new ArrayList<String>(); //藥名稱 (晚上吃)

        @Expose
        @SerializedName("medicineBeforeSleepName")
        private List<String> medicineBeforeSleepName = new ArrayList<String>(); //藥名稱 (睡前吃)


        /**
         * Lets a subclass that overrides this method refuse equality with plain instances.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof FamilyStatusBallModel.PhysiologicaValueObj;
        }

        /**
         * Compares every field in declaration order and returns false at the first mismatch; the
         * enclosing record is never compared.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof FamilyStatusBallModel.PhysiologicaValueObj)) return false;
            final FamilyStatusBallModel.PhysiologicaValueObj other = (FamilyStatusBallModel.PhysiologicaValueObj) o;
            // Called on other rather than this, so if other is a subclass whose canEqual rejects
            // this type, a.equals(b) and b.equals(a) both give false.
            if (!other.canEqual(this)) return false;
            if (this.getDiastolicBloodPressure() != other.getDiastolicBloodPressure()) return false;
            if (this.getSystolicBloodPressure() != other.getSystolicBloodPressure()) return false;
            final Object $age = this.getAge();
            final Object other$age = other.getAge();
            // The null-safe test used for each reference field: two nulls are equal, a null
            // against a value is not, and otherwise the value's own equals decides.
            if ($age == null ? other$age != null : !$age.equals(other$age)) return false;
            final Object $memo = this.getMemo();
            final Object other$memo = other.getMemo();
            if ($memo == null ? other$memo != null : !$memo.equals(other$memo)) return false;
            final Object $status = this.getStatus();
            final Object other$status = other.getStatus();
            if ($status == null ? other$status != null : !$status.equals(other$status)) return false;
            if (this.getBloodSugar() != other.getBloodSugar()) return false;
            // Double.compare is used instead of != so that two NaN distances count as equal,
            // matching the bit-based hash, while 0.0 and -0.0 count as different.
            if (Double.compare(this.getDistanceDetail(), other.getDistanceDetail()) != 0) return false;
            if (this.getActivitiesSummary() != other.getActivitiesSummary()) return false;
            if (this.getSleepSummary() != other.getSleepSummary()) return false;
            final Object $measureTime = this.getMeasureTime();
            final Object other$measureTime = other.getMeasureTime();
            if ($measureTime == null ? other$measureTime != null : !$measureTime.equals(other$measureTime)) return false;
            final Object $affectId = this.getAffectId();
            final Object other$affectId = other.getAffectId();
            if ($affectId == null ? other$affectId != null : !$affectId.equals(other$affectId)) return false;
            if (Double.compare(this.getAqi(), other.getAqi()) != 0) return false;
            final Object $taiLevelColor = this.getTaiLevelColor();
            final Object other$taiLevelColor = other.getTaiLevelColor();
            if ($taiLevelColor == null ? other$taiLevelColor != null : !$taiLevelColor.equals(other$taiLevelColor)) return false;
            final Object $taiLevelText = this.getTaiLevelText();
            final Object other$taiLevelText = other.getTaiLevelText();
            if ($taiLevelText == null ? other$taiLevelText != null : !$taiLevelText.equals(other$taiLevelText)) return false;
            final Object $taiLangCode = this.getTaiLangCode();
            final Object other$taiLangCode = other.getTaiLangCode();
            if ($taiLangCode == null ? other$taiLangCode != null : !$taiLangCode.equals(other$taiLangCode)) return false;
            final Object $sleepSummaryDetail = this.getSleepSummaryDetail();
            final Object other$sleepSummaryDetail = other.getSleepSummaryDetail();
            // The result here rests on whatever equals
            // TaiPhysiologicalDataModel.SleepSummaryDetail defines or inherits.
            if ($sleepSummaryDetail == null ? other$sleepSummaryDetail != null : !$sleepSummaryDetail.equals(other$sleepSummaryDetail)) return false;
            final Object $data = this.getData();
            final Object other$data = other.getData();
            // ArrayList equality checks size and then each element in order with the element's own
            // equals, so the same items in another order are unequal.
            if ($data == null ? other$data != null : !$data.equals(other$data)) return false;
            final Object $morning = this.getMorning();
            final Object other$morning = other.getMorning();
            if ($morning == null ? other$morning != null : !$morning.equals(other$morning)) return false;
            final Object $noon = this.getNoon();
            final Object other$noon = other.getNoon();
            if ($noon == null ? other$noon != null : !$noon.equals(other$noon)) return false;
            final Object $night = this.getNight();
            final Object other$night = other.getNight();
            if ($night == null ? other$night != null : !$night.equals(other$night)) return false;
            final Object $beforeSleep = this.getBeforeSleep();
            final Object other$beforeSleep = other.getBeforeSleep();
            if ($beforeSleep == null ? other$beforeSleep != null : !$beforeSleep.equals(other$beforeSleep)) return false;
            final Object $medicineMorningName = this.getMedicineMorningName();
            final Object other$medicineMorningName = other.getMedicineMorningName();
            if ($medicineMorningName == null ? other$medicineMorningName != null : !$medicineMorningName.equals(other$medicineMorningName)) return false;
            final Object $medicineNoonName = this.getMedicineNoonName();
            final Object other$medicineNoonName = other.getMedicineNoonName();
            if ($medicineNoonName == null ? other$medicineNoonName != null : !$medicineNoonName.equals(other$medicineNoonName)) return false;
            final Object $medicineNightName = this.getMedicineNightName();
            final Object other$medicineNightName = other.getMedicineNightName();
            if ($medicineNightName == null ? other$medicineNightName != null : !$medicineNightName.equals(other$medicineNightName)) return false;
            final Object $medicineBeforeSleepName = this.getMedicineBeforeSleepName();
            final Object other$medicineBeforeSleepName = other.getMedicineBeforeSleepName();
            if ($medicineBeforeSleepName == null ? other$medicineBeforeSleepName != null : !$medicineBeforeSleepName.equals(other$medicineBeforeSleepName)) return false;
            return true;
        }

        public int getActivitiesSummary() {
            return this.ActivitiesSummary;
        }

        public String getAffectId() {
            return this.affectId;
        }

        /**
         * May return null; assigning the result to an int while it is null throws
         * NullPointerException.
         */
        public Integer getAge() {
            return this.age;
        }

        public double getAqi() {
            return this.aqi;
        }

        public String getBeforeSleep() {
            return this.beforeSleep;
        }

        public int getBloodSugar() {
            return this.BloodSugar;
        }

        /**
         * Returns the live list, not a copy, so a caller's changes alter this object and its hash
         * code. When Gson fills it from JSON, the elements are typed only as Object, so they
         * arrive as Gson's generic maps, lists, strings, numbers and booleans.
         */
        public ArrayList<Object> getData() {
            return this.data;
        }

        public int getDiastolicBloodPressure() {
            return this.diastolicBloodPressure;
        }

        public double getDistanceDetail() {
            return this.distanceDetail;
        }

        public String getMeasureTime() {
            return this.measureTime;
        }

        public List<String> getMedicineBeforeSleepName() {
            return this.medicineBeforeSleepName;
        }

        public List<String> getMedicineMorningName() {
            return this.medicineMorningName;
        }

        public List<String> getMedicineNightName() {
            return this.medicineNightName;
        }

        public List<String> getMedicineNoonName() {
            return this.medicineNoonName;
        }

        public String getMemo() {
            return this.memo;
        }

        public String getMorning() {
            return this.morning;
        }

        public String getNight() {
            return this.night;
        }

        public String getNoon() {
            return this.noon;
        }

        public int getSleepSummary() {
            return this.SleepSummary;
        }

        public TaiPhysiologicalDataModel.SleepSummaryDetail getSleepSummaryDetail() {
            return this.sleepSummaryDetail;
        }

        public String getStatus() {
            return this.status;
        }

        public int getSystolicBloodPressure() {
            return this.systolicBloodPressure;
        }

        public String getTaiLangCode() {
            return this.taiLangCode;
        }

        public String getTaiLevelColor() {
            return this.taiLevelColor;
        }

        public String getTaiLevelText() {
            return this.taiLevelText;
        }

        /**
         * Folds the same fields that equals compares, in the same order, so equal objects hash
         * alike: start at 1, then for each field multiply by 59 and add its hash. Every field is
         * mutable, so changing one after the object goes into a HashSet or serves as a HashMap key
         * makes later lookups for it miss.
         */
        @Override
        public int hashCode() {
            int result = 1;
            // With diastolic 80 and systolic 120: 1*59+80 = 139, then 139*59+120 = 8321. Larger
            // totals wrap around in int arithmetic without error.
            result = result * 59 + this.getDiastolicBloodPressure();
            result = result * 59 + this.getSystolicBloodPressure();
            final Object $age = this.getAge();
            // 43 is added for a null field, so a null still shifts the result; an age of 70 adds
            // 70, its Integer hashCode.
            result = result * 59 + ($age == null ? 43 : $age.hashCode());
            final Object $memo = this.getMemo();
            result = result * 59 + ($memo == null ? 43 : $memo.hashCode());
            final Object $status = this.getStatus();
            result = result * 59 + ($status == null ? 43 : $status.hashCode());
            result = result * 59 + this.getBloodSugar();
            // Doubles are hashed through their IEEE bit pattern with the high and low 32 bits
            // XORed. 0.0 has all bits clear and adds 0; 1.0 has bits 0x3FF0000000000000 and adds
            // 0x3FF00000.
            final long $distanceDetail = Double.doubleToLongBits(this.getDistanceDetail());
            result = result * 59 + (int)($distanceDetail >>> 32 ^ $distanceDetail);
            result = result * 59 + this.getActivitiesSummary();
            result = result * 59 + this.getSleepSummary();
            final Object $measureTime = this.getMeasureTime();
            result = result * 59 + ($measureTime == null ? 43 : $measureTime.hashCode());
            final Object $affectId = this.getAffectId();
            result = result * 59 + ($affectId == null ? 43 : $affectId.hashCode());
            final long $aqi = Double.doubleToLongBits(this.getAqi());
            result = result * 59 + (int)($aqi >>> 32 ^ $aqi);
            final Object $taiLevelColor = this.getTaiLevelColor();
            result = result * 59 + ($taiLevelColor == null ? 43 : $taiLevelColor.hashCode());
            final Object $taiLevelText = this.getTaiLevelText();
            result = result * 59 + ($taiLevelText == null ? 43 : $taiLevelText.hashCode());
            final Object $taiLangCode = this.getTaiLangCode();
            result = result * 59 + ($taiLangCode == null ? 43 : $taiLangCode.hashCode());
            final Object $sleepSummaryDetail = this.getSleepSummaryDetail();
            result = result * 59 + ($sleepSummaryDetail == null ? 43 : $sleepSummaryDetail.hashCode());
            final Object $data = this.getData();
            result = result * 59 + ($data == null ? 43 : $data.hashCode());
            final Object $morning = this.getMorning();
            result = result * 59 + ($morning == null ? 43 : $morning.hashCode());
            final Object $noon = this.getNoon();
            result = result * 59 + ($noon == null ? 43 : $noon.hashCode());
            final Object $night = this.getNight();
            result = result * 59 + ($night == null ? 43 : $night.hashCode());
            final Object $beforeSleep = this.getBeforeSleep();
            result = result * 59 + ($beforeSleep == null ? 43 : $beforeSleep.hashCode());
            final Object $medicineMorningName = this.getMedicineMorningName();
            result = result * 59 + ($medicineMorningName == null ? 43 : $medicineMorningName.hashCode());
            final Object $medicineNoonName = this.getMedicineNoonName();
            result = result * 59 + ($medicineNoonName == null ? 43 : $medicineNoonName.hashCode());
            final Object $medicineNightName = this.getMedicineNightName();
            result = result * 59 + ($medicineNightName == null ? 43 : $medicineNightName.hashCode());
            final Object $medicineBeforeSleepName = this.getMedicineBeforeSleepName();
            result = result * 59 + ($medicineBeforeSleepName == null ? 43 : $medicineBeforeSleepName.hashCode());
            return result;
        }

        public void setActivitiesSummary(final int ActivitiesSummary) {
            this.ActivitiesSummary = ActivitiesSummary;
        }

        public void setAffectId(final String affectId) {
            this.affectId = affectId;
        }

        public void setAge(final Integer age) {
            this.age = age;
        }

        public void setAqi(final double aqi) {
            this.aqi = aqi;
        }

        public void setBeforeSleep(final String beforeSleep) {
            this.beforeSleep = beforeSleep;
        }

        public void setBloodSugar(final int BloodSugar) {
            this.BloodSugar = BloodSugar;
        }

        /**
         * Stores the given reference as is, null included, so later changes made through the
         * caller's list show up here.
         */
        public void setData(final ArrayList<Object> data) {
            this.data = data;
        }

        public void setDiastolicBloodPressure(final int diastolicBloodPressure) {
            this.diastolicBloodPressure = diastolicBloodPressure;
        }

        public void setDistanceDetail(final double distanceDetail) {
            this.distanceDetail = distanceDetail;
        }

        public void setMeasureTime(final String measureTime) {
            this.measureTime = measureTime;
        }

        public void setMedicineBeforeSleepName(final List<String> medicineBeforeSleepName) {
            this.medicineBeforeSleepName = medicineBeforeSleepName;
        }

        public void setMedicineMorningName(final List<String> medicineMorningName) {
            this.medicineMorningName = medicineMorningName;
        }

        public void setMedicineNightName(final List<String> medicineNightName) {
            this.medicineNightName = medicineNightName;
        }

        public void setMedicineNoonName(final List<String> medicineNoonName) {
            this.medicineNoonName = medicineNoonName;
        }

        public void setMemo(final String memo) {
            this.memo = memo;
        }

        public void setMorning(final String morning) {
            this.morning = morning;
        }

        public void setNight(final String night) {
            this.night = night;
        }

        public void setNoon(final String noon) {
            this.noon = noon;
        }

        public void setSleepSummary(final int SleepSummary) {
            this.SleepSummary = SleepSummary;
        }

        public void setSleepSummaryDetail(final TaiPhysiologicalDataModel.SleepSummaryDetail sleepSummaryDetail) {
            this.sleepSummaryDetail = sleepSummaryDetail;
        }

        public void setStatus(final String status) {
            this.status = status;
        }

        public void setSystolicBloodPressure(final int systolicBloodPressure) {
            this.systolicBloodPressure = systolicBloodPressure;
        }

        public void setTaiLangCode(final String taiLangCode) {
            this.taiLangCode = taiLangCode;
        }

        public void setTaiLevelColor(final String taiLevelColor) {
            this.taiLevelColor = taiLevelColor;
        }

        public void setTaiLevelText(final String taiLevelText) {
            this.taiLevelText = taiLevelText;
        }

        /**
         * Prints every field in declaration order, lists through their own toString and nulls as
         * null. It leaves out the enclosing record, so the outer Lombok toString that prints this
         * object does not recurse.
         */
        @Override
        public String toString() {
            return "FamilyStatusBallModel.PhysiologicaValueObj(diastolicBloodPressure=" + this.getDiastolicBloodPressure() + ", systolicBloodPressure=" + this.getSystolicBloodPressure() + ", age=" + this.getAge() + ", memo=" + this.getMemo() + ", status=" + this.getStatus() + ", BloodSugar=" + this.getBloodSugar() + ", distanceDetail=" + this.getDistanceDetail() + ", ActivitiesSummary=" + this.getActivitiesSummary() + ", SleepSummary=" + this.getSleepSummary() + ", measureTime=" + this.getMeasureTime() + ", affectId=" + this.getAffectId() + ", aqi=" + this.getAqi() + ", taiLevelColor=" + this.getTaiLevelColor() + ", taiLevelText=" + this.getTaiLevelText() + ", taiLangCode=" + this.getTaiLangCode() + ", sleepSummaryDetail=" + this.getSleepSummaryDetail() + ", data=" + this.getData() + ", morning=" + this.getMorning() + ", noon=" + this.getNoon() + ", night=" + this.getNight() + ", beforeSleep=" + this.getBeforeSleep() + ", medicineMorningName=" + this.getMedicineMorningName() + ", medicineNoonName=" + this.getMedicineNoonName() + ", medicineNightName=" + this.getMedicineNightName() + ", medicineBeforeSleepName=" + this.getMedicineBeforeSleepName() + ")";
        }
    }


}
