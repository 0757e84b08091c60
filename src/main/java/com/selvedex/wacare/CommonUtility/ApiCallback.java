package com.selvedex.wacare.CommonUtility;

import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;

import base.BaseView;

/** Receives the API authorization header fetched for a user; errors and start come through BaseView. */
public interface ApiCallback extends BaseView {

    void onAuthHeaderReceived(WaCareApiAuthHeaderModel authHeader);
}
