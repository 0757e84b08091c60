/*
 * Passes the data-access objects and the app core into a FamilyInputInfoPersonalInformationEdit by
 * assigning its fields directly, which needs those fields to be visible to this package. Each
 * static method sets exactly one field and does nothing else. The class only holds these helpers,
 * and nothing in it checks for null or enforces an order of calls.
 */
package com.selvedex.wacare.Family;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.db.friend.FamilyFriendDao;
import app.display2.DeviceDao;
import app.display2.LightSummaryDao;
import app.expert4.ExpertDao;

/**
 * 將各依賴注入 {@link FamilyInputInfoPersonalInformationEdit}。
 */
public final class FamilyInputInfoSetters {
    /**
     * The DeviceDao is stored under the field name deviceInfoManager, not a field named after the
     * DAO type.
     */
    public static void injectDeviceInfoManager(FamilyInputInfoPersonalInformationEdit familyInputInfoPersonalInformationEdit, DeviceDao deviceDao) {
        familyInputInfoPersonalInformationEdit.deviceInfoManager = deviceDao;
    }

    public static void injectFamilyFriendDao(FamilyInputInfoPersonalInformationEdit familyInputInfoPersonalInformationEdit, FamilyFriendDao familyFriendDao) {
        familyInputInfoPersonalInformationEdit.familyFriendDao = familyFriendDao;
    }

    public static void injectExpertDao(FamilyInputInfoPersonalInformationEdit familyInputInfoPersonalInformationEdit, ExpertDao expertDao) {
        familyInputInfoPersonalInformationEdit.expertDao = expertDao;
    }

    /**
     * The LightSummaryDao parameter ends up in the field called dataManager.
     */
    public static void injectDataManager(FamilyInputInfoPersonalInformationEdit familyInputInfoPersonalInformationEdit, LightSummaryDao lightSummaryExportDao) {
        familyInputInfoPersonalInformationEdit.dataManager = lightSummaryExportDao;
    }

    /**
     * Hands over the shared WaCareCore application object, the same kind of core the family view
     * holders read screen sizes from.
     */
    public static void injectCoreReference(FamilyInputInfoPersonalInformationEdit familyInputInfoPersonalInformationEdit, WaCareCore waCareCore) {
        familyInputInfoPersonalInformationEdit.waCareCore = waCareCore;
    }
}
