/*
 * Serializable holder for screen height and width, both zero until set.
 */
package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WaCareScreenModel implements Serializable {
    private int        screenHeight     = 0;
    private int        screenWidth      = 0;
}
