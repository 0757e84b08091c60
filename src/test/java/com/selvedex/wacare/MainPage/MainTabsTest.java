package com.selvedex.wacare.MainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import androidx.sqlite.db.SupportSQLiteDatabase;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;
import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository.ChatDataBase;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.SettingMainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import login.LoginUtil;
import start.StartApp;

/** The main screen after sign-in: each of its five tabs opens, and the home page's settings image opens settings; two users
 *  who message each other find their room in the chat tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTabsTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void fiveTabsOpen() throws Exception {
        try {
            Activity shown = main(StartApp.signIn()).get();
            ViewPager2 tabs = shown.findViewById(R.id.mainViewPager);
            new File("target/main").mkdirs();
            for (int tab = 0; tab < 5; tab++) {
                tabs.setCurrentItem(tab, false);
                ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
                StartApp.save(shown, new File("target/main/tab-" + tab + ".png"));
                if (tab == 3) {
                    // The chat tab holds its rooms in a pager.
                    assertTrue(shown.findViewById(R.id.family_ViewPager) instanceof ViewPager);
                }
            }
            tabs.setCurrentItem(0, false);
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            // The home page's two round controls each show on screen with their word: the notices and the settings.
            assertEquals(shown.getString(R.string.chatRoomFunction_textView_notify), wordOf(shown.findViewById(R.id.home_notification)));
            assertEquals(shown.getString(R.string.chatRoomFunction_textView_setting), wordOf(shown.findViewById(R.id.settingMainImg)));
            shown.findViewById(R.id.settingMainImg).performClick();
            assertEquals(SettingMainActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        } finally {
            RxJavaPlugins.reset();
            FirebaseAuth.getInstance().signOut();
        }
    }

    /** The word that shows over an image control in its frame, once the control itself shows on screen. */
    private static String wordOf(View control) {
        assertTrue(control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        TextView word = (TextView) ((ViewGroup) control.getParent()).getChildAt(1);
        assertTrue(word.isShown() && !word.isClickable());
        return word.getText().toString();
    }

    /** The home page's notices control opens the notice centre, whose row for each notice is one line high, not the page; its
     *  read-all ask, cancelled, leaves the notices' rows the unread light orange and, confirmed, reloads them white (read). */
    @Test
    public void theNoticesControlOpensTheNoticeCentreWithEachNoticeInItsRow() throws Exception {
        try {
            Activity home = main(StartApp.signIn()).get();
            WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
            for (String[] notice : new String[][]{{"n1", "Amy", "2"}, {"n2", "Ben", "1"}}) {
                SharedOrigin.store("/KunApi/Notice/List/" + notice[0], "{\"rowKey\":\"" + notice[0] + "\",\"userId\":\"" + core.getClientModel().getClientID()
                        + "\",\"type\":\"sys\",\"isRead\":false,\"isClick\":false,\"createTime\":" + notice[2] + ",\"updateTime\":" + notice[2]
                        + ",\"additionalData\":{\"msgType\":\"sysNotice\",\"senderId\":\"u2\",\"content\":{\"module\":\"tai\",\"eventCode\":3,"
                        + "\"additionalBodyArgs\":{\"senderNickName\":\"" + notice[1] + "\"}}}}");
            }
            home.findViewById(R.id.home_notification).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            while (opened.getComponent() == null) opened = shadowOf(home).getNextStartedActivity();
            Activity notices = StartApp.open(opened);
            assertEquals(com.selvedex.wacare.Home.HomeNotification.HomeNotification.class, notices.getClass());
            StartApp.settle();
            StartApp.save(notices, new File("target/jobs/notices.png"));
            for (String name : new String[]{"Amy", "Ben"}) {
                ArrayList<View> found = new ArrayList<>();
                notices.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
                assertEquals(name, 1, found.size());
                View row = found.get(0);
                while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
                assertTrue(row.isShown() && row.getHeight() > 0 && row.getHeight() < notices.getWindow().getDecorView().getHeight() / 3);
            }
            // Read all: its ask shows 取消 and 確定 on a panel mid-screen; cancelled, the rows stay light orange; confirmed, they reload white.
            for (int id : new int[]{R.id.readAllClose, R.id.readAllOk}) {
                notices.findViewById(R.id.readAll).performClick();
                ShadowLooper.idleMainLooper();
                View answer = ShadowDialog.getLatestDialog().findViewById(id);
                int[] at = new int[2];
                answer.getLocationOnScreen(at);
                assertTrue(answer.isShown() && at[1] > notices.getWindow().getDecorView().getHeight() / 4);
                answer.performClick();
                StartApp.settle();
                ArrayList<String> look = new ArrayList<>();
                RecyclerView rows = notices.findViewById(R.id.rv_homeNotifiaction);
                for (int i = 0; i < rows.getChildCount(); i++) {
                    View row = rows.getChildAt(i).findViewById(R.id.ll_homeNotificationItem);
                    Bitmap shown = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
                    row.draw(new Canvas(shown));
                    look.add(Integer.toHexString(shown.getPixel(row.getWidth() - 1, row.getHeight() / 2)));
                }
                assertEquals(id == R.id.readAllOk ? "[ffffffff, ffffffff]" : "[fffff3e0, fffff3e0]", look.toString());
            }
        } finally {
            RxJavaPlugins.reset();
            FirebaseAuth.getInstance().signOut();
        }
    }

    /** The followed missions list (the family friends list's followed-missions entry opens it) shows each mission the user
     *  follows, in a list that takes the page; with none it says so. */
    @Test
    public void theFollowedMissionsListShowsEachMissionAndSaysWhenThereIsNone() throws Exception {
        try {
            main(StartApp.signIn());
            WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
            String followed = "/KunApi/Task/Designee/Followed/" + core.getClientModel().getClientID();
            StringBuilder missions = new StringBuilder();
            for (String title : new String[]{"Walk 30 minutes", "Drink water"}) {
                missions.append(missions.length() == 0 ? "" : ",").append("{\"taskInfo\":{\"taskId\":\"").append(title.hashCode())
                        .append("\",\"designeeId\":\"amy\",\"taskTitle\":\"").append(title).append("\",\"taskContent\":\"").append(title)
                        .append("\",\"taskStatus\":\"ACCEPT\",\"isDuplicate\":false,\"isFinish\":false,\"isPhotoRequired\":false,\"isFollowing\":true,")
                        .append("\"createTime\":\"2026-01-01T08:00:00\"}}");
            }
            SharedOrigin.store(followed, "{\"data\":[" + missions + "]}");
            Activity list = StartApp.open(new Intent(core, com.selvedex.wacare.Home.HomeFollowedMissionList.class));
            StartApp.settle();
            StartApp.save(list, new File("target/jobs/followed-missions.png"));
            androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recycler_missions);
            assertTrue(rows.isShown() && rows.getWidth() == list.getWindow().getDecorView().getWidth());
            assertEquals(2, rows.getChildCount());
            for (String title : new String[]{"Walk 30 minutes", "Drink water"}) {
                ArrayList<View> found = new ArrayList<>();
                rows.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
                assertTrue(title, !found.isEmpty() && found.get(0).isShown());
            }

            SharedOrigin.store(followed, "{\"data\":[]}");
            Activity none = StartApp.open(new Intent(core, com.selvedex.wacare.Home.HomeFollowedMissionList.class));
            ArrayList<View> said = new ArrayList<>();
            none.getWindow().getDecorView().findViewsWithText(said, none.getString(R.string.familyMissionReceiverDetail_textView_missionHintNoAnyTask),
                    View.FIND_VIEWS_WITH_TEXT);
            assertTrue(said.get(0).isShown());
            assertFalse(none.findViewById(R.id.recycler_missions).isShown());
        } finally {
            RxJavaPlugins.reset();
            FirebaseAuth.getInstance().signOut();
        }
    }

    /** Follows the start that a sign-in opens to the main screen. */
    private static ActivityController<? extends Activity> main(Intent next) throws Exception {
        ActivityController<? extends Activity> shown = null;
        while (shown == null || !(shown.get() instanceof WaCareMainActivity)) {
            assertNotNull("the start stopped at " + shown, next);
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            next = shadowOf(shown.get()).getNextStartedActivity();
        }
        return shown;
    }

    /** The user of this e-mail signs in, is named name, and opens the chat tab (訊息). */
    private static ActivityController<? extends Activity> chatTab(String email, String name) throws Exception {
        ActivityController<? extends Activity> main = main(StartApp.signIn(email));
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        SharedOrigin.store("/KunApi/User/Info/" + core.getClientModel().getClientID(), "{\"email\":\"" + email + "\",\"userNickName\":\"" + name + "\"}");
        ((ViewPager2) main.get().findViewById(R.id.mainViewPager)).setCurrentItem(3, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return main;
    }

    /** Waits until the screen shows a row whose name and last message are the ones given, and returns the row. */
    private static View row(Activity screen, String name, String message) throws InterruptedException {
        for (int wait = 0; wait < 200; wait++) {
            ShadowLooper.idleMainLooper();
            ArrayList<View> found = new ArrayList<>();
            screen.getWindow().getDecorView().findViewsWithText(found, message, View.FIND_VIEWS_WITH_TEXT);
            for (View text : found) {
                View row = (View) text.getParent().getParent();
                TextView shownName = row.findViewById(R.id.tv_chatRoomName);
                if (text.isShown() && shownName != null && name.equals(shownName.getText().toString())) return row;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no room of " + name + " with " + message);
    }

    /** Logs out as the settings' log out does, leaving the main screen, and waits until the device's chat data is gone. */
    private static void logOut(ActivityController<? extends Activity> main) throws InterruptedException {
        new LoginUtil().logout(main.get());
        main.pause().stop().destroy();
        SupportSQLiteDatabase chat = ChatDataBase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
        for (int wait = 0; wait < 100; wait++) {
            try (Cursor rooms = chat.query("SELECT * FROM chatRoom")) {
                if (rooms.getCount() == 0) break;
            }
            Thread.sleep(50);
        }
        RxJavaPlugins.reset();
        FirebaseAuth.getInstance().signOut();
    }

    /** Types text into the room and sends it. */
    private static void say(Activity room, String text) {
        ((EditText) room.findViewById(R.id.familyChatRoomMessage)).setText(text);
        room.findViewById(R.id.familyChatRoomSend).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /** Mei writes to Amy, Amy finds the room in her chat tab and answers from it, and each one's chat tab lists the
     *  room with its last message: the chat backend's latest-room node of each side. */
    @Test
    public void twoUsersWhoMessageEachOtherEachSeeTheRoomInTheChatTab() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        try {
            ActivityController<? extends Activity> first = chatTab("amy@example.org", "Amy");
            String amy = core.getClientModel().getClientID();
            logOut(first);

            ActivityController<? extends Activity> mei = chatTab("mei@example.org", "Mei");
            UserInfoModel who = new UserInfoModel();
            who.setUserId(amy);
            Activity room = Robolectric.buildActivity(FamilyChatRoomActivity.class,
                    new Intent(core, FamilyChatRoomActivity.class).putExtra(core.getExtraTagModel().getUserInfoTag(), who)).setup().get();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            say(room, "Lunch on Sunday?");
            row(mei.get(), "Amy", "Lunch on Sunday?");
            logOut(mei);

            ActivityController<? extends Activity> amyAgain = chatTab("amy@example.org", "Amy");
            View fromMei = row(amyAgain.get(), "Mei", "Lunch on Sunday?");
            assertEquals("1", ((TextView) fromMei.findViewById(R.id.tv_chatRoomUnread)).getText().toString());
            StartApp.save(amyAgain.get(), new File("target/jobs/chat-tab-amy.png"));
            fromMei.performClick();
            Intent opened = shadowOf(amyAgain.get()).getNextStartedActivity();
            assertEquals(FamilyChatRoomActivity.class.getName(), opened.getComponent().getClassName());
            Activity answer = Robolectric.buildActivity(FamilyChatRoomActivity.class, opened).setup().get();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            say(answer, "Yes, at noon");
            row(amyAgain.get(), "Mei", "Yes, at noon");
            logOut(amyAgain);

            ActivityController<? extends Activity> meiAgain = chatTab("mei@example.org", "Mei");
            row(meiAgain.get(), "Amy", "Yes, at noon");
            StartApp.save(meiAgain.get(), new File("target/jobs/chat-tab-mei.png"));
        } finally {
            RxJavaPlugins.reset();
            FirebaseAuth.getInstance().signOut();
        }
    }
}
