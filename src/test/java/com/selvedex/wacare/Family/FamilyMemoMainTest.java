package com.selvedex.wacare.Family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A family member's notebook: their notes listed newest first, or the empty notice when there are none. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class FamilyMemoMainTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @BeforeClass
    public static void startServer() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @AfterClass
    public static void stopServer() {
        RxJavaPlugins.reset();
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
    /** F23: two notes written with the notebook's pen are listed; an empty one is posted as the writer posts it. */
    @Test
    public void notesWrittenWithThePenAreListedAnEmptyOneToo() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        UserInfoSQLiteModel me = new UserInfoSQLiteModel();
        me.setUid("me01");
        new UserInfoDao(core).clear();
        new UserInfoDao(core).insert(me);
        FamilyMemoMain notebook = open(core, "f3");
        for (String text : new String[] {"Took her pills", "Walked twenty minutes", "  "}) {
            notebook.findViewById(R.id.notebookPen).performClick();
            Intent write = org.robolectric.Shadows.shadowOf(notebook).getNextStartedActivity();
            FamilyMemoPost post = Robolectric.buildActivity(FamilyMemoPost.class, write).setup().get();
            ((android.widget.EditText) post.findViewById(R.id.noteContent)).setText(text);
            post.findViewById(R.id.createNote).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(post.isFinishing());
            org.robolectric.Shadows.shadowOf(notebook).receiveResult(write, org.robolectric.Shadows.shadowOf(post).getResultCode(),
                    org.robolectric.Shadows.shadowOf(post).getResultIntent());
            ShadowLooper.idleMainLooper();
        }
        start.StartApp.save(notebook, new java.io.File("target/jobs/F23-notebook.png"));
        FamilyMemoAdapter adapter = (FamilyMemoAdapter) ((RecyclerView) notebook.findViewById(R.id.noteBookRecyclerView)).getAdapter();
        assertEquals(3, adapter.getItemCount());
        String notes = new com.google.gson.Gson().toJson(adapter.getNoteModel().getNoteList());
        assertTrue(notes, notes.contains("Took her pills") && notes.contains("Walked twenty minutes") && notes.contains("contnet\\\":\\\"\\\""));
    }
}
