/*
 * Carries start-up values for a web view. Gson reads and writes them under the given JSON keys,
 * Lombok generates the accessors, equals and hashCode, and every field starts as null.
 */
package com.selvedex.wacare.Family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class WebViewInitDataModel implements Serializable {
  @Expose
  @SerializedName("isMyView")
  private Boolean isMyView = null;
  @Expose
  @SerializedName("isCurrentWeek")
  private Boolean isCurrentWeek = null;
  @Expose
  @SerializedName("weeklyEducationVideoDate")
  private String weeklyEducationVideoDate = null;
  @Expose
  @SerializedName("weeklyEducationVideoFullStr")
  private String weeklyEducationVideoFullStr = null;
}
