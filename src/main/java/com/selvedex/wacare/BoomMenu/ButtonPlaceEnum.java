package com.selvedex.wacare.BoomMenu;

/**
 * Where the opened menu's buttons stand: SC_n_m is n buttons in a column.
 */
public enum ButtonPlaceEnum {
    SC_1, SC_2_1, SC_3_1, SC_4_1
}
