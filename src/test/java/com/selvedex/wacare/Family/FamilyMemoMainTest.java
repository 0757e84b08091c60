package com.selvedex.wacare.Family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import app.family.adapter.FamilyMemoAdapter;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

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

/** Care notes: a family member's notebook (their notes listed newest first, or the empty notice when there are none) and the user's moods. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class FamilyMemoMainTest {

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

    private static FamilyMemoMain open(WaCareCore core, String familyId) {
        Intent start = new Intent(core, FamilyMemoMain.class)
                .putExtra("familyId", familyId).putExtra("familyNickName", "Mom").putExtra("type", "family");
        FamilyMemoMain activity = Robolectric.buildActivity(FamilyMemoMain.class, start).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void notesAreListedNewestFirstAndAnEmptyNotebookSaysSo() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        UserInfoSQLiteModel me = new UserInfoSQLiteModel();
        me.setUid("me01");
        new UserInfoDao(core).clear();
        new UserInfoDao(core).insert(me);
        post(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew() + "Personal/Note/Family/f1",
                "{\"noteList\":[{\"noteId\":\"n1\",\"userId\":\"f1\",\"shareType\":\"PUBLIC\",\"noteContent\":\"{\\\"contnet\\\":\\\"older\\\",\\\"photoUrl\\\":\\\"\\\"}\",\"createTime\":\"2024-01-01T08:00:00\"},"
                        + "{\"noteId\":\"n2\",\"userId\":\"f1\",\"shareType\":\"PUBLIC\",\"noteContent\":\"{\\\"contnet\\\":\\\"newer\\\",\\\"photoUrl\\\":\\\"\\\"}\",\"createTime\":\"2024-02-01T08:00:00\"}]}");

        FamilyMemoMain withNotes = open(core, "f1");
        FamilyMemoAdapter adapter = (FamilyMemoAdapter) ((RecyclerView) withNotes.findViewById(R.id.noteBookRecyclerView)).getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertTrue(adapter.getNoteModel().getNoteList().get(0).getNoteContent().contains("newer"));
        assertEquals(View.GONE, withNotes.findViewById(R.id.noNote).getVisibility());

        FamilyMemoMain empty = open(core, "f2");
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.noteBookRecyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noNote).getVisibility());
    }
    /** Two of the user's own notes, deleted one after the other before the server has answered either, are the two
     *  that leave the list. */
    @Test
    public void twoNotesDeletedBeforeTheServerAnswersAreTheTwoRemoved() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        String me = core.getClientModel().getClientID();
        StringBuilder notes = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            notes.append(i == 1 ? "" : ",").append("{\"noteId\":\"d").append(i).append("\",\"userId\":\"").append(me)
                    .append("\",\"shareType\":\"PUBLIC\",\"noteContent\":\"{\\\"contnet\\\":\\\"note ").append(i)
                    .append("\\\",\\\"photoUrl\\\":\\\"\\\"}\",\"createTime\":\"2024-0").append(i).append("-01T08:00:00\"}");
        }
        post(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew() + "Personal/Note/Family/f5", "{\"noteList\":[" + notes + "]}");
        FamilyMemoMain notebook = open(core, "f5");
        RecyclerView list = notebook.findViewById(R.id.noteBookRecyclerView);
        FamilyMemoAdapter adapter = (FamilyMemoAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());

        // Listed newest first (d3, d2, d1); the server's answers are held back until both deletes are sent.
        TestScheduler held = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> held);
        delete(notebook, list, 0);
        delete(notebook, list, 1);
        held.triggerActions();
        ShadowLooper.idleMainLooper();
        assertEquals(1, adapter.getItemCount());
        assertEquals("d1", adapter.getNoteModel().getNoteList().get(0).getNoteId());
    }

    /** Deletes the note in the row given through its menu, confirming the warning. */
    private static void delete(FamilyMemoMain notebook, RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.myMemoSetting).performClick();
        shadowOf(notebook.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.deleteNote).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Two notes written with the notebook's pen (one with a photo) are listed under the user's own name,
     *  an empty one is posted as the writer posts it; the photo opens large, and a note's detail takes a reply. */
    @Test
    public void notesWrittenWithThePenAreListedAnEmptyOneToo() throws Exception {
        WaCareCore core = (WaCareCore) signedInAsMei().getApplication();
        FamilyMemoMain notebook = open(core, "f3");
        for (String text : new String[] {"Took her pills", "Walked twenty minutes", "  "}) {
            notebook.findViewById(R.id.notebookPen).performClick();
            Intent write = shadowOf(notebook).getNextStartedActivity();
            FamilyMemoPost post = Robolectric.buildActivity(FamilyMemoPost.class, write).setup().get();
            ((android.widget.EditText) post.findViewById(R.id.noteContent)).setText(text);
            if (text.startsWith("Took")) {
                post.findViewById(R.id.openAlbumPhoto).performClick();
                java.io.File photo = new java.io.File(core.getCacheDir(), "pills.png");
                android.graphics.Bitmap blue = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
                blue.eraseColor(0xFF3F7FBF);
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                    blue.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                }
                shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                        new Intent().putParcelableArrayListExtra("MEDIA_FILES", new java.util.ArrayList<>(java.util.List.of(android.net.Uri.fromFile(photo)))));
                start.StartApp.settle();
            }
            post.findViewById(R.id.createNote).performClick();
            for (int i = 0; i < 20 && !post.isFinishing(); i++) start.StartApp.settle();
            assertTrue(post.isFinishing());
            shadowOf(notebook).receiveResult(write, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
            start.StartApp.settle();
        }
        start.StartApp.save(notebook, new java.io.File("target/jobs/notebook.png"));
        RecyclerView list = notebook.findViewById(R.id.noteBookRecyclerView);
        FamilyMemoAdapter adapter = (FamilyMemoAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        String notes = new com.google.gson.Gson().toJson(adapter.getNoteModel().getNoteList());
        assertTrue(notes, notes.contains("Took her pills") && notes.contains("Walked twenty minutes") && notes.contains("contnet\\\":\\\"\\\""));
        View withPhoto = list.getChildAt(2);
        assertEquals("Mei", ((android.widget.TextView) withPhoto.findViewById(R.id.nickName)).getText().toString());

        withPhoto.findViewById(R.id.notePhotoLayout).performClick();
        Intent zoom = shadowOf(notebook).getNextStartedActivity();
        assertEquals(FamilyMemoPhotoZoom.class.getName(), zoom.getComponent().getClassName());
        assertFalse(start.StartApp.open(zoom).isFinishing());

        withPhoto.performClick();
        FamilyMemoDetail detail = (FamilyMemoDetail) start.StartApp.open(shadowOf(notebook).getNextStartedActivity());
        ((android.widget.EditText) detail.findViewById(R.id.noteContentEdText)).setText("Thanks");
        detail.findViewById(R.id.sendNoteMsg).performClick();
        start.StartApp.settle();
        start.StartApp.save(detail, new java.io.File("target/jobs/note-detail.png"));
        RecyclerView thread = detail.findViewById(R.id.noteBookOneRecyclerView);
        assertEquals("Took her pills", ((android.widget.TextView) thread.getChildAt(0).findViewById(R.id.firstContnet)).getText().toString());
        assertEquals("Thanks", ((android.widget.TextView) thread.getChildAt(1).findViewById(R.id.contentText)).getText().toString());
        assertEquals("Mei", ((android.widget.TextView) thread.getChildAt(1).findViewById(R.id.familyNickName)).getText().toString());
    }
    /** The main screen for a user signed in by e-mail whose profile names them Mei, with the family tab shown: its dashboard
     *  has a row of each light type given, with no reading yet today. */
    static com.selvedex.wacare.MainPage.WaCareMainActivity signedInAsMei(String... lights) throws Exception {
        StringBuilder summary = new StringBuilder(), readings = new StringBuilder();
        for (String type : lights) {
            summary.append(summary.length() == 0 ? "" : ",").append("{\"").append(type).append("\":{\"head\":\"").append(type)
                    .append("\",\"isDefaultOpen\":true,\"defaultOrder\":0}}");
            readings.append(readings.length() == 0 ? "" : ",").append("\"").append(type).append("\":[{\"physiologicalCode\":\"NO_DATA\"}]");
        }
        apiserver.SharedOrigin.store("/KunApi/Personal/StatusLight/Summary", "[" + summary + "]");
        apiserver.SharedOrigin.store("/KunApi/Personal/%7BUserId%7D/visibleStatus/%7BFamilyId%7D", "[]");
        apiserver.SharedOrigin.store("/KunApi/Tai/PhysiologicaLevelLang", "{\"Affect\":{\"1\":[{\"colorCode\":\"#E60012\"}],"
                + "\"2\":[{\"colorCode\":\"#F08327\"}],\"3\":[{\"colorCode\":\"#FBC400\"}],\"4\":[{\"colorCode\":\"#8DB322\"}],\"5\":[{\"colorCode\":\"#4CAF50\"}]}}");
        Intent next = start.StartApp.signIn();
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        new app.display2.LightSummaryDao(core).clear(); // a fresh device: no lights kept from an earlier sign-in
        apiserver.SharedOrigin.store("/KunApi/User/Info/" + core.getClientModel().getClientID(), "{\"email\":\"mei@example.org\",\"userNickName\":\"Mei\"}");
        android.app.Activity shown = null;
        while (!(shown instanceof com.selvedex.wacare.MainPage.WaCareMainActivity)) {
            shown = start.StartApp.open(next);
            next = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity();
        }
        apiserver.SharedOrigin.store("/KunApi/Tai/FamilyPhysiologicalLevel", "{\"" + core.getClientModel().getClientID() + "\":{" + readings + "}}");
        ((androidx.viewpager2.widget.ViewPager2) shown.findViewById(R.id.mainViewPager)).setCurrentItem(1, false);
        start.StartApp.settle();
        return (com.selvedex.wacare.MainPage.WaCareMainActivity) shown;
    }

    /** The screen that the dashboard row of a light type opens by a tap. */
    static android.app.Activity openRow(com.selvedex.wacare.MainPage.WaCareMainActivity main, String type) throws Exception {
        java.util.ArrayList<View> rows = new java.util.ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(rows, type, View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        return start.StartApp.open(shadowOf(main).getNextStartedActivity());
    }

    /** The dashboard's mood row opens the user's care notes under their own name; a mood without words is
     *  refused, one with words and a face is posted and listed, and a message written on its board shows there. */
    @Test
    public void moodPostedFromTheDashboardShowsWithItsMessageBoard() throws Exception {
        com.selvedex.wacare.Family.MyEmotion.MyEmotion moods = (com.selvedex.wacare.Family.MyEmotion.MyEmotion) openRow(signedInAsMei("Affect"), "Affect");
        assertEquals("Mei的照護筆記", ((android.widget.TextView) moods.findViewById(R.id.nickName)).getText().toString());

        moods.findViewById(R.id.addEmotion).performClick();
        Intent write = shadowOf(moods).getNextStartedActivity();
        android.app.Activity post = start.StartApp.open(write);
        post.findViewById(R.id.tv_emotionPostUpload).performClick();
        start.StartApp.settle();
        assertEquals(post.getString(R.string.myEmotionPost_TextView_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        ((android.widget.EditText) post.findViewById(R.id.emotionContent)).setText("A good walk today");
        post.findViewById(R.id.faceImage2).performClick();
        post.findViewById(R.id.tv_emotionPostUpload).performClick();
        start.StartApp.settle();
        assertTrue(post.isFinishing());
        shadowOf(moods).receiveResult(write, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        start.StartApp.settle();
        assertEquals(com.selvedex.wacare.Family.NoviceTask.FamilyEmotionBadNoviceTask.class.getName(), shadowOf(moods).getNextStartedActivity().getComponent().getClassName());
        start.StartApp.save(moods, new java.io.File("target/jobs/moods.png"));
        RecyclerView list = moods.findViewById(R.id.myEmotionRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Mei今天心情不太好", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.emotionFaceContent)).getText().toString());

        list.getChildAt(0).performClick();
        android.app.Activity board = start.StartApp.open(shadowOf(moods).getNextStartedActivity());
        ((android.widget.EditText) board.findViewById(R.id.emotionContentEdText)).setText("Well done");
        board.findViewById(R.id.sendEmotionMsg).performClick();
        start.StartApp.settle();
        start.StartApp.save(board, new java.io.File("target/jobs/message-board.png"));
        java.util.ArrayList<View> message = new java.util.ArrayList<>();
        board.getWindow().getDecorView().findViewsWithText(message, "Well done", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, message.size());
        assertTrue("the message is not shown", message.get(0).isShown() && message.get(0).getHeight() > 0);
    }

    /** Writes a mood with the face given on the post screen that the intent opens, hands its result back to the moods
     *  screen and answers what that screen opens next. */
    private static Intent record(android.app.Activity moods, Intent write, String text, int face) throws Exception {
        android.app.Activity post = start.StartApp.open(write);
        ((android.widget.EditText) post.findViewById(R.id.emotionContent)).setText(text);
        post.findViewById(face).performClick();
        post.findViewById(R.id.tv_emotionPostUpload).performClick();
        for (int i = 0; i < 20 && !post.isFinishing(); i++) start.StartApp.settle();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(post).getResultCode());
        shadowOf(moods).receiveResult(write, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        start.StartApp.settle();
        return shadowOf(moods).getNextStartedActivity();
    }

    /** A good mood recorded from the moods screen's add opens the good-mood beginner task (a bad one, above, the
     *  bad-mood task); once it is done a further mood opens none, and an edited mood returns to the list with its new text. */
    @Test
    public void aRecordedGoodMoodOpensItsBeginnerTaskOnceAndAnEditReturnsToTheList() throws Exception {
        android.app.Activity moods = openRow(signedInAsMei("Affect"), "Affect");
        moods.findViewById(R.id.addEmotion).performClick();
        Intent task = record(moods, shadowOf(moods).getNextStartedActivity(), "Sunny walk", R.id.faceImage5);
        assertEquals(com.selvedex.wacare.Family.NoviceTask.FamilyEmotionGoodNoviceTask.class.getName(), task.getComponent().getClassName());
        start.StartApp.open(task).findViewById(R.id.tv_EmotionNoviceTaskComfirm).performClick();
        moods.findViewById(R.id.addEmotion).performClick();
        assertEquals(null, record(moods, shadowOf(moods).getNextStartedActivity(), "Sunny again", R.id.faceImage4));

        RecyclerView list = moods.findViewById(R.id.myEmotionRecyclerView);
        list.getChildAt(0).findViewById(R.id.myEmotionSetting).performClick();
        shadowOf(moods.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.modifyNote).performClick();
        assertEquals(null, record(moods, shadowOf(moods).getNextStartedActivity(), "Sunny, edited", R.id.faceImage3));
        assertFalse(moods.isFinishing());
        assertEquals("Sunny, edited", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.emotionContent)).getText().toString());
    }
}
