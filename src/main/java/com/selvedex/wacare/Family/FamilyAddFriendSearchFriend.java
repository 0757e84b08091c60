package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import api.UserInfoRepository;
import app.net.NetworkUtil;
import io.reactivex.disposables.Disposable;
import observer.ApiObserver;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting;
import com.selvedex.wacare.Family.Model.FamilyAddFriendNewFriendInfo;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

/**
 * Finds a person by the invitation code the user types and, when found, opens the share-data
 * screen to add them as a friend, as a scanned QR code does.
 */
public class FamilyAddFriendSearchFriend extends AppCompatActivity {

    private Context context;
    private EditText searchText;
    private TextView resultHint;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_add_friend_search_friend);
        context = this;
        searchText = findViewById(R.id.et_searchFriendCode);
        resultHint = findViewById(R.id.tv_searchFriendHint);
        progressBar = findViewById(R.id.pb_searchFriend);
        ImageView back = findViewById(R.id.iv_searchFriendBack);
        TextView searchButton = findViewById(R.id.tv_searchFriendSearch);
        back.setOnClickListener(v -> finish());
        searchButton.setOnClickListener(v -> searchFriend());
    }

    private void searchFriend() {
        String code = searchText.getText().toString().trim();
        if (CommonHelper.isBlank(code)) {
            resultHint.setText(R.string.familyAddFriendSearchFriend_textView_emptyCode);
            resultHint.setVisibility(View.VISIBLE);
            return;
        }
        resultHint.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ApiObserver<HttpResult<FamilyAddFriendNewFriendInfo>> apiObserver = new ApiObserver<HttpResult<FamilyAddFriendNewFriendInfo>>() {
            @Override
            public void onNext(HttpResult<FamilyAddFriendNewFriendInfo> httpResult) {
                progressBar.setVisibility(View.GONE);
                if (httpResult.getStatusCode() > 0 && httpResult.getPayLoad() != null && httpResult.getPayLoad().getUserInfo() != null) {
                    openShareDataSetting(httpResult.getPayLoad().getUserInfo());
                } else {
                    resultHint.setText(R.string.familyAddFriendSearchFriend_textView_notFound);
                    resultHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                progressBar.setVisibility(View.GONE);
                resultHint.setText(R.string.internet_fail);
                resultHint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }
        };
        UserInfoRepository.getInstance().addFamilyFriendWithNote(apiObserver, null, null, null, code, null, false);
    }

    private void openShareDataSetting(FamilyAddFriendNewFriendInfo.UserInfo userInfo) {
        UserInfoModel familyInfo = new UserInfoModel();
        familyInfo.setUserPicUri(userInfo.getUserPicUri());
        familyInfo.setUserNickName(userInfo.getUserNickName());
        familyInfo.setFamilyId(userInfo.getUserId());
        Intent intent = new Intent(context, FamilyShareDataSetting.class);
        intent.putExtra("familyInfo", familyInfo);
        startActivity(intent);
        finish();
    }
}
