/*
 * Declares a single callback that delivers two string values at once.
 */
package callback2;

public interface ResultCallback {

    void onResult(String str1,String str2);

}
