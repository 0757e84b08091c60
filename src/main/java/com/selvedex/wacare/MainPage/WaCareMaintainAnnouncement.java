/*
 * Announcement screen for maintenance, shutdown and privacy-policy updates. onCreate reads the
 * application core and applies the screenshot flag, then binds the views. readIntentExtras then
 * sets activityType and the payload, and populateContent picks the button label and text for that
 * type. onViewClicked acts on the same activityType. Depending on the type, a click opens the
 * store page, opens the message link, or saves the policy version and restarts WaCareInitActivity.
 */
package com.selvedex.wacare.MainPage;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.selvedex.wacare.Login.Model.WaCareApiToken;
import com.selvedex.wacare.MainPage.Model.MaintainMessageModel;
import com.selvedex.wacare.R;

public class WaCareMaintainAnnouncement extends AppCompatActivity {

	// ui interfaces
	@BindView(R.id.tv_announcement) TextView tvAnnouncement;
	@BindView(R.id.lav_maintain)	LottieAnimationView lavMaintain;
	@BindView(R.id.tv_update) TextView tvUpdate;

	private Context context;

	// WaCare Core class
	private WaCareCore core;

	// Data from previous activity
	private MaintainMessageModel maintainMessage;
	/**
	 * Only forwarded to WaCareInitActivity after a privacy update; it stays null when the extra is
	 * absent.
	 */
	private WaCareApiToken apiToken;
	private String activityType = "";
	/**
	 * Empty unless the intent carries a version; whatever it holds is saved as the accepted policy
	 * version on a privacy-update click.
	 */
	private String privacyPolicyVersion = "";

	/**
	 * Read Intent extras (message etc) after switch to this Activity
	 */
	private void readIntentExtras() {
		//Get activity type and token
		activityType = "TYPE_MAINTAIN_ACTIVITY";
		// Without an activity-type extra, the screen behaves as a maintenance notice. core must be
		// assigned before this call because the extra keys come from it.
		if(getIntent().getStringExtra(core.getExtraTagModel().getActivityType()) != null)
			activityType = getIntent().getStringExtra(core.getExtraTagModel().getActivityType());

		if(getIntent().getSerializableExtra("waCareRequestToken") != null)
			apiToken = (WaCareApiToken) getIntent().getSerializableExtra("waCareRequestToken");

		// The message stays null when this extra is absent, and the maintenance and shutdown
		// branches read it.
		if(getIntent().getSerializableExtra(core.getExtraTagModel().getMaintainAnnouncement()) != null)
			maintainMessage = (MaintainMessageModel) getIntent().getSerializableExtra(core.getExtraTagModel().getMaintainAnnouncement());

		if(getIntent().getStringExtra(core.getExtraTagModel().getPrivacyPolicyVersion()) != null)
			privacyPolicyVersion  = getIntent().getStringExtra(core.getExtraTagModel().getPrivacyPolicyVersion());
	}


	/**
	 * Populate UI with data from Intent
	 */
	private void populateContent() {
	    // Label kept for shutdown and unknown types.
	    int defaultMaintain = R.string.waCareMaintainAnnouncement_textView_gotToFansPage;

		// cancels all pending notifications
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears every notification this app has posted.
		notificationManager.cancelAll();

	    String btnName = getString(defaultMaintain), textInfo = "";

	    // The maintenance case has no break: it sets the "update now" label and then falls into
	    // the shutdown/default branch to take its text from the message. An unknown type is
	    // displayed like a shutdown.
	    switch (activityType) {
			case "TYPE_MAINTAIN_ACTIVITY":
				btnName = getString(R.string.waCareMaintainAnnouncement_textView_updateNow);
			case "TYPE_SHUT_DOWN_ACTIVITY":
			default:
				textInfo = maintainMessage.getMessage();
				break;
			// Privacy updates ignore the message and use fixed strings for both label and text.
			case "TYPE_UPDATE_PRIVACY_ACTIVITY":
				btnName = getString(R.string.waCareMaintainAnnouncement_textView_updatePrivacyPolicy);
				textInfo = getString(R.string.waCareMaintainAnnouncement_textView_defaultUpdatePrivacyPolicy);
				break;
		}

	    // Set announcement UI properties
		tvUpdate.setText(btnName);
		// When core.isEmptyString reports the text empty, a default announcement string is shown;
		// otherwise the text is parsed as HTML.
		tvAnnouncement.setText(core.isEmptyString(textInfo) ? getString(R.string.waCareMaintainAnnouncement_textView_defaultAnnouncement) : Html.fromHtml(textInfo));
		// Makes the links parsed from the HTML clickable.
		tvAnnouncement.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		core = (WaCareCore) getApplicationContext();
		SharedPreferences waCareSharePreferences = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
		boolean isOpenScreenshot = waCareSharePreferences.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false);

		if(isOpenScreenshot)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

		setContentView(R.layout.wacare_maintain_announcement);

		context = this;
		// Binding must come before populateContent, which writes to tvUpdate and tvAnnouncement.
		ButterKnife.bind(this);

		// setup ui
		readIntentExtras();
		populateContent();
	}

	@OnClick(R.id.tv_update)
	public void onViewClicked(View view) {
		if(view.getId() == R.id.tv_update) {
			// An activityType that matches none of these cases makes the click do nothing, even
			// though populateContent showed it like a shutdown.
			switch (activityType) {
				case "TYPE_MAINTAIN_ACTIVITY": // Go to google play store, updating APP
					String packageName = getPackageName();
					try {
						// Tries the Play Store app first; if no activity handles market:, the
						// catch opens the same package page on the web.
						startActivity(new android.content.Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id="+packageName)));
					}catch (android.content.ActivityNotFoundException anfe) {
						startActivity(new android.content.Intent(Intent.ACTION_VIEW,android.net.Uri.parse("https://play.google.com/store/apps/details?id="+ packageName )));
					}
					break;
                case "TYPE_SHUT_DOWN_ACTIVITY": // Go to the link in URL field
                    // Without a link the click does nothing.
                    if(maintainMessage.getLinkUrl() == null)
                        break;

                    // Implicit intent to view url link
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(maintainMessage.getLinkUrl()));
                    startActivity(intent);
                    break;
				case "TYPE_UPDATE_PRIVACY_ACTIVITY": // Updating privacy policy
					SharedPreferences sharedPreferences = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
					// apply updates the in-memory preferences at once and writes to disk in the
					// background, before the restart below reads them.
					sharedPreferences.edit()
						.putString(core.getSharePreferencesModel().getPrivacyPolicyVersion(), privacyPolicyVersion)
						.apply();

					Intent intentInit = new Intent();
					intentInit.setClass(this, WaCareInitActivity.class);
					// CLEAR_TOP removes activities above an existing WaCareInitActivity instead of
					// stacking a new one on top of them.
					intentInit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The start-type extra is sent only together with a token, so without one
					// WaCareInitActivity receives neither.
					if(apiToken != null) {
						intentInit.putExtra("waCareRequestToken", apiToken);
						intentInit.putExtra("activityStartTypeExtra", "TYPE_MAIN_ACTIVITY");
					}
					startActivity(intentInit);
					this.finish();
					break;
			}
		}
	}

}
