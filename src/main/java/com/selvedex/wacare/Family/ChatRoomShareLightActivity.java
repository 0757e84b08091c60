/*
 * Shows a fixed list of six share categories as summary rows under a shared header in a vertical
 * RecyclerView. onCreate reads the screenshot setting before inflating the layout, then binds the
 * views with ButterKnife and sets hostContext. setupSummaryList runs last because it needs both
 * the bound rvMain and hostContext. No data is loaded: each row carries only its title.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.family.adapter.ChatRoomShareAdapter;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.List;

import java.util.stream.Collectors;
import stream.IntRange;

public class ChatRoomShareLightActivity extends AppCompatActivity {
    private WaCareCore appCore;
    private Context hostContext;

    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.fra_toolbar)
    FrameLayout fraToolbar;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.family_chatroom_back_page)
    ImageView familyChatroomBackPage;

    private ChatRoomShareAdapter summaryAdapter;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appCore = (WaCareCore) getApplicationContext();

        // The preferences file name and the key both come from the application object's
        // preferences model; a missing key reads as false, so the screen stays capturable by
        // default.
        SharedPreferences nAppSharedPreferences = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(),
                Context.MODE_PRIVATE);
        boolean screenshotState = nAppSharedPreferences.getBoolean(
                appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);

        // When the stored flag is true, FLAG_SECURE keeps the window out of screenshots and
        // non-secure displays; it is set before setContentView, as the other screens here also do.
        if (screenshotState) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_chat_room_share_light);
        // Has to follow setContentView, since it looks up the annotated views in the layout just
        // inflated.
        ButterKnife.bind(this);

        // Set before setupSummaryList, which passes it to the adapter.
        hostContext = ChatRoomShareLightActivity.this;

        setupSummaryList();
    }

    private void setupSummaryList() {
        // Inflated without a parent, so its RecyclerView layout params are set by hand below; the
        // adapter receives it as the list header.
        headerView = getLayoutInflater().inflate(R.layout.activity_chat_room_share_header, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);

        // The array order is the row order, and its length decides how many items are built.
        final String[] titles = {"個人資訊", "位置", "血糖", "血壓", "睡眠", "用藥"};

        // One summary item per title, in order
        List<LightSummaryModel> initData = IntRange.range(0, titles.length)
                .map(idx -> {
                    LightSummaryModel obj = new LightSummaryModel();
                    obj.setHead(titles[idx]);
                    return obj;
                })
                .collect(Collectors.toList());

        // The adapter gets the context, the header view and the six items in one call.
        summaryAdapter = new ChatRoomShareAdapter(hostContext, headerView, initData);

        // When the view lookup gave null, the list setup is skipped, but the adapter has already
        // been created.
        if (CommonHelper.isNotNull(rvMain)) {
            rvMain.setHasFixedSize(true);
            rvMain.setLayoutManager(new LinearLayoutManager(this));
            rvMain.setAdapter(summaryAdapter);
        }
    }
}
