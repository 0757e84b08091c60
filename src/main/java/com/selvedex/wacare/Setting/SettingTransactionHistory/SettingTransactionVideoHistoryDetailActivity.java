/*
 * Shows the detail screen for one purchased video transaction, which arrives as a JSON intent
 * extra. onCreate binds the views, decodes the transaction, then fills in text, images, amounts,
 * payment source and click handlers. When the transaction's custom-price flag is set, the
 * presenter fetches credit info and calls back showCreditInfo. That fills the identity section and
 * asks the presenter for point-class data, which comes back through showPointClasses. Each
 * presenter callback posts its work with runOnUiThread before touching views, and the share button
 * renders the receipt section to a JPEG for a share chooser.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import app.expert6.ExpertCategoryDao;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.MoneyFormatter;
import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel;
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity;
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.PointClassProfessionModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import transactions.ui.TransactionDetailCallback;
import transactions.ui.TransactionVideoInteractor;
import transactions.ui.TransactionVideoPresenter;
import transactions.ui.TransactionViewUtil;

public class SettingTransactionVideoHistoryDetailActivity extends AppInjectBaseActivity implements TransactionDetailCallback {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.video_first_photo)
    AppCompatImageView videoFirstPhoto;
    @BindView(R.id.video_name)
    AppCompatTextView videoName;
    @BindView(R.id.tv_trans_id)
    AppCompatTextView tv_trans_id;
    @BindView(R.id.tv_subtotal_amount)
    AppCompatTextView tv_subtotal_amount;
    @BindView(R.id.tv_total_amount)
    AppCompatTextView tv_total_amount;
    @BindView(R.id.couponAmountLayout)
    FrameLayout couponAmountLayout;
    @BindView(R.id.couponAmountTx)
    AppCompatTextView couponAmountTx;
    @BindView(R.id.trLoading)
    FrameLayout trLoading;
    @BindView(R.id.outImageLayout)
    LinearLayout outImageLayout;
    @BindView(R.id.share)
    AppCompatImageView share;
    @BindView(R.id.transDateTime)
    AppCompatTextView transDateTime;
    @BindView(R.id.transactionSource)
    AppCompatTextView transactionSource;
    @BindView(R.id.rceiptConsultTitle)
    AppCompatTextView rceiptConsultTitle;
    @BindView(R.id.payName)
    AppCompatTextView payName;
    @BindView(R.id.receiptTitleTx)
    AppCompatTextView receiptTitleTx;
    @BindView(R.id.tv_category_name)
    AppCompatTextView tvCategoryName;
    @BindView(R.id.rceiptConsultLayout)
    FrameLayout rceiptConsultLayout;
    @BindView(R.id.videoFirstPhoto2)
    AppCompatImageView videoFirstPhoto2;
    @BindView(R.id.videoName2)
    AppCompatTextView videoName2;
    @BindView(R.id.classPointLayout)
    LinearLayout classPointLayout;
    @BindView(R.id.eMail)
    AppCompatTextView eMail;
    @BindView(R.id.name)
    AppCompatTextView name;
    @BindView(R.id.idCareNumber)
    AppCompatTextView idCareNumber;
    @BindView(R.id.gender)
    AppCompatTextView gender;
    @BindView(R.id.birthday)
    AppCompatTextView birthday;
    @BindView(R.id.className)
    AppCompatTextView className;
    @BindView(R.id.memo)
    AppCompatTextView memo;
    /**
     * Decoded once in loadTransactionHistory; populateDetails, the click handlers and
     * shareReceiptImage all read it afterwards.
     */
    private TransactionHistoryVideoModel transactionHistory;
    /**
     * onCreate assigns this from the application context, replacing any value an injector set
     * earlier.
     */
    protected WaCareCore waCareCore;

    /**
     * Built when the instance is constructed, with this activity as the callback that receives
     * showCreditInfo and showPointClasses.
     */
    TransactionVideoPresenter presenter = new TransactionVideoPresenter(this, new TransactionVideoInteractor());
    /**
     * Read by TransactionViewUtil.categoryName to turn the transaction's category name into the
     * displayed text.
     */
    protected ExpertCategoryDao categoryLookup;

    /**
     * Must run after waCareCore is set in onCreate, because the credit request reads the client ID
     * from it.
     */
    private void loadTransactionHistory() {
        // The extra key "TransactionHistoryVideoModel" must match the key used by whatever started
        // this activity.
        transactionHistory = new Gson().fromJson(
                getIntent().getStringExtra("TransactionHistoryVideoModel"), TransactionHistoryVideoModel.class);
        if (transactionHistory.getCostumingPrice() == true) {
            // The result arrives later through showCreditInfo, so the identity section stays in
            // its layout default until then.
            presenter.getCreditInfo(waCareCore, waCareCore.getClientModel().getClientID(), transactionHistory.getProductId());
        }

    }

    private void populateDetails() {
        payName.setText(waCareCore.getClientModel().getClientName());

        // A receipt shows the share button and the receipt-title row; otherwise both are hidden
        // and the title text changes.
        if (transactionHistory.getReceipt() == true) {
            share.setVisibility(View.VISIBLE);
            receiptTitleTx.setText("電子收據");
            rceiptConsultTitle.setText(transactionHistory.getReceiptTitle());
            rceiptConsultLayout.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.GONE);
            receiptTitleTx.setText("發票已寄出");
            rceiptConsultLayout.setVisibility(View.GONE);
        }
        // With a zero paid amount the receipt title is hidden but still takes its space, because
        // INVISIBLE keeps layout room and GONE does not.
        if (transactionHistory.getPaidAmount() == 0) {
            receiptTitleTx.setVisibility(View.INVISIBLE);
        }
        // Shows the looked-up category name, a single space, then the receiver's nickname.
        tvCategoryName.setText(TransactionViewUtil.categoryName(categoryLookup, transactionHistory.getCategoryName()) + " " + transactionHistory.getIncomeReceiverNickname());
        tv_trans_id.setText(transactionHistory.getTransactionId());
        WaCareCore.loadImageWithGlide(this, transactionHistory.getThumbnailUrl(), videoFirstPhoto, null);
        WaCareCore.loadImageWithGlide(this, transactionHistory.getThumbnailUrl(), videoFirstPhoto2, null);
        // The subtotal view shows the total amount and the total view shows the paid amount, both
        // formatted with the transaction's currency.
        CommonHelper.setTextAsync(tv_subtotal_amount,
                MoneyFormatter.format(transactionHistory.getTotalAmount(), transactionHistory.getCurrency()));
        CommonHelper.setTextAsync(tv_total_amount,
                MoneyFormatter.format(transactionHistory.getPaidAmount(), transactionHistory.getCurrency()));
        // The coupon row is made visible only for a positive discount; for zero or less its
        // visibility stays as the layout sets it.
        if (transactionHistory.getDiscountValue() > 0) {
            couponAmountLayout.setVisibility(View.VISIBLE);
            CommonHelper.setTextAsync(couponAmountTx,
                    "-" + MoneyFormatter.format(transactionHistory.getDiscountValue(), transactionHistory.getCurrency()));
        }
        videoName.setText(transactionHistory.getVideoName());
        // The second title is wrapped in <u> tags and parsed as HTML, so it is shown underlined as
        // the tap target that opens the video.
        videoName2.setText(Html.fromHtml("<u>" + transactionHistory.getVideoName() + "</u>"));
        transDateTime.setText(transactionHistory.getTransactionDate());
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new thread only posts a runnable, so the capture, file write and chooser
                // launch all run on the UI thread, with the loading overlay shown and hidden
                // inside that one runnable.
                new Thread() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                trLoading.setVisibility(View.VISIBLE);
                                shareReceiptImage();
                                trLoading.setVisibility(View.GONE);
                            }
                        });

                    }
                }.start();
            }
        });
        // CTBC shows a masked card number ending in the last four digits; Free shows "-" with no
        // discount and the coupon label otherwise; any other source leaves the text unchanged.
        switch (transactionHistory.getTransactionSource()) {
            case "CTBC":
                transactionSource.setText("**** **** ****" + transactionHistory.getCardLast4Nums());
                break;
            case "Spgateway":
                transactionSource.setText("Spgateway");
                break;
            case "LinePay":
                transactionSource.setText("LinePay");
                break;
            case "Free":
                if (transactionHistory.getDiscountValue() == 0) {
                    transactionSource.setText("-");
                } else {
                    transactionSource.setText("優惠券");
                }
        }
        videoName2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                Class<?> cls = null;
                // "Package" and "LivePackage" open the package screen; every other video source
                // opens the player activity.
                switch (transactionHistory.getVideoSource()) {
                    case "Package":
                    case "LivePackage":
                        cls = ExpertDetailVideoPackageActivity.class;
                        break;
                    default:
                        cls = VimeoPlayerActivity2.class;
                        break;
                }
                it.setClass(v.getContext(), cls);
                // Only the consult ID, category ID and video ID (taken from the product ID) are
                // set on the model sent as the "channelVideoItem" JSON extra.
                ChannelExpertVideoModel videoModel = new ChannelExpertVideoModel();
                videoModel.setConsultId(transactionHistory.getConsultId());
                videoModel.setCategoryId(transactionHistory.getCategoryId());
                videoModel.setVideoId(transactionHistory.getProductId());
                it.putExtra("isFromDetail", true);
                it.putExtra("channelVideoItem", new Gson().toJson(videoModel));
                v.getContext().startActivity(it);
            }
        });
    }

    /**
     * Joins profession names with "、", for example ["A", "B"] gives "A、B"; an empty list gives an
     * empty string.
     */
    private void showProfessions(ArrayList<PointClassProfessionModel> professions) {
        String s = "";
        for (int i = 0; i < professions.size(); i++) {
            if (i == 0)
                s += professions.get(i).getProfessionName();
            else
                s += "、" + professions.get(i).getProfessionName();
        }
        className.setText(s);
    }

    /**
     * Fills the identity section from credit info, then requests point-class data whose result
     * fills className via showPointClasses.
     */
    private void showCreditInfo3(CreditInfoModel creditInfo) {
        classPointLayout.setVisibility(View.VISIBLE);
        eMail.setText(waCareCore.getClientModel().getEmail());
        name.setText(creditInfo.getIdentityCardName());
        idCareNumber.setText(creditInfo.getIdentityCard());
        // Only "female" and "male" set the gender text; any other value leaves it as it was.
        if ("female".equals(creditInfo.getIdentityCardGender()))
            gender.setText("女");
        else if ("male".equals(creditInfo.getIdentityCardGender()))
            gender.setText("男");
        // The birthday is set only when the date splits on "-" into exactly three parts; parseInt
        // drops leading zeros from the first part, so "085-03-07" shows as "民國85-03-07".
        if (creditInfo.getDateOfBirth() != null) {
            String[] birth = creditInfo.getDateOfBirth().split("-");
            if (birth.length == 3)
                birthday.setText("民國" + Integer.parseInt(birth[0]) + "-" + birth[1] + "-" + birth[2]);
        }
        presenter.getPointClassData(creditInfo.getProfession(), waCareCore.getClientModel().getClientID());
        memo.setText(creditInfo.getRemark());
    }

    @Override
    public void showCreditInfo(@Nullable final CreditInfoModel creditInfo) {
        // Posted with runOnUiThread so the view updates happen on the UI thread whichever thread
        // the presenter calls back on.
        runOnUiThread(() -> {
            showCreditInfo3(creditInfo);
        });
    }

    @Override
    public void showTransactionVideo(@NotNull final TransactionHistoryVideoModel transactionVideoInfo) {

    }

    @Override
    public void showPointClasses(@Nullable final ArrayList<PointClassProfessionModel> professions) {
        // Posted with runOnUiThread for the same reason as showCreditInfo.
        runOnUiThread(() -> {
            showProfessions(professions);
        });
    }

    // Renders the receipt layout to a JPEG and opens the share chooser for it
    private void shareReceiptImage() {
        // The drawing cache must be enabled and built before getDrawingCache returns the layout's
        // current pixels.
        outImageLayout.setDrawingCacheEnabled(true);
        outImageLayout.buildDrawingCache();
        Bitmap bitmap = outImageLayout.getDrawingCache();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Scales to the same width and height, giving a separate bitmap that is then compressed at
        // JPEG quality 100.
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Writes into the app's external files "Pictures" folder, creating it when it does not
        // exist.
        File f = getExternalFilesDir("Pictures");
        if (!f.exists()) {
            f.mkdir();
        }
        // Names the file after the transaction ID, so sharing the same transaction again
        // overwrites the same file.
        f = new File(f, transactionHistory.getTransactionId() + ".jpg");
        try {
            f.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(f)) {
                fos.write(bytes.toByteArray());
            }
            // The authority is the package name plus ".fileprovider" and must match the
            // FileProvider declared for the app, or getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(Intent.createChooser(share, "ffff"));

        } catch (IOException e) {
            // An IOException from creating or writing the file skips the share and only prints the
            // stack trace.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences pref = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean openScreenshot = pref.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // When the stored preference is true, FLAG_SECURE stops screenshots of this window.
        if (openScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The layout must be inflated and bound before populateDetails touches any view, and the
        // transaction must be loaded before populateDetails reads it.
        setContentView(R.layout.setting_transaction_history_video_detail);
        ButterKnife.bind(this);
        loadTransactionHistory();
        populateDetails();
    }
}
