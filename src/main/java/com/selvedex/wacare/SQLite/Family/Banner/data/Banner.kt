/*
 * Holds one banner record whose properties map to JSON keys through Gson annotations, and which
 * can also travel through Java object serialization. That serialization is customised:
 * serialPersistentFields lists the fields that defaultWriteObject writes and defaultReadObject
 * restores, and picUri is left out of that list. Instead, writeObject appends picUri as its JSON
 * text, and readObject parses it back with Gson. The two methods must read and write in the same
 * order.
 */
package com.selvedex.wacare.SQLite.Family.Banner.data

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamField
import java.io.Serializable

class Banner : Serializable {
    var id: Int? = null

    /**
     * Stays -1 until JSON or a caller supplies a value.
     */
    @Expose
    @SerializedName("Key")
    var key = -1

    @Expose
    @SerializedName("PicUri")
    var picUri = JsonArray()

    @Expose
    @SerializedName("Target")
    var target = ""

    @Expose
    @SerializedName("Content")
    var content = ""

    @Expose
    @SerializedName("Source")
    var source = ""

    @Expose
    @SerializedName("Sort")
    var sort = ""

    @Expose
    @SerializedName("LanguageCode")
    var languageCode = ""

    @Expose
    @SerializedName("CountryCode")
    var countryCode = ""

    @Expose
    @SerializedName("Locate")
    var locate = ""

    @Expose
    @SerializedName("GroupId")
    var groupId = ""

    @Expose
    @SerializedName("AdBannerType")
    var adBannerType = ""

    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        // The JSON text is written after the default fields, so readObject must read it at that
        // same position.
        out.writeObject(picUri.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        // The read has to come after defaultReadObject, matching the write order, or the stream
        // would hand back the wrong object.
        picUri = Gson().fromJson(input.readObject() as String, JsonArray::class.java)
    }

    companion object {
        val externalType = "External"
        val internalType = "Internal"
        val normalType = "Normal"
        val normal2Type = "Normal2"
        val carouselType = "Carousel"
        val allType = "ALL"
        val all2Type = "ALL2"
        val fenmeViaThemeType = "FenmeViaTheme"
        val expertDetailType = "ExpertDetail"
        val expertVideoPackageType = "ExpertVideoPackage"
        val healthPlatformThemeResultsType = "HealthPlatformThemeResults"

        /**
         * The types must match the properties: Integer for the nullable id, primitive int for key
         * and String for the rest, or defaultReadObject cannot map the stream back.
         */
        private val serialPersistentFields = arrayOf(
            ObjectStreamField("id", Int::class.javaObjectType),
            ObjectStreamField("key", Int::class.java),
            ObjectStreamField("target", String::class.java),
            ObjectStreamField("content", String::class.java),
            ObjectStreamField("source", String::class.java),
            ObjectStreamField("sort", String::class.java),
            ObjectStreamField("languageCode", String::class.java),
            ObjectStreamField("countryCode", String::class.java),
            ObjectStreamField("locate", String::class.java),
            ObjectStreamField("groupId", String::class.java),
            ObjectStreamField("adBannerType", String::class.java)
        )
    }
}
