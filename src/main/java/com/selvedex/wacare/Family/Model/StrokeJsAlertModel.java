/*
 * Groups six values that Gson binds to a JSON object: two type strings, a nested StrokeModel under
 * "data", a score, a string under "SID" and an emergency type. All six carry @Expose and start as
 * null, so a partial JSON object leaves the missing ones null. equals, hashCode and toString read
 * every field in the same order. They pass the nested object to its own equals, hashCode and
 * toString.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StrokeJsAlertModel implements Serializable {
	@Expose
	@SerializedName("webviewType")
	private String webviewType = null;

	@Expose
	@SerializedName("eventType")
	private String eventType = null;


	/**
	 * Gson builds this nested object from the "data" value. Whether two instances of this class
	 * compare equal depends partly on StrokeModel's own equals, which is called directly.
	 */
	@Expose
	 @SerializedName("data")
	private StrokeModel data = null;


	@Expose
	 @SerializedName("score")
	private Integer score = null;

	/**
	 * The Java name scaleType differs from the JSON key "SID". Renaming the field leaves the JSON
	 * unchanged, but changing the annotation breaks the mapping.
	 */
	@Expose
	 @SerializedName("SID")
	private String scaleType = null;

	/**
	 * This is a boxed Integer, so null here stays distinct from every number, and this class
	 * enforces no range on it.
	 */
	@Expose
	@SerializedName("emergencyType")
	private Integer emergencyType = null;

	protected boolean canEqual(Object other) {
		return other instanceof StrokeJsAlertModel;
	}

	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof StrokeJsAlertModel)) return false;
		StrokeJsAlertModel other = (StrokeJsAlertModel)o;
		if (!other.canEqual(this)) return false;
		Object this$webviewType = getWebviewType(), other$webviewType = other.getWebviewType();
		if ((this$webviewType == null) ? (other$webviewType != null) : !this$webviewType.equals(other$webviewType)) return false;
		Object this$eventType = getEventType(), other$eventType = other.getEventType();
		if ((this$eventType == null) ? (other$eventType != null) : !this$eventType.equals(other$eventType)) return false;
		Object this$data = getData(), other$data = other.getData();
		// The null check covers only this level: when both data objects are present, the
		// comparison is decided by StrokeModel.equals.
		if ((this$data == null) ? (other$data != null) : !this$data.equals(other$data)) return false;
		Object this$score = getScore(), other$score = other.getScore();
		if ((this$score == null) ? (other$score != null) : !this$score.equals(other$score)) return false;
		Object this$scaleType = getScaleType(), other$scaleType = other.getScaleType();
		if ((this$scaleType == null) ? (other$scaleType != null) : !this$scaleType.equals(other$scaleType)) return false;
		Object this$emergencyType = getEmergencyType(), other$emergencyType = other.getEmergencyType();
		return !((this$emergencyType == null) ? (other$emergencyType != null) : !this$emergencyType.equals(other$emergencyType));
	}

	public StrokeModel getData() {
		return this.data;
	}

	public Integer getEmergencyType() {
		return this.emergencyType;
	}

	public String getEventType() {
		return this.eventType;
	}

	public String getScaleType() {
		return this.scaleType;
	}

	public Integer getScore() {
		return this.score;
	}

	public String getWebviewType() {
		return this.webviewType;
	}

	/**
	 * Uses the same multiply-by-59 fold, in the same field order as equals, with 43 for null. With
	 * all six fields null the result runs 1, 102, 6061, 357642 and onward, and a non-null data
	 * object contributes StrokeModel.hashCode.
	 */
	public int hashCode() {
		int result = 1;
		Object $webviewType = getWebviewType();
		result = result * 59 + (($webviewType == null) ? 43 : $webviewType.hashCode());
		Object $eventType = getEventType();
		result = result * 59 + (($eventType == null) ? 43 : $eventType.hashCode());
		Object $data = getData();
		result = result * 59 + (($data == null) ? 43 : $data.hashCode());
		Object $score = getScore();
		result = result * 59 + (($score == null) ? 43 : $score.hashCode());
		Object $scaleType = getScaleType();
		result = result * 59 + (($scaleType == null) ? 43 : $scaleType.hashCode());
		Object $emergencyType = getEmergencyType();
		return result * 59 + (($emergencyType == null) ? 43 : $emergencyType.hashCode());
	}

	public void setData(StrokeModel data) {
		this.data = data;
	}

	public void setEmergencyType(Integer emergencyType) {
		this.emergencyType = emergencyType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setScaleType(String scaleType) {
		this.scaleType = scaleType;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public void setWebviewType(String webviewType) {
		this.webviewType = webviewType;
	}

	public String toString() {
		return "StrokeJsAlertModel(webviewType=" + getWebviewType() + ", eventType=" + getEventType() + ", data=" + getData() + ", score=" + getScore() + ", scaleType=" + getScaleType() + ", emergencyType=" + getEmergencyType() + ")";
	}
}
