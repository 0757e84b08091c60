package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

import lombok.Data;

/** A weather site the user looked up (table RecordSiteLocation), stamped with when it was saved. */
@Data
public class RecordSiteLocationModel implements Serializable {
    private String country;
    private Double latitude;
    private String county;
    private String siteName;
    private String townShip;
    private int key;
    private Double longitude;
    private String language;
    private String createTime;
}
