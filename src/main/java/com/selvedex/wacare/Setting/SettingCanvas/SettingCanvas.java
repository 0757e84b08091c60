/*
 * Activity where the user draws a signature and hands it to SignaturePdfExporter to build a PDF.
 * onCreate may set FLAG_SECURE from a stored preference, then binds the views. It builds the
 * drawing view sized to the screen, reads the SettingCanvasModel from the launching Intent and
 * wires the back, complete and clear buttons. The exporter reports back through onResult, which
 * returns the path and PDF file name to the caller with RESULT_OK.
 */
package com.selvedex.wacare.Setting.SettingCanvas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import callback2.ResultCallback;
import callback2.SettingStore;

public class SettingCanvas extends AppCompatActivity implements ResultCallback
{
    //region UI
    @BindView(R.id.iv_canvasBack)
    AppCompatImageView ivCanvasBack;
    @BindView(R.id.tv_canvasComplete)
    TextView tvCanvasComplete;
    @BindView(R.id.fl_canvasSign)
    FrameLayout flCanvasSign;
    @BindView(R.id.tv_canvasClear)
    TextView tvCanvasClear;
    @BindView(R.id.fl_canvasTitle)
    FrameLayout flCanvasTitle;
    @BindView(R.id.tv_canvasHint)
    TextView tvCanvasHint;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    //endregion

    private WaCareCore app;
    private DigitalSignatureDrawView signView;
    private SettingCanvasModel signModel;
    private SignaturePdfExporter presenter;
    private Context context;

    private void initSignView(){
        context = this;
        // tvCanvasComplete is passed for both complete slots, so the view toggles the same button
        // twice.
        signView = new DigitalSignatureDrawView(this, tvCanvasHint, tvCanvasClear, tvCanvasComplete, tvCanvasComplete);
        // Registers this activity as the ResultCallback, so onResult receives the exporter's
        // output.
        presenter = new SignaturePdfExporter(this, new SettingStore(), context);
        DisplayMetrics dm = new DisplayMetrics();
        // Sizes the bitmap to the whole display first; onSizeChanged later resizes it to the
        // view's own size.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        signView.createBitmapFromMetrics(dm);
        // Minimum height is an eighth of screen width and minimum width is 3/40 of screen height;
        // for 1080x1920 that is 135 and 144.
        tvCanvasClear.setMinimumHeight(app.loadScreenInfo().getScreenWidth() / 8);
        tvCanvasClear.setMinimumWidth(app.loadScreenInfo().getScreenHeight() * 3 / 40);
    }

    private void readIntentModel(){
        // signModel stays null when the extra is missing, and exportSignedPdf is then called with
        // null.
        if (CommonHelper.isNotNull(getIntent().getSerializableExtra(app.getExtraTagModel().getSettingCanvasModel()))) {
            signModel = (SettingCanvasModel) getIntent().getSerializableExtra(app.getExtraTagModel().getSettingCanvasModel());
        }

    }

    /**UI**/
    private void attachSignView(){
        flCanvasSign.addView(signView);
    }

    private void bindClickListeners(){
        ivCanvasBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvCanvasComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner stays visible until onResult hides it.
                pbLoading.setVisibility(View.VISIBLE);
                presenter.exportSignedPdf(signView, signModel);
            }
        });

        tvCanvasClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the strokes and returns the buttons to their first state; the complete
                // button ends GONE.
                signView.clearPaths();
                tvCanvasClear.setVisibility(View.GONE);
                tvCanvasComplete.setVisibility(View.INVISIBLE);
                tvCanvasHint.setVisibility(View.VISIBLE);
                tvCanvasComplete.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onResult(String path, String fileNameOfPDF) {
        pbLoading.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra(app.getExtraTagModel().getPathName(), path);
        intent.putExtra(app.getExtraTagModel().getPathNameOfPDF(), fileNameOfPDF);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (WaCareCore) getApplicationContext();

        SharedPreferences sharedPreferences = getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);

        // 依設定值啟用 FLAG_SECURE
        boolean isOpenScreenShot = sharedPreferences.getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // Screenshots and screen recording are blocked only when the stored flag is true; a
        // missing value counts as false.
        if(isOpenScreenShot){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_setting_canvas);
        ButterKnife.bind(this);

        // Order matters: initSignView needs app and the bound views, and attachSignView and the
        // listeners need signView and presenter.
        initSignView();
        readIntentModel();
        attachSignView();
        bindClickListeners();
    }
}
