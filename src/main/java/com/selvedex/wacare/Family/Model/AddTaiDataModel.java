/*
 * Generic envelope around a payload of type T. It carries the user, the data type, the service
 * type, a time window and a flag to overwrite the platform's data for the day. Gson can fill T as
 * a concrete type only when the caller gives it the full generic type.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Family.BloodPressure.AiDetailModel;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
public class AddTaiDataModel<T> implements Serializable {

    @Expose
    @SerializedName("data")
    private T data = null;

    @Expose
    @SerializedName("userId")
    private String userId = null;

    @Expose
    @SerializedName("dataType")
    private String dataType = null;

    @Expose
    @SerializedName("serviceType")
    private String serviceType = null;

    @Expose
    @SerializedName("dataTime")
    private String dataTime = null;

    /**
     * An Integer here, unlike the String key in AQIGpsModel, so null means no key was set.
     */
    @Expose
    @SerializedName("key")
    private Integer key = null;

    /**
     * Start and end bound the data as plain strings; nothing here checks their format or that
     * start comes before end.
     */
    @Expose
    @SerializedName("startDataDateTime")
    private String startDataDateTime = null;

    @Expose
    @SerializedName("endDataDateTime")
    private String endDataDateTime = null;

    //平台當日資料要覆寫
    @Expose
    @SerializedName("isTodayOverWrite")
    private boolean isTodayOverWrite = false;

    /**
     * Left out of the Lombok equals, hashCode and toString, so envelopes that differ only in AI
     * detail compare as equal. Gson still writes it under AiDetail.
     */
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    @Expose
    @SerializedName("AiDetail")
    private AiDetailModel aiDetailModel = null;
}
