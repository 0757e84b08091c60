/*
 * Shows a list of string items under a header holding two tabs, one for validated entries and one
 * for unvalidated entries. The header is inflated separately and handed to each adapter rather
 * than placed in the layout, so its views are looked up through headerView. setViews sizes the
 * toolbar, scroll body and header from the screen height and installs an OrgSubIdValidatedAdapter
 * with ten items. Each tab tap restyles both tabs and swaps in a newly built adapter: five items
 * for the validated tab and ten for the other.
 */
package com.selvedex.wacare.Setting;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OrgSubIdAdapter;
import app.adapter.OrgSubIdValidatedAdapter;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

public class SettingOrgSubID extends AppCompatActivity
{
    private WaCareCore waCareCore;

    private ImageView iv_back;
    private FrameLayout fra_toolbar;
    private FrameLayout fra_scroll_body;

    private RecyclerView recycler_setting_account;
    private LinearLayout lin_account_header;

    private OrgSubIdValidatedAdapter orgSubIdValidatedAdapter;
    private OrgSubIdAdapter orgSubIdAdapter;


    private int listIndex = 0;

    private View headerView;

    private TextView tv_validate;
    private TextView tv_un_validate;

    private FrameLayout fra_unvalidated;
    private void findViews()
    {
        iv_back = findViewById(R.id.iv_back);
        // Inflated with a null parent, so the layout attributes on its root are dropped; setViews
        // gives it RecyclerView params instead.
        headerView = getLayoutInflater().inflate(R.layout.setting_org_sub_id_item_header,null);
        fra_toolbar = findViewById(R.id.fra_toolbar);
        fra_scroll_body = findViewById(R.id.fra_scroll_body);
        recycler_setting_account = findViewById(R.id.recycler_setting_account);
        // These lookups go through headerView, not the activity, because the header is not part of
        // the content view.
        lin_account_header = headerView.findViewById(R.id.lin_account_header);
        tv_validate = headerView.findViewById(R.id.tv_validate);
        tv_un_validate = headerView.findViewById(R.id.tv_un_validate);
        fra_unvalidated = headerView.findViewById(R.id.fra_unvalidated);
    }


    private void setViews()
    {
        // For a 1600 px screen: toolbar 4800/40 = 120, body 283200/200 = 1416 and header 11200/40
        // = 280; toolbar and body together take 192/200 of the height.
        fra_toolbar.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight()*3/40);
        fra_scroll_body.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight()*177/200);
        lin_account_header.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight()*7/40);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orgSubIdValidatedAdapter = new OrgSubIdValidatedAdapter(SettingOrgSubID.this,headerView);

        // The header spans the full list width and wraps its own height.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);

        List<String> st = new ArrayList<>();


        // The first list holds the strings "0" through "9".
        for(int i = 0 ; i < 10 ; i++)
        {
            st.add(Integer.toString(i));
        }


        orgSubIdValidatedAdapter.addItems(st);

        recycler_setting_account.setLayoutManager(linearLayoutManager);
        recycler_setting_account.setAdapter(orgSubIdValidatedAdapter);


    }

    private void setListeners()
    {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The selected tab gets the gray/orange drawable with white text, and the other tab gets
        // the white drawable with orange text; the unvalidated tab's background sits on its
        // FrameLayout, not on its TextView.
        tv_validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_validate.setBackgroundResource(R.drawable.ripple_gray_bg_orange_radius_left);
                tv_validate.setTextColor(ContextCompat.getColor(v.getContext(),R.color.waCareWhite));


                fra_unvalidated.setBackgroundResource(R.drawable.ripple_white_bg_white_radius_right);
                tv_un_validate.setTextColor(ContextCompat.getColor(v.getContext(),R.color.waCareOrange));


                List<String> st = new ArrayList<>();


                for(int i = 0 ; i < 5 ; i++)
                {
                    st.add(Integer.toString(i));
                }




                // Each tap builds a new adapter holding "0" to "4" and the same headerView,
                // replacing whatever adapter the list had, so repeated taps always start from a
                // fresh list.
                orgSubIdValidatedAdapter = null;
                orgSubIdValidatedAdapter = new OrgSubIdValidatedAdapter(v.getContext(), headerView);
                orgSubIdValidatedAdapter.addItems(st);


                recycler_setting_account.setAdapter(orgSubIdValidatedAdapter);


            }
        });


        // Mirror of the validated tab: the colours are swapped and an OrgSubIdAdapter holding "0"
        // to "9" replaces the current adapter; the listener sits on the FrameLayout, so a tap
        // anywhere in that tab area counts.
        fra_unvalidated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_validate.setBackgroundResource(R.drawable.ripple_white_bg_white_radius_left);
                tv_validate.setTextColor(ContextCompat.getColor(v.getContext(),R.color.waCareOrange));


                fra_unvalidated.setBackgroundResource(R.drawable.ripple_gray_bg_orange_radius_right);
                tv_un_validate.setTextColor(ContextCompat.getColor(v.getContext(),R.color.waCareWhite));

                List<String> st = new ArrayList<>();

                for(int i = 0 ; i < 10 ; i++)
                {
                    st.add(Integer.toString(i));
                }


                orgSubIdAdapter = null;
                orgSubIdAdapter = new OrgSubIdAdapter(v.getContext(), headerView);

                orgSubIdAdapter.addItems(st);


                recycler_setting_account.setAdapter(orgSubIdAdapter);


            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        waCareCore = (WaCareCore) getApplicationContext();
        // FLAG_SECURE is applied only when the app-wide screenshot preference is true.
        if(getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(),MODE_PRIVATE).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(),false))
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.setting_org_sub_id);



        // findViews must run first, because setViews and setListeners use the header views it
        // inflates and finds.
        findViews();
        setViews();
        setListeners();
    }

}
