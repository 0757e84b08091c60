/*
 * Inflates a layout with a back text, a title and a toolbar, applies the screenshot preference
 * first, and then binds those three views with ButterKnife.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class ShareLightTimesUpActivity extends AppCompatActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    @BindView(R.id.fra_toolbar)
    FrameLayout fraToolbar;

    private WaCareCore waCareCore;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) this.getApplicationContext();

        // region ========設定截圖========
        SharedPreferences sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // The boolean defaults to false when absent, so screenshots are blocked only when the
        // stored preference is true.
        boolean isOpenScreenshot = sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // 設置視窗為安全模式，不允許截圖
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // endregion ========設定截圖========

        setContentView(R.layout.activity_chat_room_share_light_times_up);

        // Binding must follow setContentView, because ButterKnife looks up tv_back, tv_title_name
        // and fra_toolbar in the inflated layout and throws if any is missing.
        ButterKnife.bind(this);

        context = this;

        initViews();
    }

    private void initViews() {
    }

}
