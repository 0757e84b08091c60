/*
 * Activity showing a tabbed pager whose single page is an OlympicGamesStepCountFragment, built
 * from the group id and name passed in the intent. onCreate may set FLAG_SECURE, fills the pager
 * adapter, ties the tab layout to the pager, and then gives each tab a custom text view. A page
 * listener recolours those texts so the selected tab is white and the others grey. When a launched
 * activity returns RESULT_OK, that result and its data are passed up and this activity finishes.
 */
package com.selvedex.wacare.Family;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.selvedex.wacare.CustomTabLayout.TabLayoutWithArrow;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

public class FamilyMMOHero extends AppCompatActivity {

    /**
     * Serves fragments from a list that addFragment fills before setAdapter is called. getItem
     * returns the stored instance for a position, and getCount is the list size.
     */
    class HeroPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        public HeroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }
    }

    private TabLayoutWithArrow tabLayout;
    private ViewPager viewPager;
    private String[] tabTitles;
    private ImageView backButton;
    private WaCareCore app;
    /**
     * Sized for one tab. setupTab writes tabTextViews[position] for every title, so this length
     * must match tabTitles.length or indexing fails.
     */
    private TextView[] tabTextViews = new TextView[1];

    private String groupId;
    private String groupName;
    
    private void setupPagerAdapter(ViewPager viewPager) {
        HeroPagerAdapter pagerAdapter = new HeroPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new OlympicGamesStepCountFragment(this.groupId, this.groupName));
        viewPager.setAdapter(pagerAdapter);
    }

    private void setupTab(int position) {
        // Inflating with a null parent gives a detached view that becomes the tab's custom view.
        View view = LayoutInflater.from(this).inflate(R.layout.family_tab_text, null);
        tabTextViews[position] = view.findViewById(R.id.familytabtx);
        tabTextViews[position].setText(tabTitles[position]);
        // Position 0 starts white because the pager first shows page 0. Every other tab starts
        // grey.
        tabTextViews[position].setTextColor((position == 0)?Color.parseColor("#FFFFFF"):Color.parseColor("#898989"));
        // getTabAt only returns a tab once setupWithViewPager has created tabs from the adapter's
        // count, so setupTab must run after that call.
        tabLayout.getTabAt(position).setCustomView(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code is ignored and this activity stays open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (WaCareCore) getApplicationContext();

        String name = app.getSharePreferencesModel().getAllSharePerference();
        SharedPreferences settings = getSharedPreferences(name,MODE_PRIVATE);
        if (settings.getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);

        }
        setContentView(R.layout.olympic_games);

        // These are read with the keys "groupId" and "groupName". Each is null if absent and is
        // passed to the fragment unchanged.
        this.groupId = getIntent().getStringExtra("groupId");
        this.groupName = getIntent().getStringExtra("groupName");

        this.tabLayout = (TabLayoutWithArrow)findViewById(R.id.olympicGamesTablayout);
        this.viewPager = (ViewPager)findViewById(R.id.olympicGamesViewPager);
        this.backButton = (ImageView)findViewById(R.id.olympicGamesBack);
        this.tabTitles = new String[] {
                getResources().getString(R.string.familyMMOHero_textview_StepCount)
        };

        setupPagerAdapter(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#F08327"));
        tabLayout.setupWithViewPager(viewPager);

        // Runs after setupWithViewPager so that tab 0 exists. One title gives one tab.
        for (int i = 0, count = tabTitles.length; i < count; i++) setupTab(i);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every entry in tabTextViews must already be set by setupTab, or setTextColor is
                // called on null.
                for (int i = 0, count = tabTextViews.length; i < count; i++) tabTextViews[i].setTextColor((i == position)?Color.parseColor("#FFFFFF"):Color.parseColor("#898989"));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
