/*
 * Holds one expert's profile as a mutable data class. Gson fills its fields from the JSON keys
 * named in each @SerializedName, and @Expose marks which fields take part when Gson is set to
 * honour that annotation. Fields with no @SerializedName, such as sortStatusCode and isCheck, use
 * their Kotlin names as JSON keys. Every constructor parameter has a default, so Kotlin also emits
 * a no-argument constructor, and an instance built that way starts from these defaults until
 * parsed values overwrite them. The two setters let callers write possibly-null ids into the
 * non-null id fields.
 */
package com.selvedex.wacare.SQLite.Expert.expertAll.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selvedex.wacare.Expert.model.ExpertLicenseModel
import com.selvedex.wacare.SQLite.Expert.expertExpertise.data.ExpertExpertise
import com.selvedex.wacare.SQLite.Language.data.Language
import java.io.Serializable

data class Expert(
    @Expose
    @SerializedName("UserId")
    var userId: String? = null,

    @Expose
    @SerializedName("ConsultId")
    var consultId: String = "",

    @Expose
    @SerializedName("ConsultName")
    var consultName: String? = null,

    @Expose
    @SerializedName("ConsultPic")
    var consultPic: String? = null,
    @Expose
    @SerializedName("ConsultGender")
    var consultGender: String? = null,
    @Expose
    @SerializedName("Experience")
    var experience: String? = null,

    @Expose
    @SerializedName("Description")
    var description: String? = null,

    @Expose
    @SerializedName("CategoryId")
    var categoryId: String = "",
    @Expose
    @SerializedName("ExpertiseId")
    var expertiseList: List<ExpertExpertise>? = null,

    @Expose
    @SerializedName("ExpertiseDescription")
    var expertiseDescription: String? = null,
    @Expose
    @SerializedName("IsCertificationExpertiseDescription")
    var certificationExpertiseDescription: String? = null,
    @Expose
    @SerializedName("ExpertiseName")
    var expertiseName: String? = null,
    @Expose
    @SerializedName("IsOnline")
    var isOnline: Boolean? = null,

    @Expose
    @SerializedName("OnlineStatus")
    var onlineStatus: String? = null,
    @Expose
    @SerializedName("Favorite")
    var isFavorite: Boolean = false,
    @Expose
    @SerializedName("FavoriteCount")
    var favoriteCount: Int? = null,



    @Expose
    @SerializedName("ConsultPerTimePrice")
    var ConsultPerTimePrice: Double? = null,
    @Expose
    @SerializedName("expertIdentity")
    var expertIdentity: String? = null,
    @Expose
    @SerializedName("Currency")
    var currency: String? = null,

    @Expose
    @SerializedName("KeyWord")
    var keyWordMap: Map<String, List<String>>? = null,

    @Expose
    @SerializedName("Language")
    var langList: List<Language>? = null,
    @Expose
    @SerializedName("IsCertification")
    var isCertification: Boolean? = null,
    @Expose
    @SerializedName("License")
    var licenseList: List<ExpertLicenseModel>? = null,

    @Expose
    @SerializedName("CertificationTime")
    var certificationTime: String? = null,
    @Expose
    @SerializedName("TransactionState")
    var transactionState: String? = null,
    @Expose
    @SerializedName("ConsultationTimes")
    var consultationTimes: Int? = null,

    @Expose
    @SerializedName("AvgConsultationOnlineTime")
    var avgConsultationOnlineTime: Int? = null,
    @Expose
    @SerializedName("UpdateTime")
    var updateTime: String? = null,
    @Expose
    @SerializedName("createTime")
    var createTime: String? = null,

    @SerializedName("cateBarTitleId")
    var cateBarTitleId: Int? = null,

    @Expose
    @SerializedName("CategoryName")
    var categoryName: String? = null,

    @Expose
    @SerializedName("NativeCode")
    var nativeCode: String? = null,
    @Expose
    @SerializedName("ExpectedOnlineTime")
    var expectedOnlineTime: String? = null,
    @Expose
    @SerializedName("Message")
    var message: String? = null,


    @Expose
    @SerializedName("familyPublicEccKey")
    var familyPublicEccKey: String? = null,
    @Expose
    @SerializedName("familyPublicRsaKey")
    var familyPublicRsaKey: String? = null,


    @Expose
    @SerializedName("isNotify")
    var isNotify: Boolean? = true,

    @Expose
    var sortStatusCode: Int? = null,

    @Expose
    @SerializedName("ConsultingUserId")
    var consultingUserId: String? = null,

    @Expose
    @SerializedName("ServiceLatitude")
    var serviceLatitude: Double? = null,
    @Expose
    @SerializedName("ServiceLongitude")
    var serviceLongitude: Double? = null,
    @Expose
    @SerializedName("ServiceAddress")
    var serviceAddress: String? = null,
    @Expose
    @SerializedName("Distance")
    var distance: Double? = null,
    @Expose
    @SerializedName("OrganizationId")
    var organizationId: String? = null,
    @Expose
    @SerializedName("IsReceipt")
    var IsReceipt: Boolean? = null,

    @Expose
    var isCheck: Boolean? = null,
    @Expose
    @SerializedName("ConsultDefaultMinute")
    var ConsultDefaultMinute: Int = 5,
    @Expose
    @SerializedName("WebReservation")
    var webReservation: Boolean = false,



    @Expose
    @SerializedName("PostCount")
    var postCount: Int = 0,
    @Expose
    @SerializedName("TopicIds")
    var topicIds: List<String>? = null,
) : Serializable {
    // Stores the given id, or "" when it is null, so categoryId keeps its non-null String type;
    // setCategoryIdNotNull(null) leaves categoryId as "", and any other value is stored unchanged.
    fun setCategoryIdNotNull(categoryId: String?) {
        this.categoryId = categoryId ?: ""
    }

    // Applies the same null-to-"" rule to consultId: a null argument stores "", and any other
    // value is stored as given.
    fun setConsultIdNotNull(consultId: String?) {
        this.consultId = consultId ?: ""
    }

}
