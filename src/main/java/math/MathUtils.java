package math;

/**
 * 此類別提供了基本的數值運算方法，像是 {@link #clampFloat(float, float, float)} 與 {@link #clampFloat(float, float, float)}
 */
public class MathUtils {

    /**
     * 向上取整。先加上偏移量使數值為正，再無條件捨去，適用於大於 -16384 的數值。
     *
     * @param v 被取整的值
     */
    public static int roundToIntHalfDown(float v){
        return (int) (v + 16384.999999999996) - 16384;
    }

    /**
     * 向下取整。先加上偏移量使數值為正，再無條件捨去，適用於不小於 -16384 的數值。
     *
     * @param v 被取整的值
     */
    public static int roundToInt(float v) {
        return (int) (v + 16384.0) - 16384;
    }

    /**
     * 將 {@code x} 限制在 {@code xmin} 與 {@code max } 之間。若是 {@code x} 介於兩者之間，則回傳 {@code x} 本身。
     */
    public static float clampFloat(float x, float xmin, float xmax) {
        if (x<=xmin) return xmin;
        else if (x>=xmax) return xmax;
        return x;
    }

    /**
     * 回傳 {@code a} 與 {@code b} 中較小的值。
     */
    public static float minFloat(float a, float b) {
        if (a>b) return b;
        return a;
    }

    /**
     * 回傳 {@code a} 與 {@code b} 中較小的值。
     */
    public static int minInt(int a, int b) {
        if (a>b) return b;
        return a;
    }

    /**
     * 回傳 {@code a} 與 {@code b} 中較大的值。
     */
    public static int maxInt(int a, int b) {
        if (a<b) return b;
        return a;
    }

}
