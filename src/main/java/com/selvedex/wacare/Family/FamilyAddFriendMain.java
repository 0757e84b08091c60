/*
 * Hosts a two-page "add friend" screen: page 0 holds the scan fragment and page 1 the user's own
 * QR code, with custom tab labels recoloured as pages change. The intent extra read in
 * updateTitleView sets entryType, which picks the title view and decides whether the back key
 * finishes quietly or goes through the cancel path that clears preferences and returns RESULT_OK.
 * Images returned under request code 102 are decoded and searched for QR codes. The first value
 * starting with "wacare" is kept in scanResult and posted to requestFriendInfo. On a successful
 * lookup, that method opens FamilyShareDataSetting with the friend's details and closes this
 * screen.
 */
package com.selvedex.wacare.Family;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.net.NetworkUtil;

import api.UserInfoRepository;

import observer.ApiObserver;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CustomTabLayout.TabLayoutWithArrow;
import com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting;
import com.selvedex.wacare.Family.Model.FamilyAddFriendNewFriendInfo;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FamilyAddFriendMain extends AppCompatActivity {
    private TabLayoutWithArrow tabLayout;
    private ImageView backButton;
    private TextView cancelButton;
    private Context context;
    private String[] tabTitles;
    private ViewPager viewPager;
    private TextView[] tabTextViews = new TextView[2];
    private String userPicUri = "";
    private String userNickName = "";
    private String userId = "";
    private String entryType = "TYPE_REGISTER_ACTIVITY";
    /**
     * Static, so every instance shares it; each new screen starts on the scan page (0), where the
     * pager opens.
     */
    public static int selectedPage;
    private ViewSwitcher titleSwitcher;
    private String scanResult;
    private WaCareCore appCore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();
        // The preference file and key names come from the application object; when the stored flag
        // is true the window gets FLAG_SECURE, which blocks screenshots, and this is done before
        // the layout is set.
        SharedPreferences isOpenScreenshotPref = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean isOpenScreenshot = isOpenScreenshotPref.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.family_add_friend);
        tabLayout = findViewById(R.id.FamilyAddFriendMain_Tablayout);
        viewPager = findViewById(R.id.FamilyAddFriendMain_ViewPager);
        backButton = findViewById(R.id.myinfohealthback);
        cancelButton = findViewById(R.id.tv_AddFriendCancel);
        titleSwitcher = findViewById(R.id.vs_addFriendTitle);
        // Kept so the anonymous listeners and the API observer can build toasts and intents after
        // onCreate returns.
        context = FamilyAddFriendMain.this;
        // Must run after titleSwitcher is found and appCore is set, because it reads the intent
        // extra through appCore and switches the title; it also fixes entryType for onKeyDown.
        updateTitleView();
        tabTitles = new String[2];
        tabTitles[0] = getResources().getString(R.string.familyAddFriendMain_textView_scan);
        tabTitles[1] = getResources().getString(R.string.familyAddFriendMain_textView_QRCode);
        // The adapter must be in place before setupWithViewPager, which builds one tab per adapter
        // page; the two pages line up with the two tabTitles and the two tabTextViews slots.
        setupViewPager(viewPager);
        selectedPage = 0;
        // A zero-height indicator hides the underline, so the selected tab is shown only by its
        // white label.
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
        tabLayout.setupWithViewPager(viewPager);

        // Runs after setupWithViewPager because setupTabView calls getTabAt, which needs the tabs
        // that call created.
        for (int i = 0; i < tabTitles.length; i++) {
            setupTabView(i);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recolours every label: for position 1, tab 0 turns gray (#898989) and tab 1
                // white.
                selectedPage = position;
                for (int i = 0; i < tabTextViews.length; i++) {
                    tabTextViews[i].setTextColor(Color.parseColor(i == position ? "#FFFFFF" : "#898989"));
                }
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

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel wipes the shared preference file, then reports RESULT_OK with an empty
                // intent before closing; the back button only finishes, with no result set.
                clearSharedPreferences();
                Intent it = new Intent();
                setResult(RESULT_OK, it);
                finish();
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        FriendPagerAdapter friendPagerAdapter = new FriendPagerAdapter(getSupportFragmentManager());
        friendPagerAdapter.addFragment(new FamilyAddFriendScanFragment());
        friendPagerAdapter.addFragment(new FamilyAddFriendMyQrCodeFragment());
        viewPager.setAdapter(friendPagerAdapter);
    }

    private void setupTabView(int position) {
        //TabView
        LayoutInflater inflater = LayoutInflater.from(FamilyAddFriendMain.this);
        // Each tab gets its own inflated label, stored by index so onPageSelected can recolour it
        // later.
        View tabView = inflater.inflate(R.layout.my_info_tab_text, null);
        tabTextViews[position] = tabView.findViewById(R.id.myinfotabtx);
        tabTextViews[position].setText(tabTitles[position]);
        // The starting colours match page 0, the page the pager opens on.
        tabTextViews[position].setTextColor(Color.parseColor(position == 0 ? "#FFFFFF" : "#898989"));
        tabLayout.getTabAt(position).setCustomView(tabView);
    }

    private void clearSharedPreferences() {
        SharedPreferences friendPref = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        SharedPreferences.Editor friendPrefEditor = friendPref.edit();
        // clear() removes every key in the app-wide preference file, including the screenshot
        // setting read in onCreate; apply() writes it asynchronously.
        friendPrefEditor.clear().apply();
    }

    /**
     * Serves fragments from a plain list in the order they were added; setupViewPager adds both
     * before setAdapter, so getCount is 2 from the start.
     */
    class FriendPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        public FriendPagerAdapter(androidx.fragment.app.FragmentManager fm) {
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

    private void updateTitleView() {
        // The default "TYPE_REGISTER_ACTIVITY" is kept when the extra is absent; only
        // "TYPE_MAIN_ACTIVITY" shows title child 0, and any other value shows child 1.
        if (getIntent().getStringExtra(appCore.getExtraTagModel().getAddFriendMainTag())!=null) {
            entryType = getIntent().getStringExtra(appCore.getExtraTagModel().getAddFriendMainTag());
        }

        if (entryType.equals("TYPE_MAIN_ACTIVITY")) {
            titleSwitcher.setDisplayedChild(0);
        } else {
            titleSwitcher.setDisplayedChild(1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from the main entry behaves like the back button, and any other entry behaves like
        // cancel, so that caller receives RESULT_OK and the preferences are cleared.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(entryType.equals("TYPE_MAIN_ACTIVITY")) {
                backButton.performClick();
            } else {
                cancelButton.performClick();
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The result carries a list of image Uris under "MEDIA_FILES"; a missing intent or
            // list does nothing.
            case 102:
                if (data != null) {
                    List<Uri> imageUris = data.getParcelableArrayListExtra("MEDIA_FILES");
                    if (imageUris != null) {
                        for (int i = 0; i < imageUris.size(); i++) {
                            Uri uri = imageUris.get(i);
                            // The Uri's string is wrapped in a File and turned back into a file
                            // Uri, so it is opened as a file path through the content resolver.
                            File file = new File(String.valueOf(uri));
                            final Uri imageUri = Uri.fromFile(file);
                            ContentResolver mContentResolver = getContentResolver();
                            InputStream in = null;
                            try {
                                in = mContentResolver.openInputStream(imageUri);
                                Bitmap bitmap = BitmapFactory.decodeStream(in);
                                // A new QR-only detector is built for each image and released
                                // right after detect.
                                BarcodeDetector detector =
                                        new BarcodeDetector.Builder(FamilyAddFriendMain.this)
                                                .setBarcodeFormats(Barcode.QR_CODE)
                                                .build();
                                Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                                SparseArray<Barcode> barcodes = detector.detect(frame);
                                detector.release();

                                if (barcodes.size() != 0) {
                                    // Only the first detected code is used. The first matching
                                    // image ends the loop.
                                    scanResult = barcodes.valueAt(0).displayValue;
                                    // The value must start with "wacare" and pass
                                    // CommonHelper.isNotBlank before a lookup is posted; otherwise
                                    // a toast is shown and the next image is tried.
                                    boolean isWaCareQRCodeCorrect = scanResult.startsWith("wacare");
                                    if (CommonHelper.isNotBlank(scanResult) && isWaCareQRCodeCorrect) {
                                        // The lookup is posted, so it runs after this method
                                        // returns. Only one lookup is posted per result.
                                        Handler mHandler = new Handler(Looper.getMainLooper());
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                requestFriendInfo();
                                            }
                                        });
                                        break;

                                    } else {
                                        Toast.makeText(context, "無法辨識", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // No barcode was found in this image; each failing image shows
                                    // its own toast before the loop moves on.
                                    Toast.makeText(context, "無法辨識", Toast.LENGTH_LONG).show();
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } finally {
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void requestFriendInfo() {
        ApiObserver<HttpResult<FamilyAddFriendNewFriendInfo>> apiObserver = new ApiObserver<HttpResult<FamilyAddFriendNewFriendInfo>>() {
            @Override
            public void onNext(HttpResult<FamilyAddFriendNewFriendInfo> httpResult) {
                // A status code above 0 counts as success; a zero or negative code, or a payload
                // with no user info, leaves the screen open with no message.
                if (httpResult.getStatusCode() > 0) {
                    if (httpResult.getPayLoad().getUserInfo() != null) {
                        userPicUri = httpResult.getPayLoad().getUserInfo().getUserPicUri();
                        userNickName = httpResult.getPayLoad().getUserInfo().getUserNickName();
                        userId = httpResult.getPayLoad().getUserInfo().getUserId();
                        UserInfoModel familyInfo = new UserInfoModel();
                        familyInfo.setUserPicUri(userPicUri);
                        familyInfo.setUserNickName(userNickName);
                        // The scanned user's id is stored as the family id passed to the next
                        // screen.
                        familyInfo.setFamilyId(userId);
                        Intent it = new Intent();
                        it.setClass(context, FamilyShareDataSetting.class);
                        it.putExtra("familyInfo", familyInfo);
                        startActivity(it);
                        // Finishing after startActivity takes this screen off the back stack, so
                        // back from the data-sharing screen does not return here.
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Shows the throwable's text in a long toast, and the screen stays open.
                Toast.makeText(context, new StringBuilder().append("onError: ").append(e).toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }
        };

        // Only the scanned code and false are sent; the four other arguments are null, and
        // scanResult is read from the field set in onActivityResult.
        UserInfoRepository.getInstance().addFamilyFriendWithNote(apiObserver, null,
                null, null, null,
                scanResult, false);
    }
}
