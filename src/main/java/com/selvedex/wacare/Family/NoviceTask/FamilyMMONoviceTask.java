/*
 * Shows a sample family-member card built from the stored friend record of the current client:
 * like count, status balls in a horizontal list, name and photo. onCreate finds the views by id,
 * then setupViews sets the context and starts a 4000 ms timer. loadData then reads the record and
 * sizes the high-five icon, and bindFriendData fills the views. A tap on the card does nothing
 * until the timer has set ready. After that it reports beginner mission 9 and opens
 * FamilyChartAndShareMain with the record's status-ball object as a string extra. The back key is
 * swallowed.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.friend.FamilyFriendDao;
import app.family.adapter.FamilyStatusBallAdapter;
import app.family3.FamilyUtil;

import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

public class FamilyMMONoviceTask extends Activity {
    private Context context;
    private WaCareCore core;
    private FamilyFriendDao friendDao;
    private FamilyFriend familyFriend;
    /**
     * Gates the card click; it stays false until the delayed enableClick runs, so earlier taps are
     * ignored.
     */
    private boolean ready = false;

    CircleImageView userPic;
    TextView clientName;
    RecyclerView healthLightsList;
    TextView likeCountText;
    AppCompatImageView highFiveButton;
    LinearLayout itemLayout;
    ImageView familyImage;
    TextView contentText;

    private void scheduleEnable() {
        // Handler() binds to the calling thread's looper, the main thread here since onCreate
        // calls this, so enableClick runs on the UI thread 4000 ms later.
        new Handler().postDelayed(() -> enableClick(), 4000L);
    }

    private void setupViews() {
        // The context must be set here because loadData and bindFriendData both use it, so
        // setupViews has to run before them.
        context = this;
        familyFriend = new FamilyFriend();
        core.fadeInDelayed(familyImage, 1000);
        core.fadeInDelayed(contentText, 2000);
        scheduleEnable();
    }

    private void initEmpty() {
    }

    private void loadData() {
        friendDao = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao();
        // The record keyed by the client's id replaces the empty FamilyFriend and supplies the
        // like count, status balls and family id bound below.
        familyFriend = friendDao.findById(core.getClientModel().getClientID());

        // Scales a 45-unit icon against an 800x480 reference screen, multiplying before dividing;
        // for example 1280 * 45 / 800 = 72 px high and 720 * 45 / 480 = 67 px wide after integer
        // truncation.
        highFiveButton.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 45 / 800;
        highFiveButton.getLayoutParams().width = core.loadScreenInfo().getScreenWidth() * 45 / 480;

        bindFriendData();
    }

    private void enableClick() {
        ready = true;
    }

    private void onHighFiveClicked(View v) {
        if (ready) {
            FamilyUtil util = new FamilyUtil(context);
            // Mission number 9 is reported before the chart screen opens, and finish then closes
            // this one.
            util.completeBeginnerMission(context, core, 9);
            Intent intent = new Intent();
            intent.setClass(context, FamilyChartAndShareMain.class);
            // String.valueOf turns a null object into the text "null" instead of throwing.
            intent.putExtra(core.getExtraTagModel().getTaiHealthDataTag(), String.valueOf(familyFriend.getStatusBallObject()));
            startActivity(intent);
            finish();
        }
    }

    private void setupClickListeners() {
        itemLayout.setOnClickListener(v -> onHighFiveClicked(v));
    }

    @SuppressLint("SetTextI18n")
    private void bindFriendData() {
        // The like count fills the resource's format argument; a count above 0 selects orange text
        // and the clicked icon, while 0 or less selects gray text and the normal icon.
        likeCountText.setText(getString(R.string.familyAdapter_TextView_myTodayLike, familyFriend.getLikeCount()));
        if (familyFriend.getLikeCount() > 0) {
            likeCountText.setTextColor(ContextCompat.getColorStateList(context, R.color.waCareOrange));
            highFiveButton.setImageResource(R.drawable.ic_mmofamily_highfive_clicked_45x45);
        } else {
            likeCountText.setTextColor(ContextCompat.getColorStateList(context, R.color.waCareOnlineButtonGray));
            highFiveButton.setImageResource(R.drawable.ic_mmofamily_highfive_normal_45x45);
        }
        FamilyStatusBallAdapter adapter = new FamilyStatusBallAdapter(context, new FamilyUtil(context));
        //設定layoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Fixed size lets the list skip re-measuring itself when the adapter's content changes.
        healthLightsList.setHasFixedSize(true);
        healthLightsList.setLayoutManager(layoutManager);
        healthLightsList.setAdapter(adapter);

        // Data arrives after the adapter is attached, together with the family id and the whole
        // record.
        adapter.setData(familyFriend.getStatusBallModelList(), familyFriend.getFamilyId(), familyFriend);
        // Name and photo come from the client model, not from the friend record.
        clientName.setText(core.getClientModel().getClientName());
        WaCareCore.loadImageWithGlide(context, core.getClientModel().getUserPicUri(), userPic, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        core = (WaCareCore) getApplicationContext();
        boolean isOpenScreenShot = getSharedPreferences(core.getSharePreferencesModel()
                .getAllSharePerference(), MODE_PRIVATE).getBoolean(core.getSharePreferencesModel()
                .getIsOpenScreenshot(), false);

        if (isOpenScreenShot)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager
                    .LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_family_mmonovice_task);
        // Views are looked up by hand rather than through ButterKnife, and they must exist before
        // setupViews fades familyImage and contentText.
        userPic = findViewById(R.id.iv_userPic);
        clientName = findViewById(R.id.tv_name);
        healthLightsList = findViewById(R.id.rv_health_lights);
        likeCountText = findViewById(R.id.tv_like);
        highFiveButton = findViewById(R.id.iv_giveFive);
        itemLayout = findViewById(R.id.family_2_item);
        familyImage = findViewById(R.id.iv_family);
        contentText = findViewById(R.id.tv_EmotionNoviceTaskContent);

        // Order matters: setupViews supplies the context that loadData and bindFriendData need.
        setupViews();
        initEmpty();
        loadData();
        setupClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Return false to disable back
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
