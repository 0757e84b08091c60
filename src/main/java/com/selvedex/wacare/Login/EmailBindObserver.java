/*
 * Handles the server's answer to the email-binding request that
 * LoginRegisterInfoEmail.registerEmail sends. The screen is put into its loading state when the
 * request is subscribed. A positive status stores the submitted email in both the SQLite user row
 * and the in-memory client model, returns RESULT_OK with the "isBindEmailSuccess" extra, and
 * closes the screen. A zero or negative status shows a message chosen by the status code and
 * clears the loading state. A thrown error only clears the loading state and shows no message.
 */
package com.selvedex.wacare.Login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.display2.UserInfoDao;

import observer.ApiObserver;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

class EmailBindObserver implements ApiObserver<HttpResult<String>> {
    /**
     * The email is the one captured when the request was built, not the field's current text, so
     * the stored value matches the value that was submitted.
     */
    final LoginRegisterInfoEmail activity;
    final View view;
    final String email;

    EmailBindObserver(LoginRegisterInfoEmail activity, View view, String email) {
        this.activity = activity;
        this.view = view;
        this.email = email;
    }

    @Override
    public void onSubscribe(Disposable d) {

        activity.setLoading(true);
    }

    @Override
    public void onNext(HttpResult<String> emailRegisterResponseModelHttpResult) {


        // Only statuses above zero count as success; zero and every negative code fall through to
        // the else branch.
        if (emailRegisterResponseModelHttpResult.getStatusCode() > 0) {
            Toast.makeText(activity, activity.getString(R.string.loginRegisterInfoEmail_textView_validateSuccess), Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();

                intent.putExtra("isBindEmailSuccess", true);
                //更新SQLite資料
                UserInfoDao userInfoDao = new UserInfoDao(view.getContext());
                UserInfoSQLiteModel userInfoSQLiteModel = new UserInfoSQLiteModel();
                // The row found by the client ID replaces the blank model made on the line above,
                // so the update writes back that user's existing row with only the email changed.
                userInfoSQLiteModel = userInfoDao.findByFamilyId(activity.core.getClientModel().getClientID());

                userInfoSQLiteModel.setEmail(email);
                // The in-memory client model is updated too, so code that reads core's client
                // model sees the new email without reloading from SQLite.
                activity.core.getClientModel().setEmail(email);
                userInfoDao.update(userInfoSQLiteModel);
                // The result is set before finish so the calling screen receives RESULT_OK
                // together with the extra.
                activity.setResult(Activity.RESULT_OK, intent);
                // Call finish to close the Activity.
                activity.finish();

        } else {

            if(emailRegisterResponseModelHttpResult.getStatusCode() == -17 ){
                CommonHelper helper = new CommonHelper();
                helper.showToast(LoginRegisterInfoEmail.instance, activity.getString(R.string.loginRegisterInfoEmail_ediText_smsErrorHint), Toast.LENGTH_SHORT);

            }else if(emailRegisterResponseModelHttpResult.getStatusCode() == -6){
                CommonHelper helper2 = new CommonHelper();
                helper2.showToast(LoginRegisterInfoEmail.instance, activity.getString(R.string.loginRegisterInfoEmail_textView_emailDuplicate), Toast.LENGTH_SHORT);
            }else {
                //*********報錯*************
                Toast.makeText(activity.core, emailRegisterResponseModelHttpResult.getMessage(), Toast.LENGTH_SHORT).show();
                activity.smsHintText.setVisibility(View.VISIBLE);
            }
            // Loading is cleared only on the failure paths; the success path finishes the screen
            // instead.
            activity.setLoading(false);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A network or parse failure restores the finish button but leaves the other views and the
        // code field unchanged.
        activity.setLoading(false);


    }

    @Override
    public void onComplete() {

    }
}
