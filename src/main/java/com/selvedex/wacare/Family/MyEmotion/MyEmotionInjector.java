/*
 * Sets collaborators directly into package-visible fields of a MyEmotion: a DeviceDao into its
 * screenHelper field, and the application's WaCareCore.
 */
package com.selvedex.wacare.Family.MyEmotion;

import app.display2.DeviceDao;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class MyEmotionInjector {
    public static void setPresenter(MyEmotion target_, DeviceDao treatmentPresenter){
        target_.screenHelper = treatmentPresenter;
    }
    public static void setWaCareCore(MyEmotion target_, WaCareCore waCareCore){
        target_.waCareCore = waCareCore;
    }
}
