/*
 * Holds nine nullable values that Gson maps to and from a JSON object: one date-time string and
 * eight Integer flags, each bound to its key by @SerializedName. Callers fill it either by
 * deserialization or through the setters, then read it back through the getters. equals, hashCode
 * and toString all read the fields through those getters in the same order, so a new field has to
 * be added to all three. Every field starts as null, and Gson's default settings leave null fields
 * out of the JSON they write.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is mutable, so changing one after the instance is stored as a HashMap key or HashSet
 * element changes its hashCode, and the collection can no longer find it.
 */
public class SitiuationModel implements Serializable {
	/**
	 * The date-time is kept as the raw string from the JSON, and nothing in this class parses it
	 * or checks its format.
	 */
	@Expose
	@SerializedName("ReturnVisitDateTime")
	private String ReturnVisitDateTime = null;

	/**
	 * The eight flags are boxed Integers, so null (the key is absent or set to JSON null) stays
	 * distinct from every number. This class puts no limit on which numbers they may hold.
	 */
	@Expose
	 @SerializedName("hasFaceDrooping")
	private Integer hasFaceDrooping = null;

	@Expose
	@SerializedName("hasArmWeakness")
	private Integer hasArmWeakness = null;

	@Expose
	@SerializedName("hasSpeechDifficulty")
	private Integer hasSpeechDifficulty = null;

	@Expose
	@SerializedName("hasNoseBleeding")
	private Integer hasNoseBleeding = null;

	@Expose
	@SerializedName("hasGingivalBleeding")
	private Integer hasGingivalBleeding = null;

	@Expose
	@SerializedName("hasHematuria")
	private Integer hasHematuria = null;

	@Expose
	@SerializedName("hasBloodyStool")
	private Integer hasBloodyStool = null;

	@Expose
	@SerializedName("hasBruise")
	private Integer hasBruise = null;

	/**
	 * Part of the equals contract: a subclass that adds state can override this to refuse plain
	 * instances, so that a.equals(b) and b.equals(a) still agree.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof SitiuationModel;
	}

	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof SitiuationModel)) return false;
		SitiuationModel other = (SitiuationModel)o;
		// Asks the other object rather than this one, so a subclass that overrides canEqual can
		// decline equality with a plain SitiuationModel.
		if (!other.canEqual(this)) return false;
		// A pair of fields counts as equal when both are null or when equals holds between them.
		// The first mismatch returns false, so the later fields are never read.
		Object this$ReturnVisitDateTime = getReturnVisitDateTime(), other$ReturnVisitDateTime = other.getReturnVisitDateTime();
		if ((this$ReturnVisitDateTime == null) ? (other$ReturnVisitDateTime != null) : !this$ReturnVisitDateTime.equals(other$ReturnVisitDateTime)) return false;
		Object this$hasFaceDrooping = getHasFaceDrooping(), other$hasFaceDrooping = other.getHasFaceDrooping();
		if ((this$hasFaceDrooping == null) ? (other$hasFaceDrooping != null) : !this$hasFaceDrooping.equals(other$hasFaceDrooping)) return false;
		Object this$hasArmWeakness = getHasArmWeakness(), other$hasArmWeakness = other.getHasArmWeakness();
		if ((this$hasArmWeakness == null) ? (other$hasArmWeakness != null) : !this$hasArmWeakness.equals(other$hasArmWeakness)) return false;
		Object this$hasSpeechDifficulty = getHasSpeechDifficulty(), other$hasSpeechDifficulty = other.getHasSpeechDifficulty();
		if ((this$hasSpeechDifficulty == null) ? (other$hasSpeechDifficulty != null) : !this$hasSpeechDifficulty.equals(other$hasSpeechDifficulty)) return false;
		Object this$hasNoseBleeding = getHasNoseBleeding(), other$hasNoseBleeding = other.getHasNoseBleeding();
		if ((this$hasNoseBleeding == null) ? (other$hasNoseBleeding != null) : !this$hasNoseBleeding.equals(other$hasNoseBleeding)) return false;
		Object this$hasGingivalBleeding = getHasGingivalBleeding(), other$hasGingivalBleeding = other.getHasGingivalBleeding();
		if ((this$hasGingivalBleeding == null) ? (other$hasGingivalBleeding != null) : !this$hasGingivalBleeding.equals(other$hasGingivalBleeding)) return false;
		Object this$hasHematuria = getHasHematuria(), other$hasHematuria = other.getHasHematuria();
		if ((this$hasHematuria == null) ? (other$hasHematuria != null) : !this$hasHematuria.equals(other$hasHematuria)) return false;
		Object this$hasBloodyStool = getHasBloodyStool(), other$hasBloodyStool = other.getHasBloodyStool();
		if ((this$hasBloodyStool == null) ? (other$hasBloodyStool != null) : !this$hasBloodyStool.equals(other$hasBloodyStool)) return false;
		Object this$hasBruise = getHasBruise(), other$hasBruise = other.getHasBruise();
		return !((this$hasBruise == null) ? (other$hasBruise != null) : !this$hasBruise.equals(other$hasBruise));
	}

	public Integer getHasArmWeakness() {
		return this.hasArmWeakness;
	}

	public Integer getHasBloodyStool() {
		return this.hasBloodyStool;
	}

	public Integer getHasBruise() {
		return this.hasBruise;
	}

	public Integer getHasFaceDrooping() {
		return this.hasFaceDrooping;
	}

	public Integer getHasGingivalBleeding() {
		return this.hasGingivalBleeding;
	}

	public Integer getHasHematuria() {
		return this.hasHematuria;
	}

	public Integer getHasNoseBleeding() {
		return this.hasNoseBleeding;
	}

	public Integer getHasSpeechDifficulty() {
		return this.hasSpeechDifficulty;
	}

	public String getReturnVisitDateTime() {
		return this.ReturnVisitDateTime;
	}

	/**
	 * Folds the nine fields in the same order as equals. It starts at 1, then for each field
	 * multiplies by 59 and adds that field's hash, or 43 when the field is null; int overflow
	 * wraps silently. With every field null this gives 1*59+43 = 102, then 102*59+43 = 6061, and
	 * so on for seven more steps, so equal objects always hash alike.
	 */
	public int hashCode() {
		int result = 1;
		Object $ReturnVisitDateTime = getReturnVisitDateTime();
		result = result * 59 + (($ReturnVisitDateTime == null) ? 43 : $ReturnVisitDateTime.hashCode());
		Object $hasFaceDrooping = getHasFaceDrooping();
		result = result * 59 + (($hasFaceDrooping == null) ? 43 : $hasFaceDrooping.hashCode());
		Object $hasArmWeakness = getHasArmWeakness();
		result = result * 59 + (($hasArmWeakness == null) ? 43 : $hasArmWeakness.hashCode());
		Object $hasSpeechDifficulty = getHasSpeechDifficulty();
		result = result * 59 + (($hasSpeechDifficulty == null) ? 43 : $hasSpeechDifficulty.hashCode());
		Object $hasNoseBleeding = getHasNoseBleeding();
		result = result * 59 + (($hasNoseBleeding == null) ? 43 : $hasNoseBleeding.hashCode());
		Object $hasGingivalBleeding = getHasGingivalBleeding();
		result = result * 59 + (($hasGingivalBleeding == null) ? 43 : $hasGingivalBleeding.hashCode());
		Object $hasHematuria = getHasHematuria();
		result = result * 59 + (($hasHematuria == null) ? 43 : $hasHematuria.hashCode());
		Object $hasBloodyStool = getHasBloodyStool();
		result = result * 59 + (($hasBloodyStool == null) ? 43 : $hasBloodyStool.hashCode());
		Object $hasBruise = getHasBruise();
		return result * 59 + (($hasBruise == null) ? 43 : $hasBruise.hashCode());
	}

	public void setHasArmWeakness(Integer hasArmWeakness) {
		this.hasArmWeakness = hasArmWeakness;
	}

	public void setHasBloodyStool(Integer hasBloodyStool) {
		this.hasBloodyStool = hasBloodyStool;
	}

	public void setHasBruise(Integer hasBruise) {
		this.hasBruise = hasBruise;
	}

	public void setHasFaceDrooping(Integer hasFaceDrooping) {
		this.hasFaceDrooping = hasFaceDrooping;
	}

	public void setHasGingivalBleeding(Integer hasGingivalBleeding) {
		this.hasGingivalBleeding = hasGingivalBleeding;
	}

	public void setHasHematuria(Integer hasHematuria) {
		this.hasHematuria = hasHematuria;
	}

	public void setHasNoseBleeding(Integer hasNoseBleeding) {
		this.hasNoseBleeding = hasNoseBleeding;
	}

	public void setHasSpeechDifficulty(Integer hasSpeechDifficulty) {
		this.hasSpeechDifficulty = hasSpeechDifficulty;
	}

	public void setReturnVisitDateTime(String ReturnVisitDateTime) {
		this.ReturnVisitDateTime = ReturnVisitDateTime;
	}

	/**
	 * Null fields print as the text "null", so an unset flag and a flag sent as JSON null look the
	 * same here.
	 */
	public String toString() {
		return "SitiuationModel(ReturnVisitDateTime=" + getReturnVisitDateTime() + ", hasFaceDrooping=" + getHasFaceDrooping() + ", hasArmWeakness=" + getHasArmWeakness() + ", hasSpeechDifficulty=" + getHasSpeechDifficulty() + ", hasNoseBleeding=" + getHasNoseBleeding() + ", hasGingivalBleeding=" + getHasGingivalBleeding() + ", hasHematuria=" + getHasHematuria() + ", hasBloodyStool=" + getHasBloodyStool() + ", hasBruise=" + getHasBruise() + ")";
	}
}
