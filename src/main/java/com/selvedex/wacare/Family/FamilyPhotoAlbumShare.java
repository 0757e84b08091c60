/*
 * Hosts a ViewPager of share pages under a tab strip; it builds one tab, whose page is a
 * FamilyPhotoAlbumShareFragment given the albumId and shareType intent extras. onCreate must
 * attach the adapter before setupWithViewPager so the tabs exist, and only then replace each tab
 * with a custom text view. Page changes recolour those views, white for the selected tab and grey
 * for the rest.
 */
package com.selvedex.wacare.Family;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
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

public class FamilyPhotoAlbumShare extends AppCompatActivity {
    private TabLayoutWithArrow tabLayout;//定義分頁欄物件
    private ViewPager viewPager;//定義ViewPager物件
    private String[] tabTitles;//定義字串陣列:標題的名字
    private ImageView shareBackButton;
    private String albumId = "";
    private String shareType = "";
    private WaCareCore appCore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();
        SharedPreferences sp = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), 0);
        boolean isOpenScreenshot = sp.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(),false);
        if (isOpenScreenshot) {
            getWindow().setFlags(LayoutParams.FLAG_SECURE,LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.family_photo_album_share);
        tabLayout =  (TabLayoutWithArrow) findViewById(R.id.familyPhotoAlbumShareTablayout);
        viewPager =  (ViewPager) findViewById(R.id.familyPhotoAlbumShareViewPager);
        shareBackButton = (ImageView) findViewById(R.id.familyPhotoAlbumShareBack);
        // One title means one tab; tabTitles.length drives the custom-tab loop below.
        tabTitles = new String[]{getResources().getString(R.string.familyPhotoAlbumShare_TextView_family)};
        albumId = getIntent().getStringExtra("albumId");
        shareType = getIntent().getStringExtra("shareType");
        setupViewPager(viewPager);//设置视图
        // A zero-height indicator leaves text colour as the only marker of the selected tab.
        tabLayout.setSelectedTabIndicatorHeight(0);//Indicator高度
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));//Indicator顏色
        // Creates tabs from the adapter's pages, so it must follow setupViewPager and precede
        // createTabView, which looks tabs up by index.
        tabLayout.setupWithViewPager(viewPager);//TabLayout與ViewPager綁定一起
        //尋訪迴圈:依標題數設定Tab
        for(int i = 0; i < tabTitles.length; i++){
            createTabView(i); //設定Tab的函式
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Recolours the custom tab texts so the one at the selected position is white and the
            // others grey, matching the starting colours set in createTabView.
            @Override
            public void onPageSelected(int position) {
                //設定Tab
                for(int i = 0; i < tabTextViews.length; i++){
                    if(i == position) {
                        tabTextViews[i].setTextColor(Color.parseColor("#FFFFFF"));
                    }else {
                        tabTextViews[i].setTextColor(Color.parseColor("#898989"));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        shareBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }
    private void setupViewPager(ViewPager viewPager) {
        ShareFragmentAdapter adapter = new ShareFragmentAdapter(getSupportFragmentManager());
        // The fragment receives the album id and share type through its constructor.
        FamilyPhotoAlbumShareFragment tab1 = new FamilyPhotoAlbumShareFragment(albumId,shareType);
        adapter.addFragment(tab1);
        viewPager.setAdapter(adapter);
    }
    //宣告TextView陣列
    private TextView[] tabTextViews = new TextView[2];
    //設定TabView函式
    private void createTabView(int num) {
        //inflate功能是將xml檔轉換成View物件
        View tabview = LayoutInflater.from(FamilyPhotoAlbumShare.this).inflate(R.layout.share_tab_text, null);

        //將所定義的tabTextViews[num]與tabview所下的id作結合
        tabTextViews[num] = (TextView) tabview.findViewById(R.id.sharetabtx);
        //設定Tab標題
        tabTextViews[num].setText(tabTitles[num]);
        //當進入時，第一個Tab為白色否则為灰色
        if(num==0) {
            tabTextViews[num].setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            tabTextViews[num].setTextColor(Color.parseColor("#898989"));
        }


        //設定Tab
        tabLayout.getTabAt(num).setCustomView(tabview);
    }

    /**
     * Pager adapter backed by a list: pages appear in the order addFragment is called, getCount is
     * the list size and getItem indexes it directly, so positions run from 0 to size - 1.
     */
    class ShareFragmentAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        public ShareFragmentAdapter(FragmentManager fm) {
            super(fm);
        }


        /**
         * Only delegates to FragmentPagerAdapter, which detaches the page's fragment rather than
         * destroying it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Pages are added before the adapter is set on the pager; setupViewPager adds its single
         * fragment first.
         */
        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }
    }
}
