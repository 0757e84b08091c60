/*
 * Shows the details of one consultation payment record and lets the user share an image of its
 * receipt. The record arrives in one of two ways. If it comes as a serialized history extra, the
 * views are filled at once. If it comes as a call reference, the presenter fetches it, and
 * showTransactionVideo stores it and refills the views on the UI thread. populateViews and
 * saveAndShareScreenshot both read the history field, so they should only run once it is set.
 * Sharing renders outImageLayout to a JPEG file and passes it to a send chooser through a
 * FileProvider URI.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.Expert.model.PointClassProfessionModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel;

import app.display2.DeviceDao;
import app.expert6.ExpertCategoryDao;
import transactions.ui.TransactionDetailCallback;
import transactions.ui.TransactionVideoInteractor;
import transactions.ui.TransactionVideoPresenter;
import transactions.ui.TransactionViewUtil;
import app.family3.ErrorUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Receives presenter results through the TransactionDetailCallback methods; only
 * showTransactionVideo does anything, and the other two are empty.
 */
public class SettingTransactionHistoryDetailActivity extends AppInjectBaseActivity implements TransactionDetailCallback {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_category_name)
    AppCompatTextView tvCategoryName;
    @BindView(R.id.tv_consult_period)
    AppCompatTextView tvConsultPeriod;
    @BindView(R.id.tv_trans_id)
    AppCompatTextView tvTransId;
    @BindView(R.id.tv_consult_fee_per_min)
    AppCompatTextView tvConsultFeePerMin;
    @BindView(R.id.tv_consult_total_time)
    AppCompatTextView tvConsultTotalTime;
    @BindView(R.id.tv_subtotal_amount)
    AppCompatTextView tvSubtotalAmount;
    @BindView(R.id.tv_coupon_amount)
    AppCompatTextView tvCouponAmount;
    @BindView(R.id.tv_total_amount)
    AppCompatTextView tvTotalAmount;
    @BindView(R.id.tv_consult_memo)
    AppCompatTextView tvConsultMemo;
    @BindView(R.id.lin_coupon_amount)
    FrameLayout linCouponAmount;
    @BindView(R.id.payName)
    AppCompatTextView payName;
    @BindView(R.id.outImageLayout)
    LinearLayout outImageLayout;
    @BindView(R.id.share)
    AppCompatImageView share;
    @BindView(R.id.receiptTitleTx)
    AppCompatTextView receiptTitleTx;
    @BindView(R.id.rceiptConsultTitle)
    AppCompatTextView rceiptConsultTitle;
    @BindView(R.id.trLoading)
    FrameLayout trLoading;
    @BindView(R.id.rceiptConsultLayout)
    FrameLayout rceiptConsultLayout;
    @BindView(R.id.transactionSource)
    AppCompatTextView transactionSource;

    private String uid;
    /**
     * Record on screen, set either from the intent extra or by showTransactionVideo; every view in
     * populateViews and the shared file name derive from it.
     */
    private TransactionHistoryVideoModel history;
    /**
     * Set only when no history extra is present; its room id drives the fetch in onCreate.
     */
    private CallModel callModel;

    private Context currentContext;
    protected Context appContext;
    protected DeviceDao deviceDao;
    protected ExpertCategoryDao categoryLookup;
    protected Gson gson;
    protected UserInfoSQLiteModel userInfo;
    protected WaCareCore waCareCore;


    /**
     * Built during field initialization with this activity as the callback, so fetched results
     * come back through the callback methods below.
     */
    TransactionVideoPresenter callPresenter = new TransactionVideoPresenter(this, new TransactionVideoInteractor());


    /**
     * The history extra takes precedence, so if both extras are present callModel stays null. If
     * neither is present, both fields stay null and onCreate neither fills nor fetches anything. A
     * failed cast is caught, shows a toast and finishes the activity.
     */
    private void parseIntentData() {
        Intent extra = getIntent();
        Serializable mHistory = extra.getSerializableExtra("TransactionHistory");
        Serializable call = extra.getSerializableExtra("callModel");
        try {
            if (mHistory != null) {
                this.history = (TransactionHistoryVideoModel) NullChecks.requireNonNull(mHistory);
            } else if (call != null) {
                this.callModel = (CallModel) NullChecks.requireNonNull(call);
            }
            new CommonHelper().logMessage("===SettingTransactionHistoryDetailActivity", "getIntentData mHistory:" + new Gson().toJson(history), 2);
            new CommonHelper().logMessage("===SettingTransactionHistoryDetailActivity", "getIntentData mHistory:" + new Gson().toJson(callModel), 2);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===SettingTransactionHistoryDetailActivity", "getIntentData error:", e);
            showErrorMessage("There is no transaction detail in this record");
            finish();
        }
    }

    /**
     * refreshViews calls this again after a fetch, so it can run more than once; each run
     * overwrites the texts and reinstalls both click listeners.
     */
    private void populateViews() {

        TransactionViewUtil.initTransBasicsView(this, history, tvCategoryName, tvTransId, linCouponAmount
                , tvCouponAmount, tvConsultFeePerMin, tvConsultTotalTime, tvConsultPeriod, categoryLookup);
        /**
         *付款者姓名
         * */
        payName.setText(waCareCore.getClientModel().getClientName());


        // With a receipt, the share button and the receipt title row are shown; otherwise both are
        // hidden and the title reads that the invoice has been sent.
        if (history.getReceipt()) {
            share.setVisibility(View.VISIBLE);
            receiptTitleTx.setText("電子收據");
            rceiptConsultTitle.setText(history.getReceiptTitle());
            rceiptConsultLayout.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.GONE);
            receiptTitleTx.setText("發票已寄出");
            rceiptConsultLayout.setVisibility(View.GONE);
        }

        // A paid amount of zero hides the title but keeps its space, because INVISIBLE still takes
        // part in layout, unlike GONE.
        if (history.getPaidAmount() == 0) {
            receiptTitleTx.setVisibility(View.INVISIBLE);
        }

        /**
         * 交易來源來源  卡+號碼/優惠卷/line/st optional
         */
        switch (history.getTransactionSource()) {
            // A source string not listed here leaves transactionSource with its previous text. In
            // the card case the masked groups are joined to the last four digits with no space, so
            // "1234" becomes "**** **** ****1234".
            case "Spgateway":
                transactionSource.setText("Spgateway");
                break;
            case "CTBC":
                transactionSource.setText("**** **** ****" + history.getCardLast4Nums());
                break;
            case "LinePay":
                transactionSource.setText("LinePay");
                break;
            case "Free":
                // A free transaction shows a dash when its discount is exactly zero, and the
                // coupon label otherwise.
                double d = history.getDiscountValue();
                if (d == 0) {
                    transactionSource.setText("-");
                } else {
                    transactionSource.setText("優惠券");
                }
                break;
        }


        /**
         *備註  Cancel:/優惠券
         * */
        String consultCancelReason = history.getConsultRequestState();
        // A blank state leaves the memo unchanged. The four failure or cancel states share the
        // canceled text, and any state not listed falls to the default text.
        if (CommonHelper.isNotBlank(consultCancelReason)) {
            int remark;
            switch (consultCancelReason) {
                case "CaptureFailed":
                case "AuthorizationFailed":
                case "ConsultCancelledByExpert":
                case "ConsultCancelled":
                    remark = R.string.creditCardPaymentDetail_textView_canceled;
                    break;
                case "UndefinedFuture":
                    remark = R.string.creditCardPaymentDetail_textView_unknown;
                    break;
                case "ConsultFinishedByExpert":
                    remark = R.string.creditCardPaymentDetail_textView_coupon;
                    break;
                default:
                    remark = R.string.creditCardPaymentDetail_textView_non;
            }
            CommonHelper.setTextAsync(tvConsultMemo, getString(remark));
        }

        /**
         * initialize balance (Subtotal Amount,Total Amount) on bottom
         */
        TransactionViewUtil.bindDetailAsync(this, this.history
                , tvSubtotalAmount, tvTotalAmount);

        // Swallows clicks while the loading overlay is shown
        trLoading.setOnClickListener(v -> {
            return;
        });


        // The worker thread only hops back to the UI thread. The overlay is shown first, and the
        // capture is posted to trLoading so it runs in a later UI message. The overlay is hidden
        // in that same runnable, after the chooser has been requested.
        share.setOnClickListener(v -> {
            new Thread() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        trLoading.setVisibility(View.VISIBLE);
                        trLoading.post(() -> {
                            saveAndShareScreenshot();
                            trLoading.setVisibility(View.GONE);
                        });
                    });
                }
            }.start();
        });

    }


    private void refreshViews() {
        populateViews();
    }

    /**
     * String.valueOf turns a null message into the text "null" rather than throwing.
     */
    private void showToast(String message) {
        CommonHelper.showToast(currentContext, String.valueOf(message), Toast.LENGTH_SHORT);
    }

    @Override
    public void showPointClasses(@Nullable ArrayList<PointClassProfessionModel> pointClassModels) {

    }

    @Override
    public void showTransactionVideo(@NotNull TransactionHistoryVideoModel transactionModel) {
        this.history = transactionModel;
        // The refill goes through runOnUiThread, so views are touched on the UI thread whichever
        // thread delivers the record.
        runOnUiThread(this::refreshViews);
    }

    @Override
    public void showCreditInfo(@Nullable CreditInfoModel transactionModel) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be a WaCareCore, otherwise onCreate throws
        // ClassCastException.
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences preferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean isOpenScreenshot = preferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // When the stored preference is true, FLAG_SECURE keeps this window out of screenshots and
        // screen recordings; it is set before setContentView.
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.setting_transaction_history_detail);
        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        this.currentContext = this;
        uid = userInfo.getUid();
        // On the fetch path, the views stay unfilled until showTransactionVideo delivers the
        // record.
        parseIntentData();
        if (history != null) {
            populateViews();
        } else if (callModel != null) {
            callPresenter.fetchTransactionVideo(waCareCore.getClientModel().getClientID(), callModel.getRoomId());
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // The back button is the only id bound to this handler, so the default branch is never
        // reached by bound clicks.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Posts the toast to the UI thread so presenter callbacks or the catch in parseIntentData can
     * call it from any thread.
     */
    public void showErrorMessage(@Nullable String message) {
        runOnUiThread(() -> showToast(message));
    }

    /**
     * The file is named after the transaction id, so sharing the same record again overwrites the
     * earlier image. The URI authority must match a FileProvider declared as the package name plus
     * ".fileprovider".
     */
    private void saveAndShareScreenshot() {
        outImageLayout.setDrawingCacheEnabled(true);
        outImageLayout.buildDrawingCache();
        Bitmap bmS = outImageLayout.getDrawingCache();
        //新建流開始檔案儲存
        ByteArrayOutputStream streamS = new ByteArrayOutputStream();
        // Scaling to the bitmap's own width and height yields a same-size copy, which is then
        // encoded at full JPEG quality into memory.
        bmS = Bitmap.createScaledBitmap(bmS, bmS.getWidth(), bmS.getHeight(), true);
        bmS.compress(Bitmap.CompressFormat.JPEG, 100, streamS);
        //檔案路徑
        File filespath = currentContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        //路徑如果沒有資料夾就新建
        if (!filespath.exists()) {
            filespath.mkdir();
        }
        //分享時放在外部檔案目錄 Pictures 的位置
        File file = new File(filespath, history.getTransactionId() + ".jpg");
        try {
            // createNewFile returns false when the file already exists, and that result is
            // ignored; the FileOutputStream then truncates and rewrites the file.
            file.createNewFile();
            try (FileOutputStream fop = new FileOutputStream(file)) {
                fop.write(streamS.toByteArray());
            }
            Uri screenshotUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            startActivity(Intent.createChooser(intent, "ffff"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
