/*
 * Fragment that shows whether the app with package jp.naver.line.android is installed at a usable
 * version. It switches between a success panel and an add panel to match. The host context is
 * bound in onAttach, and onCreateView inflates and wires the views. onResume rechecks the install
 * state each time the fragment comes back, so returning from the store updates the screen. When
 * the app is missing or too old, a non-cancelable dialog offers to open its store page.
 */
package linepay;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.display2.DeviceDao;
import app.family3.ErrorUtil;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import linepay2.LinePayViewUtil;

public class LinePayFragment extends Fragment {
    private FrameLayout loadingLayout;
    private AppCompatTextView userMailText,validateText;
    private LinearLayout successLayout;
    private AppCompatImageView successCheckIcon;
    private FrameLayout addMailLayout;


    private WaCareCore core;
    private Context context;
    private AlertDialog installDialog;


    /**
     * This path binds only below API 23, while onAttach(Context) binds on every version, so newer
     * devices do not rely on this deprecated callback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            bindContext(activity);
        }
    }

    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bindContext(context);
    }

    /**
     * The application object must be a WaCareCore, or this cast throws a ClassCastException when
     * the fragment attaches.
     */
    private void bindContext(Context context) {
        //=== Get core ===
        core = (WaCareCore) context.getApplicationContext();

        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        int screenHeight;
        // Inflation happens outside the try, so a layout error still propagates; anything failing
        // inside is only logged, and the view is returned with whatever fields were assigned
        // before the failure.
        View view = inflater.inflate(R.layout.setting_spgateway_frafment, container, false);

        try {

            DeviceDao deviceDao=new DeviceDao(context.getApplicationContext());
            screenHeight=deviceDao.loadDevice().getScreenHeight();
            deviceDao.loadDevice().getScreenWidth();

            validateText=(AppCompatTextView) view.findViewById(R.id.tv_validate);
            CommonHelper.setTextAsync(validateText,getString(R.string.CashFlowList_TextView_LINEupdate));

            userMailText=(AppCompatTextView) view.findViewById(R.id.userMail);
            loadingLayout=(FrameLayout) view.findViewById(R.id.lin_loading);
            successCheckIcon=(AppCompatImageView) view.findViewById(R.id.iv_success_check);
            successLayout=(LinearLayout) view.findViewById(R.id.lin_connect_success);
            addMailLayout=(FrameLayout) view.findViewById(R.id.addMailLayout);
            // Scales the icon to 60/800 of the screen height, multiplying before the integer
            // division; for example, a 1600 px screen gives 1600*60/800 = 120 px, and a 1920 px
            // screen gives 144 px.
            successCheckIcon.getLayoutParams().height=screenHeight*60/800;



            addMailLayout.setOnClickListener(v->{
                onAddMailClick(v);
            });

        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===LinePayFragment","onCreateView",e);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecking on every resume makes the screen reflect an install or update done in the
        // store while the fragment was in the background.
        checkLineApp("LinePaymentUrl");
    }

    private void checkLineApp(String url) {
        // A blank argument returns before any check, leaving the views as they are.
        if(CommonHelper.isBlank(url)) return;
        Context context=getActivity();
        boolean isInstall;
        try {
            PackageManager pm=context.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is absent, so that case
            // and an installed version code below 230 both count as not installed.
            PackageInfo info=pm.getPackageInfo("jp.naver.line.android",0);
            isInstall = info.versionCode >= 230;
        } catch (PackageManager.NameNotFoundException e) {
            isInstall=false;
        }

        updateVisibility(isInstall,context);
    }

    /**
     * The loading panel is always hidden; true shows the success panel and hides the add panel,
     * false does the reverse and also asks the user to install.
     */
    private void updateVisibility(boolean checkStatus, Context context) {
        CommonHelper.setVisibleFlag(successLayout,checkStatus);
        CommonHelper.setVisibleFlag(loadingLayout,Boolean.FALSE);
        CommonHelper.setVisibleFlag(addMailLayout,!checkStatus);

        if(!checkStatus) {
            showInstallDialog(context);
        }
    }

    private void showInstallDialog(Context context) {
        // Skips building a new dialog while one is already showing, since onResume and the add
        // click can both call this repeatedly.
        if (installDialog != null && installDialog.isShowing()) return;
        // setCancelable(false) means back or outside taps do not close it, so the user must pick
        // install or cancel.
        installDialog = new AlertDialog.Builder(context)
                .setTitle("LINE PAY")
                .setMessage(getString(R.string.linePayFragment_TextView_dialogConfirm))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.linePayFragment_TextView_dialogInstall), (dialog, which) -> {
                    openLineStore(dialog, which);
                })
                .setNegativeButton(getString(R.string.linePayFragment_TextView_dialogCancel), (dialog, which) -> {
                    ignoreDialog(dialog, which);
                })
                .show();
    }

    private void openLineStore(DialogInterface dialog, int which) {
        LinePayViewUtil.launchUri(getActivity(),"market://details?id=jp.naver.line.android");
    }

    /**
     * Empty on purpose; AlertDialog buttons dismiss the dialog themselves, so cancelling just
     * closes it and leaves the add panel visible.
     */
    private static void ignoreDialog(DialogInterface dialog, int which) {
    }

    /**
     * Clicking the add panel runs the same install check as onResume, which shows the dialog again
     * if the app is still missing.
     */
    private void onAddMailClick(View v) {
        checkLineApp("LinePaymentUrl");
    }
}
