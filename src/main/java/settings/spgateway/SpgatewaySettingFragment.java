/*
 * Shows either the user's e-mail or an add-mail entry, depending on whether the client model held
 * by the application has a non-blank e-mail. onAttach stores the application and context, and
 * onCreateView inflates the layout and binds the views. onResume recomputes which layout is
 * visible, so the state is refreshed whenever the fragment returns, including after the
 * registration screen opened from the add-mail entry closes.
 */
package settings.spgateway;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.family3.ErrorUtil;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Login.LoginRegisterInfoEmail;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class SpgatewaySettingFragment extends Fragment {
    private AppCompatTextView validateText;
    private FrameLayout mailInfoLayout;
    private FrameLayout addMailLayout;
    private AppCompatTextView userMailText;
    private Context context;
    private WaCareCore app;

    private void openLoginRegister(){
        Intent intent = new Intent(getContext(), LoginRegisterInfoEmail.class);
        // Request code 1 is used for the registration screen; the visible state is updated by
        // onResume when this fragment resumes.
        startActivityForResult(intent, 1);

        }
    private void onAddMailClick(View view) { openLoginRegister();   }

    private void attachContext(Context context)
    {
        // If the application context is not a WaCareCore, this cast throws ClassCastException.
        this.app = (WaCareCore) context.getApplicationContext();// current app
        this.context = context;
    }

    public void refreshMailState() {

        // Needs app from onAttach and the views from initUi; if initUi threw part way, some of
        // these fields are still null.
        if (CommonHelper.isBlank(app.getClientModel().getEmail())) {
            CommonHelper.setVisibleFlag(mailInfoLayout, false);
            CommonHelper.setVisibleFlag(addMailLayout, true);
        } else {
            CommonHelper.setVisibleFlag(mailInfoLayout, true);
            CommonHelper.setVisibleFlag(addMailLayout, false);
            userMailText.setText(app.getClientModel().getEmail());
        }

    }

    private void initUi(View rootView) {
        validateText = rootView.findViewById(R.id.tv_validate);

        CommonHelper.setTextAsync(validateText, getString(R.string.settingOrgSubID_textView_validateEmail));
        userMailText = rootView.findViewById(R.id.userMail);
        mailInfoLayout = rootView.findViewById(R.id.mailLayout);
        addMailLayout = rootView.findViewById(R.id.addMailLayout);
        addMailLayout.setOnClickListener(view -> onAddMailClick(view));
     }

    // region Override Methods
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The SDK check keeps this overload from attaching on API 23 and above, where the Context
        // overload does it.
        if (Build.VERSION.SDK_INT < 23)
            attachContext(activity);
    }
    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View RootView = inflater.inflate(R.layout.setting_spgateway_frafment,
        container, false);
        // Failures while binding views are logged instead of thrown, so the inflated view is still
        // returned even when some fields were left unset.
        try {
            initUi(RootView);

         } catch (Exception ex) {
            ErrorUtil.logExceptionWithTag("===SpgatewayFragment", "onCreateView", ex);
        }
        return RootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the e-mail each time the fragment resumes, so an address added on the
        // registration screen appears on return.
        refreshMailState();
    }
//endregion
}
