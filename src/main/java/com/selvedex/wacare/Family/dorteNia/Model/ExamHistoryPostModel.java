/*
 * Gson-mapped request body holding an owner id, a date-time string, exams and photos. Lombok @Data
 * generates accessors, equals and hashCode.
 */
package com.selvedex.wacare.Family.dorteNia.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;

import java.util.Collections;
import java.util.List;

import lombok.Data;

@Data
public class ExamHistoryPostModel {
    @Expose
    @SerializedName("ownerId")
    private String ownerId = null;

    @Expose
    @SerializedName("dataDateTime")
    private String dataDateTime = null;

    /**
     * Both lists start as immutable empty lists, so callers must set new lists before adding
     * items.
     */
    @Expose
    @SerializedName("examList")
    private List<Exam> examList = Collections.emptyList();

    @Expose
    @SerializedName("photoList")
    private List<ExamPhotoModel> photoList = Collections.emptyList();

}
