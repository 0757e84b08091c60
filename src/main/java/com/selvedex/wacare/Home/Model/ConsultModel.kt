/*
 * Holds one consultant's record as Gson reads it from or writes it to JSON, under the keys given
 * in each SerializedName. The record covers identity, category and expertise, languages, licences,
 * online status, pricing, counters, location, public keys and flags. Because every constructor
 * parameter has a default, Kotlin also generates a no-argument constructor, so keys missing from
 * the JSON keep their defaults. For example, ConsultDefaultMinute stays 5, isNotify stays true,
 * consultId and categoryId stay empty strings, and isFavorite and webReservation stay false. All
 * other missing keys stay null.
 */
package com.selvedex.wacare.Home.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selvedex.wacare.Expert.model.ExpertLicenseModel
import com.selvedex.wacare.SQLite.Expert.expertExpertise.data.ExpertExpertise
import com.selvedex.wacare.SQLite.Language.data.Language
import java.io.Serializable

/**
 * Expose matters only when the Gson instance excludes fields without that annotation. In that case
 * cateBarTitleId, the one field here without Expose, is neither read nor written, while its
 * SerializedName still sets its key for any other Gson. Implementing Serializable lets an instance
 * travel through Java serialization, such as an Intent extra. Writing it also serializes the
 * nested expertise, language and licence lists and the keyword map, so their element types must be
 * serializable too. The generated equals and hashCode compare every constructor property,
 * including these lists and the map.
 */
data class ConsultModel(
        @SerializedName("key")
        @Expose
        var key: String? = null,

        @SerializedName("UserId")
        @Expose
        var userId: String? = null,

        @SerializedName("ConsultId")
        @Expose
        var consultId: String = "",

        @SerializedName("ConsultName")
        @Expose
        var consultName: String? = null,

        @SerializedName("ConsultPic")
        @Expose
        var consultPic: String? = null,

        @SerializedName("ConsultGender")
        @Expose
        var consultGender: String? = null,

        @SerializedName("Experience")
        @Expose
        var experience: String? = null,

        @SerializedName("Description")
        @Expose
        var description: String? = null,

        @SerializedName("CategoryId")
        @Expose
        var categoryId: String = "",

        @SerializedName("ExpertiseId")
        @Expose
        var expertiseList: List<ExpertExpertise>? = null,

        @SerializedName("ExpertiseDescription")
        @Expose
        var expertiseDescription: String? = null,

        @SerializedName("IsCertificationExpertiseDescription")
        @Expose
        var certificationExpertiseDescription: String? = null,

        @SerializedName("ExpertiseName")
        @Expose
        var expertiseName: String? = null,

        @SerializedName("IsOnline")
        @Expose
        var isOnline: Boolean? = null,

        @SerializedName("OnlineStatus")
        @Expose
        var onlineStatus: String? = null,

        @SerializedName("Favorite")
        @Expose
        var isFavorite: Boolean = false,

        @SerializedName("FavoriteCount")
        @Expose
        var favoriteCount: Int? = null,

        @SerializedName("ConsultPerTimePrice")
        @Expose
        var ConsultPerTimePrice: Double? = null,

        @SerializedName("expertIdentity")
        @Expose
        var expertIdentity: String? = null,

        @SerializedName("Currency")
        @Expose
        var currency: String? = null,

        @SerializedName("KeyWord")
        @Expose
        var keyWordMap:  Map<String, List<String>>? = null,

        @SerializedName("Language")
        @Expose
        var langList: List<Language>? = null,

        @SerializedName("IsCertification")
        @Expose
        var isCertification: Boolean? = null,

        @SerializedName("License")
        @Expose
        var licenseList: List<ExpertLicenseModel>? = null,

        @SerializedName("CertificationTime")
        @Expose
        var certificationTime:String? = null,

        @SerializedName("TransactionState")
        @Expose
        var transactionState:String? = null,

        @SerializedName("ConsultationTimes")
        @Expose
        var consultationTimes: Int? = null,

        @SerializedName("AvgConsultationOnlineTime")
        @Expose
        var avgConsultationOnlineTime: Int? = null,

        @SerializedName("UpdateTime")
        @Expose
        var updateTime: String? = null,

        @SerializedName("createTime")
        @Expose
        var createTime: String? = null,

        @SerializedName("cateBarTitleId")
        var cateBarTitleId: Int? = null,

        @SerializedName("CategoryName")
        @Expose
        var categoryName: String? = null,

        @SerializedName("NativeCode")
        @Expose
        var nativeCode: String? = null,

        @SerializedName("ExpectedOnlineTime")
        @Expose
        var expectedOnlineTime: String? = null,

        @SerializedName("Message")
        @Expose
        var message: String? = null,

        @SerializedName("familyPublicEccKey")
        @Expose
        var familyPublicEccKey: String? = null,

        @SerializedName("familyPublicRsaKey")
        @Expose
        var familyPublicRsaKey: String? = null,

        @SerializedName("isNotify")
        @Expose
        var isNotify: Boolean? = true,

        @SerializedName("SortStatusCode")
        @Expose
        var sortStatusCode: Int? = null,

         @SerializedName("ConsultingUserId")
        @Expose
        var consultingUserId: String? = null,

        @SerializedName("ServiceLatitude")
        @Expose
        var serviceLatitude: Double? = null,

        @SerializedName("ServiceLongitude")
        @Expose
        var serviceLongitude: Double? = null,

        @SerializedName("ServiceAddress")
        @Expose
        var serviceAddress: String? = null,

        @SerializedName("Distance")
        @Expose
        var distance: Double? = null,

        @SerializedName("OrganizationId")
        @Expose
        var organizationId:String? = null,

        @SerializedName("IsReceipt")
        @Expose
        var IsReceipt: Boolean? = null,

        @SerializedName("ConsultDefaultMinute")
        @Expose
        var ConsultDefaultMinute: Int = 5,

        @SerializedName("WebReservation")
        @Expose
        var webReservation: Boolean = false

) : Serializable
