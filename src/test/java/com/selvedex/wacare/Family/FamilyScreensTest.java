package com.selvedex.wacare.Family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import apiserver.ApiServerRule;
import app.family.adapter.FamilyHealthAdapter;
import app.family.adapter.MyHealthAdapter;

import com.selvedex.wacare.Family.ManHealth.ManHealth;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Home.HomeShareChatRoom.HomeShareChatRoomMain;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Family screens open as their callers start them, with the views and shapes their code uses. */
@RunWith(RobolectricTestRunner.class)
public class FamilyScreensTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().installingProviders();

    private static WaCareCore core() {
        return (WaCareCore) RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(core(), screen)).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return activity;
    }

    /** Missions, chat-room settings and the note writer open as the mission row, the room menu and the pen start them. */
    @Test
    public void missionsChatRoomSettingsAndNoteWriterOpen() {
        open(FamilyMissionMain.class, new Intent()
                .putExtra(core().getExtraTagModel().getTaskDateTimeTag(), "2026-12-15T00:00:00"));
        open(FamilyChatRoomSetting.class, new Intent());
        FamilyMemoPost writer = open(FamilyMemoPost.class, new Intent()
                .putExtra("familyId", "f1").putExtra("familyNickName", "Mei").putExtra("type", "family"));
        assertNotNull(writer.findViewById(R.id.footerLayout));
    }

    /** "Private" is one choice of its radio group, so the group reports it when it is tapped. */
    @Test
    public void privateSharingIsTheGroupsChoice() {
        FamilyPhotoAlbumAlbumSetting album = open(FamilyPhotoAlbumAlbumSetting.class, new Intent().putExtra("MyAlbum", ""));
        album.findViewById(R.id.permissionPrivate).performClick();
        assertEquals(R.id.permissionPrivate, ((RadioGroup) album.findViewById(R.id.permissionRadioGroup)).getCheckedRadioButtonId());

        LocationPermmision location = open(LocationPermmision.class, new Intent()
                .putExtra(core().getExtraTagModel().getTitleName(), core().getString(R.string.locationPermision_textView_toolbarShareLocation)));
        location.findViewById(R.id.rb_EditPecific).performClick();
        location.findViewById(R.id.rb_EditPrivate).performClick();
        assertEquals(R.id.rb_EditPrivate, ((RadioGroup) location.findViewById(R.id.rg_EditPermission)).getCheckedRadioButtonId());
    }

    /** Add friend (with my QR), group ranking and share to chat open on their arrow tabs. */
    @Test
    public void screensWithArrowTabsOpen() {
        open(FamilyAddFriendMain.class, new Intent());
        open(FamilyMMOHero.class, new Intent().putExtra("groupId", "g1").putExtra("groupName", "Family"));
        open(HomeShareChatRoomMain.class, new Intent());
    }

    /** Men's health puts its page in a frame that takes FrameLayout parameters. */
    @Test
    public void mensHealthShowsItsPage() {
        ManHealth page = open(ManHealth.class, new Intent()
                .putExtra(core().getExtraTagModel().getUserInfoTag(), new UserInfoModel())
                .putExtra(core().getExtraTagModel().getStartTimeTag(), "2026-12-15T00:00:00"));
        FrameLayout frame = page.findViewById(R.id.flWebivewMain);
        assertTrue(frame.getLayoutParams() instanceof FrameLayout.LayoutParams);
        assertEquals(1, frame.getChildCount());
    }

    /** The health rows of the overview and the dashboard find their views in health_history_item. */
    @Test
    public void healthRowsFindTheirViews() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        FamilyHealthAdapter overview = new FamilyHealthAdapter(new ArrayList<>(), host, "", null, false, null, new UserInfoModel(), null);
        assertNotNull(((MissionViewHolder) overview.onCreateViewHolder(parent, 0)).getLayoutContainer());
        MyHealthAdapter dashboard = new MyHealthAdapter(new ArrayList<>(), host, "", null, false, null, null);
        assertNotNull(((HealthHistoryViewHolder) dashboard.onCreateViewHolder(parent, 0)).getProgressBar());
    }
}
