/*
 * Serializable bean holding four integer codes that default to 1 through 4, each read and changed
 * through Lombok getters and setters.
 */
package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WaCareFamilyTypeModel implements Serializable {
    private int statusBar = 1;
    private int myInfo = 2;
    private int newFamilyInfo = 3;
    private int familyInfo = 4;
}
