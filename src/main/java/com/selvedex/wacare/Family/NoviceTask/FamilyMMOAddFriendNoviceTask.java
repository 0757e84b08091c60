/*
 * Activity that shows one tappable image. onCreate may set FLAG_SECURE from a stored preference,
 * inflates the layout, binds the image with ButterKnife and attaches a click listener. A tap opens
 * FamilyAddFriendMain with a string extra whose key comes from core's tag model and whose value is
 * "TYPE_MAIN_ACTIVITY", then finishes this activity.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.Family.FamilyAddFriendMain;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class FamilyMMOAddFriendNoviceTask extends Activity {

    @BindView(R.id.iv_familyAddFriendNovice)
    AppCompatImageView ivFamilyAddFriendNovice;
    private Context context;
    private WaCareCore core;

    private void saveContext() {
        this.context = this;
    }

    private void openAddFriendMain(View v) {
        Intent intent = new Intent();
        // The clicked view's context is this activity, so the new screen starts from here.
        intent.setClass(v.getContext(), FamilyAddFriendMain.class);
        intent.putExtra(core.getExtraTagModel().getAddFriendMainTag(), "TYPE_MAIN_ACTIVITY");
        v.getContext().startActivity(intent);
        // finish runs after startActivity, so going back from the add-friend screen does not
        // return to this one.
        finish();
    }


    private void setupClickListener() {
        ivFamilyAddFriendNovice.setOnClickListener(v -> openAddFriendMain(v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        core = (WaCareCore) getApplicationContext();
        boolean isOpenScreenShot = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE)
                .getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // A true value sets FLAG_SECURE, which blocks screenshots; the default false leaves them
        // allowed.
        if (isOpenScreenShot)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_family_mmoadd_friend_novice_task);
        // Binding must follow setContentView, or the image field cannot be found before the
        // listener is attached.
        ButterKnife.bind(this);
        saveContext();
        setupClickListener();
    }
}
