/*
 * Hands a WaCareCore instance to an ElectronicInvoiceActivity by setting its waCareCore field
 * directly.
 */
package app.wiring;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.ElectronicInvoice.ElectronicInvoiceActivity;

public final class ElectronicInvoiceInjector {

    public static void inject(ElectronicInvoiceActivity obj, WaCareCore waCareCore) {
        obj.waCareCore = waCareCore;
    }
}
