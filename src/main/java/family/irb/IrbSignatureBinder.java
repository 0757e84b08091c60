/*
 * Static helper that sets the `waCareCore` field of an `IrbSignatureActivity` from outside the
 * activity.
 */
package family.irb;

import com.selvedex.wacare.Family.IrbLight.IrbSignature.IrbSignatureActivity;
import com.selvedex.wacare.MainPage.WaCareCore;

public final class IrbSignatureBinder {
    public static void bindWaCareCore(IrbSignatureActivity target, WaCareCore field) {
        target.waCareCore =  field;
    }
}
