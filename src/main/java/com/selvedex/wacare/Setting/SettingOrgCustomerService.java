/*
 * Shows the organization customer-service screen: onCreate optionally secures the window, inflates
 * the layout, sizes the toolbar and options row from the screen height and makes the back arrow
 * finish the activity.
 */
package com.selvedex.wacare.Setting;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class SettingOrgCustomerService extends AppCompatActivity
{
    private WaCareCore waCareCore;

    private ImageView iv_back;
    private FrameLayout fra_toolbar;

    private EditText et_request_body;
    private LinearLayout lin_options;
    private void findViews()
    {
        fra_toolbar = findViewById(R.id.fra_toolbar);
        iv_back = findViewById(R.id.iv_back);
        et_request_body = findViewById(R.id.et_request_body);
        lin_options = findViewById(R.id.lin_options);
    }


    private void setViews()
    {
        // Both rows get 3/40 of the screen height, with the multiplication done before the integer
        // division: a 1600 px screen gives 4800/40 = 120 px. Editing the params object directly
        // takes effect because it happens in onCreate, before the first layout pass.
        fra_toolbar.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight()*3/40);
        lin_options.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight()*3/40);
    }

    private void setListeners()
    {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        waCareCore = (WaCareCore) getApplicationContext();
        // FLAG_SECURE is set only when the app-wide screenshot preference is true; it defaults to
        // false when absent.
        if(getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(),MODE_PRIVATE).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(),false))
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.setting_org_customer_service);



        findViews();
        setViews();
        setListeners();
    }

}
