/*
 * Static setters that write the expert picker's protected dependency fields, which they can reach
 * because they sit in the same package. onCreate dereferences waCareCore and expertStore, so those
 * two setters must run before it does.
 */
package com.selvedex.wacare.Family.SolreRoExpert;

import app.display2.DeviceDao;
import app.display2.LightSummaryDao;
import app.expert4.ExpertDao;

import com.selvedex.wacare.MainPage.WaCareCore;

/**
 * Assigns the injected dependencies of {@link SolreRoExpertActivity}.
 */
public final class SolreRoExpertInjector {

    public static void setWaCareCore(
            SolreRoExpertActivity target, WaCareCore waCareCore) {
        target.waCareCore = waCareCore;
    }

    public static void setExpertPresenter(
            SolreRoExpertActivity target, LightSummaryDao expertPresenter) {
        target.expertPresenter = expertPresenter;
    }

    public static void setExpertView(
            SolreRoExpertActivity target, DeviceDao expertView) {
        target.expertView = expertView;
    }

    public static void setExpertStore(
            SolreRoExpertActivity target, ExpertDao expertStore) {
        target.expertStore = expertStore;
    }
}
