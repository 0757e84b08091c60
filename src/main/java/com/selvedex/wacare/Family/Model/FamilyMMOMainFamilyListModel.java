package com.selvedex.wacare.Family.Model;

/**
 * Holder of the family list's profile entry, which callers name
 * FamilyMMOMainFamilyListModel.FamilyProfile; the entry itself is the top-level FamilyProfile.
 */
public class FamilyMMOMainFamilyListModel {
    public static class FamilyProfile extends com.selvedex.wacare.Family.Model.FamilyProfile {
    }
}
