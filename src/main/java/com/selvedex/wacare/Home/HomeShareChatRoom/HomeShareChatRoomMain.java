/*
 * Hosts two tabs of HomeShareChatRoomFragment, one per chat type, each given the health article
 * from the launching intent, under a toolbar whose SearchView filters the visible tab. onCreate
 * sizes the toolbar, reads the article, builds pager and tabs, then wires listeners, because each
 * step uses fields made by the one before. Query changes go to the fragment at currentTab, and
 * switching pages while searching collapses the search and resets the page just left to its full
 * list. The pager adapter keeps its fragment list in step with restored fragments, so lookups by
 * position reach the attached ones.
 */
package com.selvedex.wacare.Home.HomeShareChatRoom;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.CustomTabLayout.TabLayoutWithArrow;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

public class HomeShareChatRoomMain extends AppInjectBaseActivity {
    @BindView(R.id.iv_homeShareBack)
    AppCompatImageView ivHomeShareBack;
    @BindView(R.id.searchFamily)
    AppCompatImageView searchFamily;
    @BindView(R.id.sv_shareChat)
    SearchView svShareChat;
    @BindView(R.id.tv_shareChatTitle)
    TextView tvShareChatTitle;
    @BindView(R.id.fra_toolbar_default)
    FrameLayout fraToolbarDefault;
    @BindView(R.id.fl_shareChatTab)
    FrameLayout flShareChatTab;

    private ViewPager viewPager;
    private TabLayoutWithArrow tabLayout;
    /**
     * Text views for the custom tabs, indexed like the pager pages, so the selected one can be
     * shown white and the others grey.
     */
    private TextView[] tabViews;
    private String[] tabTitles;
    private int tabCount = 0;
    private HomeSharePagerAdapter pagerAdapter;
    private Context context;
    /**
     * Page index that search text is sent to; it is updated only after a page change has reset the
     * page being left.
     */
    private int currentTab = 0;
    /**
     * Set when the SearchView opens and cleared on close; page changes check it to decide whether
     * to reset the search.
     */
    private boolean isSearching = false;
    private EditText searchEditText;
    WaCareCore appCore;
    private HealthArticleModel article;

    /**
     * Each view is null-checked. Clearing the edit text also fires onQueryTextChange with an empty
     * query for the tab still held in currentTab.
     */
    private void resetSearch() {
        if (searchEditText != null) {
            searchEditText.setText("");
        }
        if (tvShareChatTitle != null) {
            tvShareChatTitle.setVisibility(View.VISIBLE);
        }
        if (searchFamily != null) {
            searchFamily.setVisibility(View.GONE);
        }
        if (svShareChat != null) {
            svShareChat.onActionViewCollapsed();
        }
    }

    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new HomeSharePagerAdapter(getSupportFragmentManager());
        // The order of the fragments fixes the tab order: position 0 is Personal_Family and
        // position 1 is Group_Family, matching the two titles in setupTabs.
        pagerAdapter.addFragment(HomeShareChatRoomFragment.newInstance(article, "Personal_Family"));
        pagerAdapter.addFragment(HomeShareChatRoomFragment.newInstance(article, "Group_Family"));
        viewPager.setAdapter(pagerAdapter);
    }

    private void createTab(int index) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.family_tab_text, null);
        tabViews[index] = (TextView) view.findViewById(R.id.familytabtx);
        tabViews[index].setText(tabTitles[index]);
        // Tab 0 starts selected, so it begins white and the rest grey.
        tabViews[index].setTextColor(index == 0 ? Color.parseColor("#FFFFFF") : Color.parseColor("#898989"));
        tabLayout.getTabAt(index).setCustomView(view);
    }

    private void setupTabs() {
        tabLayout = findViewById(R.id.family_Tablayout);
        viewPager = findViewById(R.id.family_ViewPager);
        tabTitles = new String[]{
                getResources().getString(R.string.homeShareChatroom_TextView_friendLabel),
                getResources().getString(R.string.homeShareChatroom_TextView_OlymhealthLabel)
        };
        tabCount = tabTitles.length;
        // Sized from the titles, so tabCount, tabViews and the two pager fragments must stay the
        // same length.
        tabViews = new TextView[tabCount];
        setupPager(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabCount; i++) {
            // Runs after setupWithViewPager so getTabAt finds a tab for each index.
            createTab(i);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int page) {
                for (int i = 0; i < tabCount; i++) {
                    tabViews[i].setTextColor(i == page ? Color.parseColor("#FFFFFF") : Color.parseColor("#898989"));
                }
                // Leaving a tab while searching clears the search and restores the previous tab's full list
                if (isSearching) {
                    resetSearch();
                    // currentTab has not been updated yet, so the page being left is the one that
                    // gets its full list back.
                    HomeShareChatRoomFragment fragment = (HomeShareChatRoomFragment) pagerAdapter.getItem(currentTab);
                    fragment.search("");
                }
                currentTab = page;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void setupToolbar() {
        // Scales a 60-unit height against an 800-unit reference screen: for a screen height of
        // 1600 pixels, 1600 * 60 / 800 = 120 pixels. Multiplying first keeps integer division from
        // dropping the fraction early.
        fraToolbarDefault.getLayoutParams().height = (appCore.loadScreenInfo().getScreenHeight() * 60) / 800;
        flShareChatTab.getLayoutParams().height = (appCore.loadScreenInfo().getScreenHeight() * 60) / 800;
        // The SearchView's inner edit text is found by the platform's search_src_text id so its
        // hint and text colours can be set; -1 as an ARGB int is opaque white.
        searchEditText = (EditText) svShareChat.findViewById(svShareChat.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        searchEditText.setHintTextColor(-1);
        searchEditText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCare_ffffff, null));
        searchEditText.setHint(getString(R.string.familyMMOFamilySearch_editText_hintText));
    }

    private void loadArticle() {
        // Starts with an empty model so each fragment receives a non-null article even when the
        // intent has none.
        article = new HealthArticleModel();
        if (getIntent().getSerializableExtra(appCore.getExtraTagModel().getHealthNewsModelTag()) != null) {
            article = (HealthArticleModel) getIntent().getSerializableExtra(appCore.getExtraTagModel().getHealthNewsModelTag());
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSearchOpened(View view) {
        isSearching = true;
        tvShareChatTitle.setVisibility(View.GONE);
        searchFamily.setVisibility(View.VISIBLE);
    }

    private boolean onSearchClosed() {
        isSearching = false;
        tvShareChatTitle.setVisibility(View.VISIBLE);
        searchFamily.setVisibility(View.GONE);
        // Returning false lets SearchView carry out its default close handling after the title is
        // shown again.
        return false;
    }

    private void bindListeners() {
        ivHomeShareBack.setOnClickListener(view -> onBackClicked(view));

        svShareChat.setOnSearchClickListener(view -> onSearchOpened(view));

        svShareChat.setOnCloseListener(() -> onSearchClosed());

        svShareChat.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submit is left to SearchView, because filtering already happens on each text
                // change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                HomeShareChatRoomFragment fragment = (HomeShareChatRoomFragment) pagerAdapter.getItem(currentTab);
                // A restored query arrives before the pager has put its restored pages in the list.
                if (fragment.isAdded()) {
                    fragment.search(s);
                }
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be a WaCareCore.
        appCore = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPreferences = this.getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean isOpenScreenShot = sharedPreferences.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // FLAG_SECURE is set only when the stored preference is true; a missing preference reads
        // as false.
        if (isOpenScreenShot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_home_share_chat_room_main);
        ButterKnife.bind(this);
        context = this;
        setupToolbar();
        // loadArticle must come before setupTabs because setupPager passes article to each
        // fragment; bindListeners comes last because the query listener reads pagerAdapter.
        loadArticle();
        setupTabs();
        bindListeners();
    }

    class HomeSharePagerAdapter extends FragmentPagerAdapter {
        /**
         * Filled by addFragment before the adapter is set on the pager; pager positions index into
         * this list.
         */
        private final List<Fragment> fragments = new ArrayList<>();

        public HomeSharePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the pager reuses restored fragments, so keep the list in step with them.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // set needs the position to exist already in the list, which holds because both
            // fragments are added before setAdapter.
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only delegates; FragmentPagerAdapter detaches the fragment rather than removing it,
            // and this list keeps its entry.
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int i) {
            // The superclass calls this only when the FragmentManager has no fragment for the
            // position yet, and the listeners here call it to find the current page.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }
    }
}
