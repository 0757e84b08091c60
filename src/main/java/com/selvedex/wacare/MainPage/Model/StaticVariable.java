/*
 * Gathers shared numeric constants, a converter from the player library's state enum to text, and
 * an enum that pairs caregiver categories with string codes. Many constants are aliases that chain
 * back to a few base values, so changing ZERO or TWENTY changes every alias built on them.
 * CareGiverType builds its lookup map once, when the class loads, and resolves every code through
 * it.
 */
package com.selvedex.wacare.MainPage.Model;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;

import java.util.Map;

import java.util.stream.Collectors;
import stream.ListStream;

public class StaticVariable {
    public static final Integer ZERO = 0;
    /**
     * ZERO_DEFAULT, ZERO_BASE, ZERO_OFFSET and ZERO_LEVEL form a chain that resolves to ZERO.
     * Static initializers run top to bottom, so each alias must stay below the constant it copies.
     */
    public static final Integer ZERO_DEFAULT = ZERO;
    public static final Integer ZERO_BASE = ZERO_DEFAULT;

    public static final Integer TEN = 10;
    public static final Integer THOUSAND = 1000;
    public static final Integer TWENTY = 20;

    public static final Integer ZERO_OFFSET = ZERO_BASE;
    public static final Integer SIX = 6;
    public static final Integer TWENTY_ALT = TWENTY;
    public static final Integer FORTY = 40;
    public static final Integer THIRTY = 30;

    public static final Integer ZERO_LEVEL = ZERO_OFFSET;
    public static final Integer THOUSAND_ALT = THOUSAND;

    public static final Integer ONE = 1;
    public static final Integer TEN_ALT = TEN;
    public static final Integer FOURTEEN = 14;

    public static final Integer ONE_ALT = ONE;
    public static final Integer DEFAULT_INTEGER = ZERO;
    /**
     * PAGE_SIZE and PREFETCH_DISTANCE are primitive compile-time constants, so their values are
     * inlined into callers. DEFAULT_PAGE_SIZE and CONSULT_PAGE_SIZE box PAGE_SIZE into an Integer,
     * so both hold 20.
     */
    public static final int PAGE_SIZE = 20;
    public static final int PREFETCH_DISTANCE = 10;
    public static final Integer DEFAULT_PAGE_SIZE = PAGE_SIZE;
    public static final Integer CONSULT_PAGE_SIZE = PAGE_SIZE;
    public static final Integer DEFAULT_LIMIT = TWENTY;
    public static final Integer CONSULT_LIMIT = THOUSAND;
    // CrystalRangeSeekbar's own default range, used when the price filter can't be read
    public static final Integer DEFAULT_MIN_PRICE = ZERO;
    public static final Integer DEFAULT_MAX_PRICE = 100;
    public static final Double ZERO_DOUBLE = 0.0;
    public static final Integer DEFAULT_AGE = THIRTY;
    public static final Integer HEALTH_BANK_REMIND_INTERVAL = THIRTY;

    /**
     * Returns the state's constant name, or UNKNOWN for any state without a case. A null argument
     * throws NullPointerException, because a switch on an enum dereferences its value.
     */
    public static String stateToString(PlayerConstants.PlayerState playerState) {
        String result = "UNKNOWN";
        switch (playerState) {
            case UNSTARTED:
                result = "UNSTARTED";
                break;
            case ENDED:
                result = "ENDED";
                break;
            case PLAYING:
                result = "PLAYING";
                break;
            case PAUSED:
                result = "PAUSED";
                break;
            case BUFFERING:
                result = "BUFFERING";
                break;
            case VIDEO_CUED:
                result = "VIDEO_CUED";
                break;
        }
        return result;
    }

    public enum CareGiverType {
        NauseaA("patientNauseaA"),
        NauseaB("patientNauseaB"),
        Appetite("patientAppetite"),
        Insomnia("patientInsomnia"),
        PainA("patientPainA"),
        PainB("patientPainB"),
        Tiredness("patientTiredness"),
        Defecation("patientDefecation"),
        Concentration("patientConcentration"),
        Appearance("patientAppearance"),
        Breathe("patientBreath"),
        Cough("patientCough"),
        Expectation("patientExpectation");

        private String value;

        CareGiverType(String value) {
            this.value = value;
        }

        /**
         * Built while the enum class initializes, after every constant exists. Collectors.toMap
         * throws IllegalStateException if two constants share a value, so each value must stay
         * distinct.
         */
        private static Map<String, CareGiverType> valueMap = ListStream.of(CareGiverType.values())
                .collect(Collectors.toMap(CareGiverType::getValue, t -> t));

        // Unknown values fall back to NauseaA.
        public static CareGiverType fromValue(String value) {
            // For example, patientBreath returns Breathe, while patientBreathe, which no constant
            // carries, returns NauseaA.
            return valueMap.containsKey(value) ? valueMap.get(value) : NauseaA;
        }

        public String getValue() {
            return value;
        }
    }
}
