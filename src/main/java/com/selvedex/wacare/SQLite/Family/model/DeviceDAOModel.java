/*
 * Serializable device record with an id, a device identifier and a screen size, defaulting to zero
 * or empty.
 */
package com.selvedex.wacare.SQLite.Family.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeviceDAOModel implements Serializable {

    private long id =0;
    private String deviceID ="";
    private int screenHeight = 0;
    private int screenWidth = 0;
}
