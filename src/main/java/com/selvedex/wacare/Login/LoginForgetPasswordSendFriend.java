package com.selvedex.wacare.Login;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.UserInfoRepository;

import app.http.AuthClient;
import app.login.callback.LoginEnabledView;
import app.net.NetworkUtil;

import observer.ApiObserver;

import com.selvedex.wacare.Login.Model.FamilyAuthMode;
import com.selvedex.wacare.Login.Model.ForgetPWDFamilyListModel;
import com.selvedex.wacare.Login.Model.RegisterPhoneValidateModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

/**
 * Password recovery through a family member: lists the family of the number passed as
 * "phoneValidateModel", and sends the verification request to the one the user picks. The code
 * then reaches that member, and the user enters it on LoginForgetPasswordEnterVerification.
 */
public class LoginForgetPasswordSendFriend extends AppCompatActivity implements LoginEnabledView {
    private WaCareCore app;
    private RegisterPhoneValidateModel validateModel;
    private FamilyContactAdapter adapter;
    private RecyclerView rvFamily;
    private TextView tvSend, tvEmpty;
    private ProgressBar pbSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (WaCareCore) getApplicationContext();
        setContentView(R.layout.forget_pwd_send_friend);

        validateModel = (RegisterPhoneValidateModel) getIntent().getSerializableExtra("phoneValidateModel");

        ImageView ivBack = findViewById(R.id.forget_pwd_send_friend_back_page);
        rvFamily = findViewById(R.id.rv_family_contact);
        tvSend = findViewById(R.id.tv_send_friend);
        tvEmpty = findViewById(R.id.tv_family_empty);
        pbSend = findViewById(R.id.pb_send_friend);

        rvFamily.setLayoutManager(new LinearLayoutManager(this));
        setLoginEnabled(false);
        tvSend.setOnClickListener(this::onSendClicked);
        ivBack.setOnClickListener(this::onBackClicked);

        if (validateModel == null) {
            finish();
            return;
        }
        loadFamily();
    }

    @Override
    public void setLoginEnabled(boolean enabled) {
        tvSend.setEnabled(enabled);
        tvSend.setBackgroundResource(enabled ? R.drawable.selectable_item_ripple_gray_bg_orange : R.color.waCareGray);
    }

    private void loadFamily() {
        pbSend.setVisibility(View.VISIBLE);
        UserInfoRepository.getInstance().fetchMembers(new ApiObserver<HttpResult<ForgetPWDFamilyListModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(LoginForgetPasswordSendFriend.this, d);
            }

            @Override
            public void onNext(HttpResult<ForgetPWDFamilyListModel> result) {
                pbSend.setVisibility(View.GONE);
                if (result.getStatusCode() > 0 && result.getPayLoad() != null && !result.getPayLoad().getFamilyList().isEmpty()) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    adapter = new FamilyContactAdapter(LoginForgetPasswordSendFriend.this, result.getPayLoad().getFamilyList(),
                            dm.heightPixels, dm.widthPixels, LoginForgetPasswordSendFriend.this);
                    rvFamily.setAdapter(adapter);
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                pbSend.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
            }
        }, app.getCountryCode(), validateModel.getPhoneNumber(), validateModel.getNationCode(), false);
    }

    private void onSendClicked(View view) {
        if (adapter == null) return;
        setLoginEnabled(false);
        pbSend.setVisibility(View.VISIBLE);

        FamilyAuthMode model = new FamilyAuthMode();
        model.setNativeCode(validateModel.getNationCode());
        model.setUserPhone(validateModel.getPhoneNumber());
        model.setTemporaryUserId(adapter.getSelectedUserId());

        AuthClient.getInstance().requestFamilyAuth(new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(LoginForgetPasswordSendFriend.this, d);
            }

            @Override
            public void onNext(HttpResult result) {
                pbSend.setVisibility(View.GONE);
                if (result.getStatusCode() > 0) {
                    Toast.makeText(LoginForgetPasswordSendFriend.this, getString(R.string.loginForgetPasswordSendFriend_toast_sent), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(LoginForgetPasswordSendFriend.this, LoginForgetPasswordEnterVerification.class);
                    intent.putExtra("phoneValidateModel", validateModel);
                    startActivity(intent);
                    finish();
                } else {
                    setLoginEnabled(true);
                    Toast.makeText(LoginForgetPasswordSendFriend.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                pbSend.setVisibility(View.GONE);
                setLoginEnabled(true);
            }

            @Override
            public void onComplete() {
            }
        }, model, false);
    }

    private void onBackClicked(View view) {
        Intent intent = new Intent();
        intent.setClass(this, LoginForgetPasswordChoose.class);
        startActivity(intent);
        finish();
    }
}
