/*
 * Hosts the family screen: a two-page ViewPager holding MyHealthFragment and
 * FamilyMMOListFragment, with custom tab labels and header buttons that change with the selected
 * page. After the activity is created, it checks the local PhysiologicalLevelDao. When the store
 * is empty, it first downloads the level data through TaiService and stores it, then builds the
 * views on the UI thread; otherwise it builds them at once. Building the views also asks
 * MyHealthPresenter for the "HealthData" broadcast rule, which arrives through onBroadcastRule.
 * The push-settings dialog edits that rule in place and sends it back on save.
 */
package com.selvedex.wacare.Family;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOListFragment;
import com.selvedex.wacare.Family.SolreRoSearch.SolreRoList;
import com.selvedex.wacare.Family.Model.AlbumPhotoModel;
import com.selvedex.wacare.Family.Model.BroadcastRuleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

import observer.ApiObserver;

import app.display2.PhysiologicalLevelDao;

import base.BaseFragment;

import family.share.FamilyEventListener;

import tai.TaiService;

public class FamilyMainFragment extends BaseFragment implements FamilyEventListener {


    /**
     * Inflated once and reused, so later onCreateView calls hand back the same view tree instead
     * of inflating a new one.
     */
    private View rootView = null;
    private TabLayout tabLayout;
    public ViewPager viewPager;
    private boolean initialized = true;
    private String[] tabTitles;
    private int tabCount = 0;
    /**
     * One label per tab, indexed by page position; onPageSelected recolors every entry, so the
     * array length must equal tabCount.
     */
    private TextView[] tabTextViews;
    /**
     * Last page reported by onPageSelected; openFamilySearch acts only when it is 1.
     */
    private int currentTab = 0;
    /**
     * Kept so initViews can remove the previous listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = null;
    private AppCompatImageView searchFamilyButton;
    private AppCompatImageView addFriendButton;
    private AppCompatImageView settingLightButton;
    private AppCompatImageView settingPushButton;
    private CircleImageView userPicView;

    private WaCareCore core;
    private Activity activity;
    public MyHealthFragment myHealthFragment;
    public FamilyMMOListFragment friendsFragment;

    private PhysiologicalLevelDao healthDataStore;

    /**
     * Created in initViews; saveBroadcastRule calls it, so the push dialog can only work after
     * initialize has run.
     */
    private MyHealthPresenter healthDataPresenter = null;
    /**
     * Null until onBroadcastRule delivers a rule; the push button does nothing while it is null,
     * and the dialog and the toggles read and change this object directly.
     */
    private BroadcastRuleModel broadcastRuleModel = null;

    /**
     * Runs after onCreateView, so rootView and activity are already set when refreshData builds
     * the views from them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        healthDataStore = new PhysiologicalLevelDao(activity);
        refreshData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is cast to WaCareCore, which supplies the client id, the extra
        // tag keys and the image loading used below.
        core = (WaCareCore) com.facebook.FacebookSdk.getApplicationContext();
        activity = getActivity();

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.family_main_fragment, container, false);
        }
        return rootView;
    }

    /**
     * Interface:上層觀察者回傳推播規則
     */
    @Override
    public void onBroadcastRule(BroadcastRuleModel broadcastRuleModel) {
        // Replaces any earlier rule; later dialog edits are made on this same object.
        this.broadcastRuleModel = broadcastRuleModel;
    }

    @Override
    public void onAlbumPhoto(AlbumPhotoModel albumPhotoModel) {

    }

    /**
     * Builds fresh child fragments and a new presenter on each call, binds the header views and
     * tabs, and then requests the broadcast rule. setupPager must run before setupWithViewPager so
     * the TabLayout gets one tab per page, and setupTabView relies on those tabs existing. With
     * the two titles {myHealth, friends}, tabCount is 2 and pages 0 and 1 map to them.
     */
    private void initViews(){

        myHealthFragment = new MyHealthFragment();
        friendsFragment = new FamilyMMOListFragment();

        healthDataPresenter = new MyHealthPresenter(this, new MyHealthFragmentInteractor());
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_category);
        viewPager = (ViewPager) rootView.findViewById(R.id.family_ViewPager);
        addFriendButton = rootView.findViewById(R.id.addFriend);
        searchFamilyButton = rootView.findViewById(R.id.searchFamily);
        settingLightButton = rootView.findViewById(R.id.settingLight);
        settingPushButton = rootView.findViewById(R.id.settingPush);
        userPicView = rootView.findViewById(R.id.userPic);

        tabTitles = new String[]{
                getResources().getString(R.string.myHealth),
                getResources().getString(R.string.activity_friends),
        };

        tabCount = tabTitles.length;
        tabTextViews = new TextView[tabCount];

        setupPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabCount; i++) {
            setupTabView(i);
        }

        // Removing the old listener keeps a repeated initialize from stacking a second listener on
        // the same pager.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab's label turns orange and every other label grey; for example,
                // selecting page 1 colors label 1 orange and label 0 grey.
                for (int i = 0; i < tabCount; i++) {
                    tabTextViews[i].setTextColor(ContextCompat.getColor(activity, (i == position) ? R.color.waCare_f08509 : R.color.waCare_898989));
                }
                currentTab = position;
                // Page 1 (friends) shows the add-friend and search buttons and rebinds
                // addFriendButton to the add-friend screen, because other branches bind the same
                // button to other listeners.
                if(1 == position) {
                    addFriendButton.setImageResource(R.drawable.ic_mmo_addfriend);
                    addFriendButton.setVisibility(View.VISIBLE);
                    searchFamilyButton.setVisibility(View.VISIBLE);
                    settingLightButton.setVisibility(View.GONE);
                    settingPushButton.setVisibility(View.GONE);
                    addFriendButton.setOnClickListener(addFriendListener);
                }else if(2 == position) {
                    addFriendButton.setImageResource(R.drawable.ic_newgroup_13);
                    addFriendButton.setVisibility(View.VISIBLE);
                    searchFamilyButton.setVisibility(View.INVISIBLE);
                    settingLightButton.setVisibility(View.GONE);
                    settingPushButton.setVisibility(View.GONE);
                    addFriendButton.setOnClickListener(newGroupListener);
                }else if(0 == position) {
                    addFriendButton.setVisibility(View.INVISIBLE);
                    searchFamilyButton.setVisibility(View.INVISIBLE);
                    settingLightButton.setVisibility(View.VISIBLE);
                    settingPushButton.setVisibility(View.VISIBLE);
                } else {
                    addFriendButton.setVisibility(View.INVISIBLE);
                    searchFamilyButton.setVisibility(View.INVISIBLE);
                    addFriendButton.setOnClickListener(null);
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        setupHeaderButtons();
        healthDataPresenter.fetchBroadcastRule(core.getClientModel().getClientID(), "HealthData");
    }

    /**
     * A count of zero means no level data is stored yet, so it is fetched first and initialize
     * runs from the fetch callback; any stored row lets the views build right away.
     */
    private void refreshData(){
        if (healthDataStore.count() <= 0){
            loadHealthData();
        } else {
            initialize();
        }
    }

    /**
     * Touches views, so the network callbacks post it with runOnUiThread; setupSettingButtons
     * needs the buttons that initViews binds, hence the order.
     */
    public void initialize() {
        initViews();
        setupSettingButtons();
    }

    /**
     * 尚未從Server查詢到最新的體徵分級資訊
     */
    private void loadHealthData(){
        // On error the views are still built from whatever the store holds. On a non-empty
        // payload, its JSON text replaces the stored row when one exists, or is inserted as the
        // first row, before the views are built.
        final ApiObserver<HttpResult<JsonObject>> healthDataObserver = new ApiObserver<HttpResult<JsonObject>>() {
            private void runInitialize() {
                initialize();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
                activity.runOnUiThread(() -> runInitialize());
            }

            @Override
            public void onNext(HttpResult<JsonObject> result) {
                if (result.getPayLoad().size() > 0) {
                    try {
                        if (healthDataStore.count() > 0) {
                            healthDataStore.update(result.getPayLoad().toString());
                        } else {
                            healthDataStore.insert(result.getPayLoad().toString());
                        }
                        activity.runOnUiThread(() -> runInitialize());
                    } catch (Exception e){

                    }
                }
            }

            @Override
            public void onComplete() {

            }
        };

        TaiService.getInstance().getPhysiologicalLevelLang(healthDataObserver, core);
    }

    /**
     * 關聯監察畫面小按鈕
     */
    public void setupSettingButtons(){

        // Started through the host activity with request code 398, so the result goes to the
        // activity's onActivityResult, not this fragment's.
        settingLightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(view.getContext(), SolreRoList.class);
                getActivity().startActivityForResult(intent, 398);
            }
        });

        settingPushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until onBroadcastRule has delivered a rule there is nothing to edit, so taps are
                // ignored.
                if (broadcastRuleModel != null) {
                    showPushSettingDialog();
                }
            }
        });
    }

    /**
     * viewPager stays null until initViews runs, which can wait on the health-data download, so
     * earlier calls are dropped.
     */
    public void setCurrentPage(int page){
        if(CommonHelper.isNotNull(viewPager)){
            viewPager.setCurrentItem(page);
        }
    }

    /**
     * Requires broadcastRuleModel to be non-null. Each of the six switches starts from the rule's
     * current flag and toggles it in place. Tapping the outer layout sends the whole rule back and
     * closes the dialog; with setCancelable(false), back does not dismiss it, so that tap is how
     * it closes.
     */
    public void showPushSettingDialog(){

        LayoutInflater inflater = LayoutInflater.from(activity);

        final View dialogLayout = inflater.inflate(R.layout.setting_push, null);

        final Dialog dialog = new Dialog(activity, R.style.Dialog_Fullscreen_Transparent);

        FrameLayout mainLayout = (FrameLayout) dialogLayout.findViewById(R.id.mainLayout);
        LinearLayout mainLayout2 = (LinearLayout) dialogLayout.findViewById(R.id.mainLayout2);
        final AppCompatImageView familyHealthAbnormal = (AppCompatImageView) dialogLayout.findViewById(R.id.familyHealthAbnormal);
        final AppCompatImageView familyHealthWarn = (AppCompatImageView) dialogLayout.findViewById(R.id.familyHealthWarn);
        final AppCompatImageView familyHealthNormal = (AppCompatImageView) dialogLayout.findViewById(R.id.familyHealthNormal);
        final AppCompatImageView personalHealthAbnormal = (AppCompatImageView) dialogLayout.findViewById(R.id.personalHealthAbnormal);
        final AppCompatImageView personalHealthWarn = (AppCompatImageView) dialogLayout.findViewById(R.id.personalHealthWarn);
        final AppCompatImageView personalHealthNormal = (AppCompatImageView) dialogLayout.findViewById(R.id.personalHealthNormal);

        // A true flag shows switch_on and a false flag shows switch_off.
        familyHealthAbnormal.setImageResource(broadcastRuleModel.getBroadcastRule().getFamilyHealthAbnormal() ? R.drawable.switch_on : R.drawable.switch_off);
        familyHealthWarn.setImageResource(broadcastRuleModel.getBroadcastRule().getFamilyHealthWarn() ? R.drawable.switch_on : R.drawable.switch_off);
        familyHealthNormal.setImageResource(broadcastRuleModel.getBroadcastRule().getFamilyHealthNormal() ? R.drawable.switch_on : R.drawable.switch_off);
        personalHealthAbnormal.setImageResource(broadcastRuleModel.getBroadcastRule().getPersonalHealthAbnormal() ? R.drawable.switch_on : R.drawable.switch_off);
        personalHealthWarn.setImageResource(broadcastRuleModel.getBroadcastRule().getPersonalHealthWarn() ? R.drawable.switch_on : R.drawable.switch_off);
        personalHealthNormal .setImageResource(broadcastRuleModel.getBroadcastRule().getPersonalHealthNormal() ? R.drawable.switch_on : R.drawable.switch_off);

        familyHealthAbnormal.setOnClickListener(view -> toggleFamilyHealthAbnormal(familyHealthAbnormal, view));

        familyHealthWarn.setOnClickListener(view -> toggleFamilyHealthWarn(familyHealthWarn, view));

        familyHealthNormal.setOnClickListener(view -> toggleFamilyHealthNormal(familyHealthNormal, view));

        personalHealthAbnormal.setOnClickListener(view -> togglePersonalHealthAbnormal(personalHealthAbnormal, view));

        personalHealthWarn.setOnClickListener(view -> togglePersonalHealthWarn(personalHealthWarn, view));

        personalHealthNormal.setOnClickListener(view -> togglePersonalHealthNormal(personalHealthNormal, view));

        mainLayout.setOnClickListener(view -> saveBroadcastRule(dialog, view));

        // Giving the inner panel a listener makes it clickable, so taps on it are consumed there
        // instead of reaching mainLayout, whose click saves and closes.
        mainLayout2.setOnClickListener(view -> ignoreClick(view));

        dialog.setContentView(dialogLayout);
        dialog.setCancelable(false);
        dialog.show();
    }

    private static void ignoreClick(View v){

    }

    /**
     * Sends the rule object with all toggle edits already applied, then closes the dialog without
     * waiting for the update's result.
     */
    private void saveBroadcastRule(Dialog dialog, View view){
        healthDataPresenter.updateBroadcastRule(core.getClientModel().getClientID(), "HealthData", broadcastRuleModel);
        dialog.dismiss();
    }

    /**
     * The icon is chosen from the flag before the flag is flipped, so it shows the new state: a
     * true flag shows switch_off and then becomes false. The five other toggles follow the same
     * order.
     */
    private void togglePersonalHealthNormal(AppCompatImageView personalHealthNormal, View view){
        personalHealthNormal.setImageResource(broadcastRuleModel.getBroadcastRule().getPersonalHealthNormal() ? R.drawable.switch_off : R.drawable.switch_on);
        broadcastRuleModel.getBroadcastRule().setPersonalHealthNormal(broadcastRuleModel.getBroadcastRule().getPersonalHealthNormal() ? false : true);
    }

    private void togglePersonalHealthWarn(AppCompatImageView personalHealthWarn, View view){
        personalHealthWarn.setImageResource(broadcastRuleModel.getBroadcastRule().getPersonalHealthWarn() ? R.drawable.switch_off : R.drawable.switch_on);
        broadcastRuleModel.getBroadcastRule().setPersonalHealthWarn(broadcastRuleModel.getBroadcastRule().getPersonalHealthWarn() ? false : true);
    }

    private void togglePersonalHealthAbnormal(AppCompatImageView personalHealthAbnormal, View view){
        personalHealthAbnormal.setImageResource(broadcastRuleModel.getBroadcastRule().getPersonalHealthAbnormal() ? R.drawable.switch_off : R.drawable.switch_on);
        broadcastRuleModel.getBroadcastRule().setPersonalHealthAbnormal(broadcastRuleModel.getBroadcastRule().getPersonalHealthAbnormal() ? false : true);
    }

    private void toggleFamilyHealthNormal(AppCompatImageView familyHealthNormal, View view){
        familyHealthNormal.setImageResource(broadcastRuleModel.getBroadcastRule().getFamilyHealthNormal() ? R.drawable.switch_off : R.drawable.switch_on);
        broadcastRuleModel.getBroadcastRule().setFamilyHealthNormal(broadcastRuleModel.getBroadcastRule().getFamilyHealthNormal() ? false : true);
    }

    private void toggleFamilyHealthWarn(AppCompatImageView familyHealthWarn, View view){
        familyHealthWarn.setImageResource(broadcastRuleModel.getBroadcastRule().getFamilyHealthWarn() ? R.drawable.switch_off : R.drawable.switch_on);
        broadcastRuleModel.getBroadcastRule().setFamilyHealthWarn(broadcastRuleModel.getBroadcastRule().getFamilyHealthWarn() ? false : true);
    }

    private void toggleFamilyHealthAbnormal(AppCompatImageView familyHealthAbnormal, View view){
        familyHealthAbnormal.setImageResource(broadcastRuleModel.getBroadcastRule().getFamilyHealthAbnormal() ? R.drawable.switch_off : R.drawable.switch_on);
        broadcastRuleModel.getBroadcastRule().setFamilyHealthAbnormal(broadcastRuleModel.getBroadcastRule().getFamilyHealthAbnormal() ? false : true);
    }

    /**
     * Held as fields so onPageSelected and setupHeaderButtons bind the same listener instances.
     */
    private View.OnClickListener addFriendListener = view -> openAddFriend(view);

    private View.OnClickListener newGroupListener = view -> openNewGroup(view);

    /**
     * addFriendButton starts with the add-friend listener; onPageSelected may rebind it later.
     */
    private void setupHeaderButtons(){
        searchFamilyButton.setOnClickListener(view -> openFamilySearch(view));

        addFriendButton.setOnClickListener(addFriendListener);

        userPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), FamilyInputInfoPersonalInformationEdit.class);
                // CLEAR_TOP brings back an edit screen already in the task and closes the
                // activities above it, instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        WaCareCore.loadImageWithGlide(getActivity(), core.getClientModel().getUserPicUri(), userPicView,null);
    }

    /**
     * The search button stays bound on every page, so the currentTab check limits it to the
     * friends page.
     */
    private void openFamilySearch(View view){
        if(currentTab == 1) {
            Intent intent = new Intent(view.getContext(), FamilyMMOFamilySearch.class);
            view.getContext().startActivity(intent);
        }
    }

    private void openAddFriend(View view){
        Intent intent = new Intent();
        intent.setClass(view.getContext(), FamilyAddFriendMain.class);
        // Marks the launch as coming from the main screen, under the extra key taken from core's
        // tag model.
        intent.putExtra(core.getExtraTagModel().getAddFriendMainTag(), "TYPE_MAIN_ACTIVITY");
        view.getContext().startActivity(intent);
    }

    private void openNewGroup(View view){
        Intent intent = new Intent();
        intent.setClass(view.getContext(), FamilyAddFriendNewGroup.class);
        // Request code 14 goes to the host activity's onActivityResult.
        getActivity().startActivityForResult(intent, 14);
    }

    /**
     * Page 0 starts orange and the others grey, matching the pager's first page before any
     * selection event.
     */
    private void setupTabView(int position){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.family_tab_text, null);
        tabTextViews[position] = (TextView) view.findViewById(R.id.familytabtx);
        tabTextViews[position].setText(tabTitles[position]);
        tabTextViews[position].setTextColor(ContextCompat.getColor(activity, (position == 0) ? R.color.waCare_f08509 : R.color.waCare_898989));
        // requireNonNull turns a missing tab, when TabLayout has fewer tabs than titles, into an
        // immediate NullPointerException.
        Objects.requireNonNull(tabLayout.getTabAt(position)).setCustomView(view);
    }

    /**
     * The order of adding sets the page index: myHealthFragment is page 0 and friendsFragment is
     * page 1.
     */
    private void setupPager(ViewPager viewPager) {
        MyHealthPagerAdapter adapter = new MyHealthPagerAdapter(getChildFragmentManager());
        adapter.addFragment(myHealthFragment);
        adapter.addFragment(friendsFragment);
        viewPager.setAdapter(adapter);
    }


    /**
     * Serves fragments from a list that is filled before setAdapter. getCount is the list size and
     * getItem indexes into it, so a position past the end throws IndexOutOfBoundsException.
     */
    class MyHealthPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();

        public MyHealthPagerAdapter(FragmentManager fm) {
            super(fm);
        }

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

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }
    }
}
