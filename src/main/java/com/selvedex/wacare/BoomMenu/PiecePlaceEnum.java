package com.selvedex.wacare.BoomMenu;

/**
 * How many pieces a BoomMenuButton shows: DOT_n_m holds n pieces.
 */
public enum PiecePlaceEnum {
    DOT_1(1), DOT_2_1(2), DOT_3_1(3), DOT_4_1(4);

    private final int pieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int pieceNumber() {
        return pieceNumber;
    }
}
