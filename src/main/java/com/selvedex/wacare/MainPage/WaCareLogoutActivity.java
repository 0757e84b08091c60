/*
 * Screen shown during logout. onCreate sets the optional secure-window flag and the layout, then
 * starts subscribeLogout. That chain fetches the server key pair, stores it on a background thread
 * and, back on the main thread, opens the preview screen 500 ms later, clearing the task.
 */
package com.selvedex.wacare.MainPage;

import login.LoginUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.selvedex.wacare.Login.PreviewHomeActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Security.RsaKeyPair;

import security.SecurityRepository;
import app.family3.ErrorUtil;
import app.display2.UserInfoDao;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WaCareLogoutActivity extends AppCompatActivity {

	/**
	 * Set to this in onCreate before subscribeLogout runs; navigateToPreview casts it back to
	 * Activity to finish it.
	 */
	private Context context;
	private WaCareCore core;


	/**
	 * Loads the key pair, passes it to clearSecurityData and then opens the
	 * preview screen after a short delay. A failure is only logged.
	 */
	private void subscribeLogout() {

		// subscribeOn runs the source on io, clearSecurityData runs on io, and onLogoutComplete
		// runs on the main thread. The last observeOn moves the subscribe callbacks back to io.
		SecurityRepository.getInstance().getServerPublicKeyAndTmpKey()
										.observeOn(Schedulers.io())
										.doOnNext(serverPublicKey -> clearSecurityData(serverPublicKey))
										.observeOn(AndroidSchedulers.mainThread())
										.doOnNext(publicKey -> onLogoutComplete(publicKey))
										.subscribeOn(Schedulers.io())
										.observeOn(Schedulers.io())
										.unsubscribeOn(Schedulers.io())
										.subscribe(publicKey -> { }, throwable -> ErrorUtil.logOnError(throwable, "subscribeLogout"));
	}


	private void clearSecurityData(RsaKeyPair serverPublicKey) {
		// A fresh UserInfoDao on the application context receives the key pair through LoginUtil;
		// despite the method's name, this call saves the pair.
		UserInfoDao userInfoDao = new UserInfoDao(context.getApplicationContext());
		LoginUtil.ModelViewUtil.saveRsaKeyPair(serverPublicKey, userInfoDao);
	}


	/**
	 * Handle logout completion and navigate to Preview activity
	 */
	private void onLogoutComplete(RsaKeyPair keyPair) {
		// new Handler() binds to the current thread's looper, which is the main looper here
		// because of the preceding observeOn(mainThread).
		new Handler().postDelayed(() -> {
			navigateToPreview();
		}, 500);
	}


	/**
	 * Navigate to PreviewHomeActivity and clear the activity stack
	 */
	private void navigateToPreview() {
		Intent intent = new Intent();
		intent.setClass(context, PreviewHomeActivity.class);
		// NEW_TASK with CLEAR_TASK makes the preview screen the root of a fresh task, so Back
		// cannot return to screens from before logout.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		((Activity) context).finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the application class to be WaCareCore; otherwise this cast throws.
		core = (WaCareCore) getApplicationContext();

		SharedPreferences waCareSharePreferences = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
		boolean isOpenScreenshot = waCareSharePreferences.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false);

		// When the stored flag is true, FLAG_SECURE blocks screenshots and secure-content capture
		// of this window.
		if(isOpenScreenshot)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

		setContentView(R.layout.wacare_log_out);

		this.context = this;

		subscribeLogout();
	}

}
