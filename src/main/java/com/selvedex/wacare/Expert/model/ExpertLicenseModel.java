/*
 * Describes one license record with its consult and category ids, picture type, picture, status
 * and content, exchanged as JSON through Gson and built through Lombok's builder.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ExpertLicenseModel implements Serializable {

    @SerializedName("LicenseId")
    @Expose
    private String licenseId;

    @SerializedName("ConsultId")
    @Expose
    private String consultId;

    @SerializedName("CategoryId")
    @Expose
    private String categoryId;

    @SerializedName("PicType")
    @Expose
    private String picType;

    @SerializedName("LicensePic")
    @Expose
    private String licensePic;

    @SerializedName("LicenseStatus")
    @Expose
    private String licenseStatus;

    @SerializedName("LicenseContent")
    @Expose
    private String licenseContent;

}
