/*
 * Holds one record as Gson reads it from JSON: one group of fields for readings, medicine times
 * and revisits, and a second group for table results with hospital and user. Lombok's @Data adds
 * getters, setters, equals, hashCode and toString over all fields.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Family.FamilyRevisit.RevisitModel.ReVisitModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Java serialization of an instance also needs the classes of reVisitModel and the list contents
 * to be serializable, or writeObject throws NotSerializableException.
 */
@Data
public class TaiListDataModel implements Serializable {
    /*健康數據*/
    @SerializedName("PresentDate")
    @Expose
    private String PresentDate = null;
    @SerializedName("ReturnVisitDateTime")
    @Expose
    private String ReturnVisitDateTime = null;
    /**
     * The levels are boxed Integer, so a key missing from the JSON stays null instead of 0.
     */
    @SerializedName("ReturnVisit_LEVEL")
    @Expose
    private Integer ReturnVisitLEVEL = null;
    @SerializedName("reVisit")
    @Expose
    private ReVisitModel reVisitModel = null;
    @SerializedName("BeforeSleepMedicine")
    @Expose
    private String BeforeSleepMedicine = null;
    @SerializedName("Medicine_LEVEL")
    @Expose
    private Integer MedicineLEVEL = null;
    @SerializedName("MorningMedicine")
    @Expose
    private String MorningMedicine = null;
    @SerializedName("NightMedicine")
    @Expose
    private String NightMedicine = null;
    @SerializedName("NoonMedicine")
    @Expose
    private String NoonMedicine = null;
    @SerializedName("PresentTime")
    @Expose
    private String PresentTime = null;
    @SerializedName("medicineNameList")
    @Expose
    private List<String> medicineNameList = null;

    @SerializedName("level")
    @Expose
    private Integer level = null;
    @SerializedName("Ruler_id")
    @Expose
    private String Ruler_id = null;
    @SerializedName("examId")
    @Expose
    private String examId = null;
    /**
     * As an Object, Gson picks the type from the JSON: a number arrives as Double (120 becomes
     * 120.0), a string as String, an object as a map.
     */
    @SerializedName("examValue")
    @Expose
    private Object examValue = null;
    @SerializedName("level_name")
    @Expose
    private String level_name = null;

    /*癌症資料*/
    @SerializedName("TalbeBexId")
    @Expose
    private String talbeBexId;
    @SerializedName("TalbeBexItemName")
    @Expose
    private String talbeBexItemName;
    @SerializedName("TalbeBexLevel")
    @Expose
    private Integer talbeBexLevel;
    @SerializedName("TalbeBexName")
    @Expose
    private String talbeBexName;
    @SerializedName("TalbeBexResult")
    @Expose
    private String talbeBexResult;
    @SerializedName("TalbeBexSuggestion")
    @Expose
    private String talbeBexSuggestion;
    @SerializedName("TalbeBexTime")
    @Expose
    private String talbeBexTime;
    @SerializedName("HospitalName")
    @Expose
    private String hospitalName;
    @SerializedName("UserId")
    @Expose
    private String userId;

    /**
     * Reading accepts "SymptomId" or "symptomId"; writing always uses "SymptomId".
     */
    @SerializedName(value = "SymptomId", alternate = "symptomId")
    @Expose
    private String SymptomId;
}
