/*
 * Pairs a key, user id and type with a nested rule object, all bound to PascalCase JSON names.
 */
package com.selvedex.wacare.Family.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization also writes the nested rule, which works because BroadcastRuleModel2 is
 * Serializable too.
 */
data class BroadcastRuleModel   (

	@SerializedName("Key") @Expose var key			: Int?			= null,
	@SerializedName("UserId") @Expose var userId		: String?		= null,
	@SerializedName("Type") @Expose var type		: String?		= null,
	@SerializedName("BroadcastRule") @Expose var broadcastRule  : BroadcastRuleModel2?	= null

) : Serializable
