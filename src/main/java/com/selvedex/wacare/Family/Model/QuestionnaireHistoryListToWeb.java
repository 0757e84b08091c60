/*
 * Date, time and score strings for one questionnaire history row; JSON keys match the field names.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class QuestionnaireHistoryListToWeb  implements Serializable {

    @Expose
    private String date ="";
    @Expose
    private String time = "";
    @Expose
    private String score = "";

}
