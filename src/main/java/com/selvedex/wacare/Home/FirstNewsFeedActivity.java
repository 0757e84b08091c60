/*
 * Shows the detail page of one news feed item. The feed arrives as a JSON string and its creation
 * time as a separate string in the launching intent. onCreate sizes the spacer layouts and the
 * photo from the screen height, fills in the text, and loads the photo through WaCareCore's Glide
 * helper. The back icon closes the page. The user-info link opens FamilyMissionReceiverList with a
 * task model that carries the current client's id and today's date as converted by WaCareCore.
 */
package com.selvedex.wacare.Home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.selvedex.wacare.Family.FamilyMissionReceiverList;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Home.Model.FirstNewsFeedModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.Calendar;

public class FirstNewsFeedActivity extends AppCompatActivity {

    private FrameLayout flDetailLayout1,flDetailLayout5,flDetailLayout6,flDetailLayout8;
    private LinearLayout llDetailLayout2,llDetailLayout7;
    private Gson gson;
    private ImageView ivBack,ivPhoto;
    private TextView tvTitle,tvTime,tvContent,tvGoUserInfo;
    private FirstNewsFeedModel feed;
    private WaCareCore core;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object is WaCareCore, which supplies the preference keys, screen size,
        // client model and intent extra tags used below.
        core = (WaCareCore)getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);

        // The screenshot flag is read from the shared preferences and defaults to false. When it
        // is true, FLAG_SECURE blocks screenshots of this window.
        if (sharedPreferences.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(),false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.first_news_feed_detail);

        gson = new Gson();
        // The caller must put the feed under this key as JSON. If the extra is missing, Gson
        // returns null, and the getters called on feed below would then dereference null.
        feed = gson.fromJson(
                getIntent().getStringExtra("FirstNewsFeedModel")
                , FirstNewsFeedModel.class);


        flDetailLayout1 = findViewById(R.id.FirstNewsFeedDetailLayout1);
        llDetailLayout2 = findViewById(R.id.FirstNewsFeedDetailLayout2);
        flDetailLayout6 = findViewById(R.id.FirstNewsFeedDetailLayout6);
        flDetailLayout5 = findViewById(R.id.FirstNewsFeedDetailLayout5);
        flDetailLayout8 = findViewById(R.id.FirstNewsFeedDetailLayout8);
        llDetailLayout7 = findViewById(R.id.FirstNewsFeedDetailLayout7);
        ivBack = findViewById(R.id.FirstNewsFeedDetailBack);
        tvTitle = findViewById(R.id.firstNewsFeedTitle);
        tvTime = findViewById(R.id.firstNewsFeedTime);
        ivPhoto = findViewById(R.id.firstNewsFeedDetailPhoto);
        tvContent = findViewById(R.id.FirstNewsFeedContent);
        tvGoUserInfo = findViewById(R.id.goUserInfo);

        // Heights are integer fractions of the screen height. On a 1600-pixel-tall screen this
        // gives 40 and 160 pixels, the photo gets 500 and the 3/40 row gets 120; a 1599-pixel
        // screen gives 39 for each 1/40 spacer.
        flDetailLayout1.getLayoutParams().height = core.loadScreenInfo().getScreenHeight()*1/40;
        llDetailLayout2.getLayoutParams().height = core.loadScreenInfo().getScreenHeight()*1/10;

        ivPhoto.getLayoutParams().height = core.loadScreenInfo().getScreenHeight()*5/16;

        flDetailLayout6.getLayoutParams().height = core.loadScreenInfo().getScreenHeight()*1/40;
        flDetailLayout5.getLayoutParams().height = core.loadScreenInfo().getScreenHeight()*1/40;
        flDetailLayout8.getLayoutParams().height = core.loadScreenInfo().getScreenHeight()*1/40;
        llDetailLayout7.getLayoutParams().height = core.loadScreenInfo().getScreenHeight()*3/40;

        tvTitle.setText(feed.getTitle());
        // The time comes straight from its own intent extra, not from the feed model, and is shown
        // exactly as passed.
        tvTime.setText(getIntent().getStringExtra("CreateTime"));
        tvContent.setText(feed.getContent());

        // The feed's additional information must hold a photoUrl entry; if get returns null there,
        // calling getAsString on it throws.
        WaCareCore.loadImageWithGlide(FirstNewsFeedActivity.this,feed.getAdditionalInformation().get("photoUrl").getAsString()
                ,ivPhoto,null);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        tvGoUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds today's date as yyyy-MM-dd. Calendar months are zero-based, so month
                // index 2 plus 1 is formatted as "03", and day 5 as "05".
                Calendar calendar = Calendar.getInstance();
                String strCurrentDate =
                        Integer.toString(calendar.get(Calendar.YEAR))+"-"+
                                String.format("%02d",(calendar.get(Calendar.MONTH)+1))+"-"+
                                String.format("%02d",(calendar.get(Calendar.DAY_OF_MONTH)));

                TaskGetInfoModel taskGetInfoModel = new TaskGetInfoModel();
                // Only the assignment id is set, and it carries the current client's id.
                taskGetInfoModel.setAssignmentId(core.getClientModel().getClientID());

                Intent intent = new Intent();
                intent.putExtra(core.getExtraTagModel().getTaskTag(),taskGetInfoModel);
                // WaCareCore converts the date string using the given pattern, and the result
                // travels under the date-time extra tag.
                intent.putExtra(core.getExtraTagModel().getTaskDateTimeTag(),
                            core.getTimeZoneModelForDay(strCurrentDate, "yyyy-MM-dd'T'HH:mm:ss"));

                intent.setClass(v.getContext(), FamilyMissionReceiverList.class);
                // The next screen is started from the clicked view's context rather than from the
                // activity reference.
                v.getContext().startActivity(intent);
            }
        });
    }
}
