/*
 * Carries the date, place names, coordinates and language for a weather query. The coordinates are
 * boxed and may be null, while key defaults to 0.
 */
package com.selvedex.wacare.Family.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WeatherRequestModel implements Serializable {

    private String localDate;
    private String siteName;
    private String country;
    private Double latitude;
    private String county;
    private String townShip;
    private int key;
    private Double longitude;
    private String language;

}
