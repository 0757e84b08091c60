/*
 * Holds seven broadcast flags, split into personal and family health levels plus a weekly news
 * switch, each bound to a PascalCase JSON key.
 */
package com.selvedex.wacare.Family.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each flag is Boolean? defaulting to null, so a flag absent from the JSON stays null rather than
 * false.
 */
data class BroadcastRuleModel2   (

	@SerializedName("PersonalHealthWarn") @Expose var personalHealthWarn		: Boolean?			= null,
	@SerializedName("HealthNewsEveryWeek") @Expose var healthNewsEveryWeek		: Boolean?			= null,
	@SerializedName("PersonalHealthNormal") @Expose var personalHealthNormal		: Boolean?			= null,
	@SerializedName("FamilyHealthAbnormal") @Expose var familyHealthAbnormal		: Boolean?			= null,
	@SerializedName("FamilyHealthWarn") @Expose var familyHealthWarn		: Boolean?			= null,
	@SerializedName("FamilyHealthNormal") @Expose var familyHealthNormal		: Boolean?			= null,
	@SerializedName("PersonalHealthAbnormal") @Expose var personalHealthAbnormal  : Boolean?			= null

) : Serializable
