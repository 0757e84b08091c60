package com.selvedex.wacare.CommonUtility;

import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;

import base.BaseView;

/** Receives the outcome of an access-token request made through TokenHelper. */
public interface ApiCallback extends BaseView {

    void onAuthTokenReceived(WaCareApiAuthHeaderModel authHeader);
}
