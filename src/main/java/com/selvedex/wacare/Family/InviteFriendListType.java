/*
 * Gson type token that keeps the generic ArrayList<InviteFriendProfileModel> type for fromJson
 * parsing.
 */
package com.selvedex.wacare.Family;

import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Family.Model.InviteFriendProfileModel;

import java.util.ArrayList;

class InviteFriendListType extends TypeToken<ArrayList<InviteFriendProfileModel>> {
    InviteFriendListType() {
        super();
    }
}
