/*
 * Sets a GiftSuccessActivity's waCareCore field directly from outside the activity; a null core is
 * stored as given.
 */
package app.gift;

import com.selvedex.wacare.Expert.expertDetail.GiftSuccess.GiftSuccessActivity;
import com.selvedex.wacare.MainPage.WaCareCore;

public final class GiftSuccessBinder {
    public static void bindCore(GiftSuccessActivity giftSuccessActivity, WaCareCore waCareCore){
        giftSuccessActivity.waCareCore = waCareCore;
    }
}
