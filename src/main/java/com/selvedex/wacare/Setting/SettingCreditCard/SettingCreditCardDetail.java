/*
 * Activity that shows a list of credit card entries in a RecyclerView. On creation it may block
 * screenshots based on a stored preference, inflates the layout and binds views with ButterKnife,
 * then builds the list. The list is filled locally rather than loaded: it holds three entries,
 * each copied from the single user record that UserInfoDao returns. The back icon closes the
 * activity, and both dialog button callbacks are empty.
 */
package com.selvedex.wacare.Setting.SettingCreditCard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CreditCardDetailAdapter;
import app.dialog.GeneralDialogFragment;
import app.display2.UserInfoDao;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;

import java.util.ArrayList;
import java.util.List;

public class SettingCreditCardDetail extends AppCompatActivity implements GeneralDialogFragment.OnButtonClickListener {

    private Context context;
    private WaCareCore waCareCore;

    private GeneralDialogFragment dialog; // 刪除信用卡dialog
    private CreditCardDetailAdapter creditCardAdapter;

    @BindView(R.id.fra_toolbar)
    FrameLayout fraToolbar;
    @BindView(R.id.fra_scroll_body)
    FrameLayout fraScrollBody;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.pb_loading)
    ProgressBar pbWebLoading;
    @BindView(R.id.rv_credit_detail)
    RecyclerView rvCreditDetail;
    @BindView(R.id.tv_empty)
    AppCompatTextView tvEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();

        //取得螢幕是否截圖
        SharedPreferences screenShots = this.getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        Boolean isScreenShots = screenShots.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isScreenShots) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE); //禁止截圖
        }
        setContentView(R.layout.setting_credit_card_detail);
        // Binding must come after setContentView so that the @BindView fields resolve against the
        // inflated layout. initCreditCardList reads rvCreditDetail and pbWebLoading, so it must
        // run after this call.
        ButterKnife.bind(this);

        // initCreditCardList passes context to UserInfoDao, the adapter and the layout manager, so
        // it has to be assigned before that call.
        context = this;
        initViews();
        initCreditCardList();
    }

    private void initViews() {
    }

    /**
     * INIT: 初始化信用卡清單
     */
    private void initCreditCardList() {
        // Only the delete dialog instance is created here. Any clicks on its buttons come back
        // through onNegativeClicked and onPositiveClicked.
        dialog = GeneralDialogFragment.newInstance(
                "creditCardDetailDeleteDialog",
                R.string.creditCardDeleteFriend_textView_dialogTitleRemind,
                R.string.creditCardDelete_textView_dialogItemDeleteInfo,
                0,
                getString(R.string.creditCardDelete_textView_dialogCancel),
                getString(R.string.creditCardDelete_textView_dialogDelete),
                R.color.waCareOrange,                                                    //取消顏色
                R.color.waCareRed,
                true,
                false
        );

        List<CreditCardInfo> creditCardModelList = new ArrayList<>();

        //先抓單一User的sqlite
        UserInfoSQLiteModel userInfoModel = new UserInfoDao(context.getApplicationContext()).getUserInfo();

        // The nickname fills both the alias and the nickname fields, so the two hold the same text
        // in every entry.
        CreditCardInfo creditCardModel = new CreditCardInfo();
        creditCardModel.setUserId(userInfoModel.getUid());
        creditCardModel.setAliasName(userInfoModel.getUserNickName());
        creditCardModel.setUserPicUri(userInfoModel.getUserPicUri());
        creditCardModel.setNickname(userInfoModel.getUserNickName());
        creditCardModelList.add(creditCardModel);


        // A new CreditCardInfo is created for each entry, so the list holds three separate objects
        // with equal values rather than one object added three times.
        creditCardModel = new CreditCardInfo();
        creditCardModel.setUserId(userInfoModel.getUid());
        creditCardModel.setAliasName(userInfoModel.getUserNickName());
        creditCardModel.setUserPicUri(userInfoModel.getUserPicUri());
        creditCardModel.setNickname(userInfoModel.getUserNickName());
        creditCardModelList.add(creditCardModel);

        creditCardModel = new CreditCardInfo();
        creditCardModel.setUserId(userInfoModel.getUid());
        creditCardModel.setAliasName(userInfoModel.getUserNickName());
        creditCardModel.setUserPicUri(userInfoModel.getUserPicUri());
        creditCardModel.setNickname(userInfoModel.getUserNickName());
        creditCardModelList.add(creditCardModel);


        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size,
        // which lets it skip relayout of the whole list.
        creditCardAdapter = new CreditCardDetailAdapter(creditCardModelList, context);
        rvCreditDetail.setLayoutManager(new LinearLayoutManager(context));
        rvCreditDetail.setHasFixedSize(true);
        rvCreditDetail.setAdapter(creditCardAdapter);

        // Nothing here runs asynchronously, so the spinner is hidden as soon as the adapter is
        // attached.
        pbWebLoading.setVisibility(View.GONE);
    }


    /**
     * Only iv_back has a case, and it closes this activity without setting a result.
     */
    @OnClick({R.id.iv_back, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialogFragment) {
    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment dialogFragment) {
        // 不做事
    }

}
