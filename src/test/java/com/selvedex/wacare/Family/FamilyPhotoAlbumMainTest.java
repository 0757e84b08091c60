package com.selvedex.wacare.Family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServerRule;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

import app.display2.UserInfoDao;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The photo albums: opened from a notice, the album named by it opens; a new album's photos, their slide, edit, reply and share. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class FamilyPhotoAlbumMainTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    @Before
    public void inLine() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    private static void post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void albumNamedByTheNoticeOpensOnceTheListLoads() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        UserInfoSQLiteModel me = new UserInfoSQLiteModel();
        me.setUid("me01");
        new UserInfoDao(core).clear();
        new UserInfoDao(core).insert(me);
        String list = core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew()
                + "Album/List/" + core.getClientModel().getClientID() + "/";
        post(list + "a1", "{\"rowKey\":\"a1\",\"albumName\":\"Trip\"}");
        post(list + "a2", "{\"rowKey\":\"a2\",\"albumName\":\"Birthday\"}");

        Intent start = new Intent(core, FamilyPhotoAlbumMain.class).putExtra("albumId", "a2");
        FamilyPhotoAlbumMain activity = Robolectric.buildActivity(FamilyPhotoAlbumMain.class, start).setup().get();
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FamilyPhotoAlbumHistory.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("albumItem").contains("\"Birthday\""));
        assertEquals(1, activity.selectedAlbumIndex);
        assertEquals("", activity.albumId);
    }

    /** The next screen that screen started, opened. */
    private static android.app.Activity next(android.app.Activity screen) throws Exception {
        return start.StartApp.open(shadowOf(screen).getNextStartedActivity());
    }

    /** From the family tab, a new album shared with Bob gets two photos, which show on the timeline; in the
     *  album a photo's slide takes a description (kept by the server) and a reply, and the album is shared with Bob. */
    @Test
    public void newAlbumsPhotosShowAndOpenTheirSlideToEditReplyAndShare() throws Exception {
        apiserver.SharedOrigin.store("/KunApi/Personal/%7BUserId%7D/Family", "{\"data\":[{\"familyId\":\"f-ann\",\"nickname\":\"Ann\",\"familyStatus\":\"FRIEND\"},"
                + "{\"familyId\":\"f-bob\",\"nickname\":\"Bob\",\"familyStatus\":\"FRIEND\"}],\"paging\":{}}");
        apiserver.SharedOrigin.store("/KunApi/Personal/Family/Likes", "[]");
        apiserver.SharedOrigin.store("/KunApi/Tai/V2/FamilyPhysiologicalLevel", "{}");
        com.selvedex.wacare.MainPage.WaCareMainActivity main = FamilyMemoMainTest.signedInAsMei();
        androidx.viewpager.widget.ViewPager family = main.findViewById(R.id.family_ViewPager);
        family.setCurrentItem(1, false); // the friends page keeps the friends on the device
        start.StartApp.settle();
        family.setCurrentItem(0, false);
        start.StartApp.settle();

        main.findViewById(R.id.photoTopLayout).performClick();
        FamilyPhotoAlbumMain albums = (FamilyPhotoAlbumMain) next(main);
        albums.findViewById(R.id.addPhoto).performClick();
        Intent create = shadowOf(albums).getNextStartedActivity();
        android.app.Activity setting = start.StartApp.open(create);
        ((android.widget.EditText) setting.findViewById(R.id.albumName)).setText("Trip");
        setting.findViewById(R.id.permissionsPecificPerson).performClick();
        Intent who = shadowOf(setting).getNextStartedActivity();
        android.app.Activity people = start.StartApp.open(who);
        RecyclerView friends = people.findViewById(R.id.familyPhotoAlbumPermissionRecyclerView);
        for (int i = 0; i < friends.getChildCount(); i++) {
            android.widget.CheckBox box = friends.getChildAt(i).findViewById(R.id.fmailyUidCheckBox);
            boolean bob = ((android.widget.TextView) friends.getChildAt(i).findViewById(R.id.fmailyUid)).getText().toString().equals("Bob");
            if (box.isChecked() != bob) box.performClick();
        }
        people.findViewById(R.id.familyPhotoAlbumPermissionOK).performClick();
        shadowOf(setting).receiveResult(who, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        setting.findViewById(R.id.addAlbum).performClick();
        start.StartApp.settle();
        assertTrue("the new album is not saved", setting.isFinishing());
        shadowOf(albums).receiveResult(create, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        start.StartApp.settle();

        albums.findViewById(R.id.addPhoto).performClick();
        start.StartApp.settle();
        android.app.Dialog choose = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((RecyclerView) choose.findViewById(R.id.AddPhotoToRecyclerView)).getChildAt(0).findViewById(R.id.albumNameItem).performClick();
        choose.findViewById(R.id.addPhotoToConfirm).performClick();
        java.util.ArrayList<android.net.Uri> picked = new java.util.ArrayList<>();
        for (String name : new String[] {"sea.png", "sand.png"}) {
            java.io.File photo = new java.io.File(albums.getCacheDir(), name);
            android.graphics.Bitmap colour = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
            colour.eraseColor(name.startsWith("sea") ? 0xFF3F7FBF : 0xFFE0C080);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                colour.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(android.net.Uri.fromFile(photo));
        }
        shadowOf(albums).receiveResult(shadowOf(albums).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("MEDIA_FILES", picked));
        for (int i = 0; i < 3; i++) start.StartApp.settle();
        start.StartApp.save(albums, new java.io.File("target/jobs/timeline.png"));
        RecyclerView timeline = albums.findViewById(R.id.albumRecyclerView).getRootView().findViewById(R.id.albumTimeLineRecyclerView);
        assertEquals(2, timeline.getChildCount());
        for (int i = 0; i < 2; i++) assertTrue("a photo is not shown", timeline.getChildAt(i).findViewById(R.id.timeLineImageView).getHeight() > 0);

        RecyclerView cards = albums.findViewById(R.id.albumRecyclerView);
        cards.getChildAt(2).performClick();
        FamilyPhotoAlbumHistory album = (FamilyPhotoAlbumHistory) next(albums);
        RecyclerView day = ((RecyclerView) album.findViewById(R.id.albumHistoryRecyclerView)).getChildAt(0).findViewById(R.id.familyPhotoAlbumHistoryRecyclerView);
        assertEquals(2, day.getAdapter().getItemCount());
        day.getChildAt(0).performClick();
        Intent toSlide = shadowOf(album).getNextStartedActivity();
        android.app.Activity slide = start.StartApp.open(toSlide);
        slide.findViewById(R.id.familyAlbumPhotoCMore).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.modifyPhoto).performClick();
        Intent toEdit = shadowOf(slide).getNextStartedActivity();
        android.app.Activity edit = start.StartApp.open(toEdit);
        ((android.widget.EditText) edit.findViewById(R.id.detailedHealthRecord)).setText("At the beach");
        edit.findViewById(R.id.familyPhotoAlbumPhotoEditSaveTextView).performClick();
        start.StartApp.settle();
        assertTrue(edit.isFinishing());
        shadowOf(slide).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        start.StartApp.settle();
        start.StartApp.save(slide, new java.io.File("target/jobs/slide.png"));
        assertEquals("At the beach", ((android.widget.TextView) slide.findViewById(R.id.photoContent)).getText().toString());
        assertTrue(FamilyTabTest.stored("/KunApi/Album/" + new org.json.JSONArray(toSlide.getStringExtra("albumPhotoModelitem")).getJSONObject(0)
                .getString("albumId") + "/Photos").contains("\"description\":\"At the beach\""));

        slide.findViewById(R.id.leaveMessageCount).performClick();
        android.app.Activity reply = next(slide);
        ((android.widget.EditText) reply.findViewById(R.id.albumContentEdText)).setText("Lovely");
        reply.findViewById(R.id.sendAlbumMsg).performClick();
        start.StartApp.settle();
        start.StartApp.save(reply, new java.io.File("target/jobs/reply.png"));
        java.util.ArrayList<View> message = new java.util.ArrayList<>();
        reply.getWindow().getDecorView().findViewsWithText(message, "Lovely", View.FIND_VIEWS_WITH_TEXT);
        assertTrue("the reply is not shown", message.size() == 1 && message.get(0).isShown());

        album.findViewById(R.id.albumShareLayout).performClick();
        android.app.Activity share = next(album);
        start.StartApp.save(share, new java.io.File("target/jobs/share.png"));
        RecyclerView shareWith = share.findViewById(R.id.familyPhotoAlbumShareFamilyRecyclerView);
        View toBob = null;
        for (int i = 0; i < shareWith.getChildCount(); i++)
            if (((android.widget.TextView) shareWith.getChildAt(i).findViewById(R.id.familyNickName)).getText().toString().equals("Bob"))
                toBob = shareWith.getChildAt(i).findViewById(R.id.shareAlbum);
        toBob.performClick();
        start.StartApp.settle();
        assertEquals(View.GONE, toBob.getVisibility());
    }

    /** The exam row's page opens the user's exam photos under their own name, a day a row; a photo's slide
     *  deletes it once asked, and the list is read again without it. */
    @Test
    public void examPhotosShowUnderTheUsersNameAndOneIsDeletedFromItsSlide() throws Exception {
        com.selvedex.wacare.MainPage.WaCareMainActivity main = FamilyMemoMainTest.signedInAsMei("Exam");
        String me = ((WaCareCore) main.getApplication()).getClientModel().getClientID();
        for (int day = 1; day <= 2; day++)
            apiserver.SharedOrigin.store("/KunApi/Exam/Photo/List/" + day, "{\"key\":" + day + ",\"ownerId\":\"" + me
                    + "\",\"uri\":\"exam/" + day + ".png\",\"dataDateTime\":\"2026-12-0" + day + "T08:00:00\"}");
        android.app.Activity exams = FamilyMemoMainTest.openRow(main, "Exam");
        exams.findViewById(R.id.ivPhoto).performClick();
        android.app.Activity photos = next(exams);
        start.StartApp.save(photos, new java.io.File("target/jobs/exam-photos.png"));
        assertEquals("Mei的檢查照片", ((android.widget.TextView) photos.findViewById(R.id.titleNickName)).getText().toString());
        RecyclerView days = photos.findViewById(R.id.albumHistoryRecyclerView);
        assertEquals(2, days.getAdapter().getItemCount());

        ((RecyclerView) days.getChildAt(0).findViewById(R.id.familyPhotoAlbumHistoryRecyclerView)).getChildAt(0).performClick();
        Intent toSlide = shadowOf(photos).getNextStartedActivity();
        android.app.Activity slide = start.StartApp.open(toSlide);
        slide.findViewById(R.id.familyAlbumPhotoCMore).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.deletePhoto).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        start.StartApp.settle();
        assertTrue(slide.isFinishing());
        shadowOf(photos).receiveResult(toSlide, shadowOf(slide).getResultCode(), shadowOf(slide).getResultIntent());
        start.StartApp.settle();
        assertEquals(1, days.getAdapter().getItemCount());
    }

    /** The album's share screen (as the album opens it for an album shared with chosen friends), turned while open: it is made
     *  again for the same album, and the album is shared with a friend on the list. */
    @Test
    public void shareScreenTurnedKeepsItsAlbum() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend bob = new com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend();
        bob.setFamilyId("f-bob");
        bob.setNickname("Bob");
        bob.setIsFriendShip(true);
        bob.setViewType(4);
        com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase.getInstance(core).getFamilyFriendDao().insert(bob);
        apiserver.SharedOrigin.store("/KunApi/Album/a-trip/Grant/List", "[{\"albumId\":\"a-trip\",\"granteeId\":\"f-bob\",\"isGrant\":true}]");
        Intent open = new Intent(core, FamilyPhotoAlbumShare.class).putExtra("albumId", "a-trip").putExtra("shareType", "SHARE");
        org.robolectric.android.controller.ActivityController<FamilyPhotoAlbumShare> screen = Robolectric.buildActivity(FamilyPhotoAlbumShare.class, open).setup();
        screen.recreate();
        ShadowLooper.idleMainLooper();
        RecyclerView friends = screen.get().findViewById(R.id.familyPhotoAlbumShareFamilyRecyclerView);
        View toBob = friends.getChildAt(0).findViewById(R.id.shareAlbum);
        toBob.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, toBob.getVisibility());
        assertTrue(FamilyTabTest.stored("/KunApi/Album/a-trip/Share").contains("\"payLoad\":{"));
    }

    /** A shared album's settings opened while the server cannot be reached (its grant list is not read): renamed and saved
     *  once the server answers again, the album is saved and the screen closes with it. */
    @Test
    public void sharedAlbumSavedWhenItsGrantsCouldNotBeReadCloses() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        Intent open = new Intent(core, FamilyPhotoAlbumAlbumSetting.class)
                .putExtra("MyAlbum", "{\"rowKey\":\"a-trip\",\"albumName\":\"Trip\",\"shareType\":\"SHARE\"}");
        API.stop();
        android.app.Activity setting;
        try {
            setting = Robolectric.buildActivity(FamilyPhotoAlbumAlbumSetting.class, open).setup().get();
            ShadowLooper.idleMainLooper();
        } finally {
            apiserver.SharedOrigin.start(API);
        }
        ((android.widget.EditText) setting.findViewById(R.id.albumName)).setText("Trip 2");
        setting.findViewById(R.id.addAlbum).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("the album's settings stay open", setting.isFinishing());
        assertTrue(shadowOf(setting).getResultIntent().getStringExtra("MyAlbum").contains("\"Trip 2\""));
    }

    /** A friend's albums, pulled down to refresh: while the new list is on its way, a tap on an album on show opens it. */
    @Test
    public void friendsAlbumOpensWhileTheRefreshIsOnItsWay() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        apiserver.SharedOrigin.store("/KunApi/Album/Share/List/a1", "{\"albumId\":\"a1\",\"albumName\":\"Trip\",\"count\":\"0\"}");
        io.reactivex.schedulers.TestScheduler io = new io.reactivex.schedulers.TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        com.selvedex.wacare.Family.Model.UserInfoModel bob = new com.selvedex.wacare.Family.Model.UserInfoModel();
        bob.setUserId("bob");
        Intent start = new Intent(core, FamilyPhotoAlbumFriendMain.class).putExtra(core.getExtraTagModel().getUserInfoTag(), bob);
        FamilyPhotoAlbumFriendMain albums = Robolectric.buildActivity(FamilyPhotoAlbumFriendMain.class, start).setup().get();
        for (int i = 0; i < 2; i++) {
            io.triggerActions();
            ShadowLooper.idleMainLooper();
        }
        View list = albums.findViewById(R.id.albumFamilySpringview);
        for (int[] touch : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 10}, {android.view.MotionEvent.ACTION_MOVE, 400},
                {android.view.MotionEvent.ACTION_MOVE, 800}, {android.view.MotionEvent.ACTION_UP, 800}}) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, touch[0], 100, touch[1], 0));
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        java.util.ArrayList<View> trip = new java.util.ArrayList<>();
        albums.getWindow().getDecorView().findViewsWithText(trip, "Trip", View.FIND_VIEWS_WITH_TEXT);
        View album = trip.get(0);
        while (!album.hasOnClickListeners()) album = (View) album.getParent();
        album.performClick();
        assertTrue(shadowOf(albums).getNextStartedActivity().getStringExtra("albumItem").contains("\"Trip\""));
    }
}
