package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

import lombok.Data;

/** A weather site (table SiteLocation): where it is and in which language its names are. */
@Data
public class SiteLocationModel implements Serializable {
    private String country;
    private Double latitude;
    private String county;
    private String siteName;
    private String townShip;
    private int key;
    private Double longitude;
    private String language;
}
