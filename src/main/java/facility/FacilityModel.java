/*
 * Holds one facility record as mapped from JSON by Gson. Each field is bound to the JSON key of
 * the same name and marked @Expose, so it is kept even by a Gson instance that handles only
 * exposed fields. Lombok generates equals, hashCode and toString from all fields, so two records
 * are equal only when every value matches, including the coordinates and the opening-time strings.
 */
package facility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class FacilityModel {

    public String getAddress() {
        return address;
    }

    public String getAedLocation() {
        return aedLocation;
    }

    public String getAedLocationDescription() {
        return aedLocationDescription;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getConsultId() {
        return consultId;
    }

    public String getKey() {
        return key;
    }

    /**
     * lat and lng are primitives, so these getters never return null; an absent coordinate shows
     * up as the field default instead.
     */
    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getMondayToFridayEndTime() {
        return mondayToFridayEndTime;
    }

    public String getMondayToFridayStartTime() {
        return mondayToFridayStartTime;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSaturdayEndTime() {
        return saturdayEndTime;
    }

    public String getSaturdayStartTime() {
        return saturdayStartTime;
    }

    public String getSundayEndTime() {
        return sundayEndTime;
    }

    public String getSundayStartTime() {
        return sundayStartTime;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Only address, lat, lng, name, title and type have setters; every other field is filled by
     * Gson through reflection and is read-only to callers afterwards.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Starts as an empty string, so a record whose JSON has no type key still returns "" from
     * getType rather than null.
     */
    @SerializedName("type")
    @Expose
    private String type = "";

    /**
     * Coordinates default to 0, so a record without lng or lat keys reports the point 0,0 and
     * cannot be told apart by value from a real location there.
     */
    @SerializedName("lng")
    @Expose
    private double lng = 0;

    @SerializedName("lat")
    @Expose
    private double lat = 0;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("aedLocation")
    @Expose
    private String aedLocation;

    @SerializedName("aedLocationDescription")
    @Expose
    private String aedLocationDescription;

    /**
     * Opening hours are kept as raw strings for each group of days. Nothing in this class parses
     * or checks them, so callers must handle whatever format the source sends, and null when a key
     * is absent.
     */
    @SerializedName("mondayToFridayStartTime")
    @Expose
    private String mondayToFridayStartTime;
    @SerializedName("mondayToFridayEndTime")
    @Expose
    private String mondayToFridayEndTime;

    @SerializedName("saturdayEndTime")
    @Expose
    private String saturdayEndTime;

    @SerializedName("saturdayStartTime")
    @Expose
    private String saturdayStartTime;
    @SerializedName("sundayStartTime")
    @Expose
    private String sundayStartTime;

    @SerializedName("sundayEndTime")
    @Expose
    private String sundayEndTime;
    @SerializedName("remarks")
    @Expose
    private String remarks;

    @SerializedName("consultId")
    @Expose
    private String consultId;

    @SerializedName("categoryId")
    @Expose
    private String categoryId;

}
