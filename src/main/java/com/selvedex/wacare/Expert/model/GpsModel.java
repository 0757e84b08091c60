/*
 * Holds one record of location, video and user identifiers with carbon-footprint figures. Gson
 * fills it from JSON through the serialized names, and the accessors read it back.
 * getToolCarbonFootPrint turns totalCoefficient and one count from toolCarbonFootPrintModel into a
 * display sentence, so both should be set before it is called. The CarbonFootPrint value is read
 * into a field, but its accessors neither return nor store it. TotalUserCarbonFootPrint nests a
 * second GpsModel, which may nest further.
 */
package com.selvedex.wacare.Expert.model;

import carbon.CarbonCalculator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GpsModel implements Serializable {

    @Expose
    @SerializedName("Latitude")
    @Nullable
    private String latitude;

    @Expose
    @SerializedName("Longitude")
    @Nullable
    private String longitude;

    @Expose
    @SerializedName("VideoId")
    @Nullable
    private String videoId;

    @Expose
    @SerializedName("UserId")
    @Nullable
    private String userId;

    @Expose
    @SerializedName("CarbonFootPrint")
    @Nullable
    private ExpertSessionStub carbonFootPrintModel;

    @Expose
    @SerializedName("ToolCarbonFootPrint")
    @Nullable
    private ToolCarbonFootPrintModel toolCarbonFootPrintModel;

    /**
     * Primitive, so a response without TotalCoefficient leaves it at 0.0, and
     * getToolCarbonFootPrint then formats that zero rather than failing.
     */
    @Expose
    @SerializedName("TotalCoefficient")
    private double totalCoefficient;

    /**
     * Same type as the enclosing class, so a total record can carry its own nested total; null
     * when the key is absent.
     */
    @Expose
    @SerializedName("TotalUserCarbonFootPrint")
    @Nullable
    private GpsModel totalUserCarbonFootPrint;

    @Nullable
    public final String getLatitude() {
        return latitude;
    }

    public final void setLatitude(@Nullable String latitude) {
        this.latitude = latitude;
    }

    @Nullable
    public final String getLongitude() {
        return longitude;
    }

    public final void setLongitude(@Nullable String longitude) {
        this.longitude = longitude;
    }

    @Nullable
    public final String getVideoId() {
        return videoId;
    }

    public final void setVideoId(@Nullable String videoId) {
        this.videoId = videoId;
    }

    @Nullable
    public final String getUserId() {
        return userId;
    }

    public final void setUserId(@Nullable String userId) {
        this.userId = userId;
    }

    // Always returns null; the deserialized field is not exposed.
    @Nullable
    public final ExpertSessionStub getCarbonFootPrintModel() {
        return null;
    }

    // Ignores the given value.
    public final void setCarbonFootPrintModel(@Nullable ExpertSessionStub expertSessionStub) {
    }

    @Nullable
    public final ToolCarbonFootPrintModel getToolCarbonFootPrintModel() {
        return toolCarbonFootPrintModel;
    }

    public final void setToolCarbonFootPrintModel(@Nullable ToolCarbonFootPrintModel toolCarbonFootPrintModel) {
        this.toolCarbonFootPrintModel = toolCarbonFootPrintModel;
    }

    public final double getTotalCoefficient() {
        return totalCoefficient;
    }

    public final void setTotalCoefficient(double totalCoefficient) {
        this.totalCoefficient = totalCoefficient;
    }

    @Nullable
    public final GpsModel getTotalUserCarbonFootPrint() {
        return totalUserCarbonFootPrint;
    }

    public final void setTotalUserCarbonFootPrint(@Nullable GpsModel gpsModel) {
        this.totalUserCarbonFootPrint = gpsModel;
    }

    /**
     * Builds the sentence in two steps: bottomType picks a prefix, then type picks which count of
     * toolCarbonFootPrintModel follows the formatted totalCoefficient in kilograms. For example,
     * bottomType 1 with type 1 gives the "you reduced" prefix, the formatted total and the
     * chopsticks count.
     */
    @NotNull
    public final String getToolCarbonFootPrint(int type, int bottomType) {
        String bottomTypeStr = "";
        // Any value other than 1, 2 or 3 leaves the prefix empty, so the result then begins with
        // the separating space.
        switch (bottomType) {
            case 1:
                bottomTypeStr = "您減少";
                break;
            case 2:
                bottomTypeStr = "您已累計減少\n";
                break;
            case 3:
                bottomTypeStr = "上完這堂課預計減少\n";
                break;
        }
        // Each case reads one count: 0 trees for a year, 1 disposable chopsticks, 2 plastic
        // straws, 3 plastic bags, 4 plastic cups, 5 rolls of toilet paper. When
        // toolCarbonFootPrintModel is null, the ternary yields a null Integer, which string
        // concatenation renders as the word null in place of the count.
        switch (type) {
            case 0:
                return bottomTypeStr + " " + CarbonCalculator.format(totalCoefficient) + " 公斤的碳排放\n相當於種植了 " + (toolCarbonFootPrintModel != null ? Integer.valueOf(toolCarbonFootPrintModel.getTree()) : null) + " 棵樹一整年";

            case 1:
                return bottomTypeStr + " " + CarbonCalculator.format(totalCoefficient) + " 公斤的碳排放\n相當於省了 " + (toolCarbonFootPrintModel != null ? Integer.valueOf(toolCarbonFootPrintModel.getChopsticks()) : null) + " 根免洗筷";

            case 2:
                return bottomTypeStr + " " + CarbonCalculator.format(totalCoefficient) + " 公斤的碳排放\n相當於省了 " + (toolCarbonFootPrintModel != null ? Integer.valueOf(toolCarbonFootPrintModel.getPlasticStraws()) : null) + " 個塑膠吸管";

            case 3:
                return bottomTypeStr + " " + CarbonCalculator.format(totalCoefficient) + " 公斤的碳排放\n相當於省了 " + (toolCarbonFootPrintModel != null ? Integer.valueOf(toolCarbonFootPrintModel.getPlasticBag()) : null) + " 個塑膠袋";

            case 4:
                return bottomTypeStr + " " + CarbonCalculator.format(totalCoefficient) + " 公斤的碳排放\n相當於省了 " + (toolCarbonFootPrintModel != null ? Integer.valueOf(toolCarbonFootPrintModel.getPlasticCup()) : null) + " 個塑膠杯";

            case 5:
                return bottomTypeStr + " " + CarbonCalculator.format(totalCoefficient) + " 公斤的碳排放\n相當於省了 " + (toolCarbonFootPrintModel != null ? Integer.valueOf(toolCarbonFootPrintModel.getPaperTowels()) : null) + " 捲衛生紙";
        }

        // Any type outside 0 to 5 ends here with an empty string, whatever bottomType was.
        return "";
    }
}
