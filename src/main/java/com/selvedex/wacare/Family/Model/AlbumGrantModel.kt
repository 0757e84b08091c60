/*
 * Carries one album record through Gson, each property bound to a camelCase JSON key and nullable,
 * so a key absent from the JSON stays null.
 */
package com.selvedex.wacare.Family.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so a no-argument constructor exists; isGrant as Boolean? keeps
 * an absent value apart from false.
 */
data class AlbumGrantModel   (

	@SerializedName("albumCover") @Expose var albumCover		: String?		= null,
	@SerializedName("albumId") @Expose var albumId			: String?		= null,
	@SerializedName("albumName") @Expose var albumName    		: String?		= null,
	@SerializedName("albumRowKey") @Expose var albumRowKey   		: String?		= null,
	@SerializedName("createTime") @Expose var createTime    		: String?		= null,
	@SerializedName("description") @Expose var description		: String?		= null,
	@SerializedName("firstPicUri") @Expose var firstPicUri		: String?		= null,
	@SerializedName("granteeId") @Expose var granteeId		: String?		= null,
	@SerializedName("isGrant") @Expose var isGrant				: Boolean?			= null,
	@SerializedName("userId") @Expose var userId				: String?		= null


) : Serializable
