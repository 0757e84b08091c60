package com.selvedex.wacare.Home.HomeLiveVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.Family.FamilyTabTest;
import com.selvedex.wacare.R;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** The home tab's search box searches videos, lives, consults and forum posts, each in its tab; a topic card opens its post; the screen is made again on turning. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeSearchTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void searchFillsEachTab() throws Exception {
        try {
            SharedOrigin.store("/KunApi/Consult/Category", "[{\"CategoryId\":\"cat-1\",\"DataName\":\"Diet\",\"Sort\":1}]");
            SharedOrigin.store("/ForumApi/TopicComment/RandomLatest/p1", "{\"CommentId\":\"p1\",\"TopicTitle\":\"Sleep\",\"Title\":\"Naps\",\"UserNickName\":\"Amy\"}");
            Activity shown = FamilyTabTest.mainScreen();
            // The home's topic card shows its post and a tap on it opens the post.
            View card = shown.findViewById(R.id.topicViewPager).findViewById(R.id.topicItemLayout);
            assertTrue(shownText(card).contains("Naps"));
            card.performClick();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals("p1", shadowOf(shown).getNextStartedActivity().getStringExtra("healthQuestionId"));
            // Two items of each kind hold the keyword, a third doesn't; the first video is a live.
            for (int i = 1; i <= 3; i++) {
                String word = i < 3 ? "Tea" : "Yoga";
                SharedOrigin.store("/KunPro/Channel/Video/v" + i, "{\"VideoId\":\"v" + i + "\",\"VideoName\":\"" + word + " video " + i
                        + "\",\"ConsultName\":\"Dr Lin\",\"CategoryId\":\"cat-1\",\"VideoSource\":\"" + (i == 1 ? "LiveStreaming" : "Vimeo")
                        + "\",\"PaymentDeadline\":\"2027-01-05T10:00:00\",\"VideoDuration\":60,\"Pricing\":0}");
                SharedOrigin.store("/KunPro/Consult/c" + i, "{\"ConsultId\":\"c" + i + "\",\"CategoryId\":\"cat-1\",\"ConsultationTimes\":" + i + ",\"ConsultName\":\"" + word + " expert " + i + "\"}");
                SharedOrigin.store("/ForumApi/TopicComment/t" + i, "{\"CommentId\":\"t" + i + "\",\"Title\":\"" + word + " post " + i
                        + "\",\"Content\":\"" + word + " post " + i + "\",\"CreateTime\":\"2026-12-01T08:00:00\",\"UserNickName\":\"Amy\"}");
            }
            shown.findViewById(R.id.openSearchLayout).performClick();
            Intent next = shadowOf(shown).getNextStartedActivity();
            assertEquals(HomeLiveVideoActivity3.class.getName(), next.getComponent().getClassName());
            ActivityController<HomeLiveVideoActivity3> screen = Robolectric.buildActivity(HomeLiveVideoActivity3.class, next).setup();
            Activity search = screen.get();
            EditText box = search.findViewById(R.id.searchKeyWork);
            box.setText("Tea");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            new File("target/search").mkdirs();
            int[] tabs = {R.id.allTx, R.id.liveTx, R.id.classTx, R.id.forumTx, R.id.consultTx};
            String[] found = {"Tea video 2", "Tea video 1", "Tea video 2", "Tea post 1", "Tea expert 1"};
            String[] absent = {"Yoga", "Tea video 2", "Yoga", "Yoga", "Yoga"};
            for (int t = 0; t < tabs.length; t++) {
                search.findViewById(tabs[t]).performClick();
                String text = shown(search, found[t]);
                if (t == 0) StartApp.save(search, new File("target/search/all.png"));
                assertTrue("tab " + t + " shows " + text, text.contains(found[t]) && !text.contains(absent[t]));
                // A live in the two-column grid reads its name on one line.
                if (t == 1) assertEquals(1, lines(search.findViewById(R.id.call_fragment_container), found[t]));
            }
            // A keyword that no item holds: each tab says so.
            box.setText("Xyzzy");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            for (int tab : tabs) {
                search.findViewById(tab).performClick();
                String text = shown(search, search.getString(R.string.homeSearch_textView_nullItem));
                assertTrue(text, text.contains(search.getString(R.string.homeSearch_textView_nullItem)) && !text.contains("Tea"));
            }
            // Turning the phone makes the screen again, and it searches as before.
            screen.recreate();
            search = screen.get();
            box = search.findViewById(R.id.searchKeyWork);
            box.setText("Tea");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            search.findViewById(R.id.consultTx).performClick();
            String text = shown(search, "Tea expert 1");
            assertTrue(text, text.contains("Tea expert 1") && !text.contains("Yoga"));
        } finally {
            RxJavaPlugins.reset();
            FirebaseAuth.getInstance().signOut();
        }
    }

    /** An expert's post on the home's topic card is signed with the expert's name, not the poster's. */
    @Test
    public void anExpertsTopicCardShowsTheExpertsName() throws Exception {
        try {
            SharedOrigin.store("/ForumApi/TopicComment/RandomLatest/c1", "{\"CommentId\":\"c1\",\"TopicTitle\":\"Knees\",\"Title\":\"Keep warm\","
                    + "\"IsConsultComment\":true,\"ConsultName\":\"Dr Lin\",\"UserNickName\":\"Amy\"}");
            Activity shown = FamilyTabTest.mainScreen();
            String card = shownText(shown.findViewById(R.id.topicViewPager).findViewById(R.id.topicItemLayout));
            assertTrue(card, card.contains("Keep warm") && card.contains("Dr Lin") && !card.contains("Amy"));
        } finally {
            SharedOrigin.store("/ForumApi/TopicComment/RandomLatest/c1", null);
            RxJavaPlugins.reset();
            FirebaseAuth.getInstance().signOut();
        }
    }

    /** A search for a word that the server suggests no keywords for leaves the screen running (on a device an error that
     *  reaches RxJava's handler ends the app). */
    @Test
    public void aSearchWithoutSuggestedKeywordsKeepsRunning() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        try {
            Activity shown = FamilyTabTest.mainScreen();
            shown.findViewById(R.id.openSearchLayout).performClick();
            Activity search = Robolectric.buildActivity(HomeLiveVideoActivity3.class, shadowOf(shown).getNextStartedActivity()).setup().get();
            RxJavaPlugins.setErrorHandler(errors::add);
            EditText box = search.findViewById(R.id.searchKeyWork);
            box.setText("Tea");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            for (int i = 0; i < 20; i++, Thread.sleep(100)) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals("[]", errors.toString());
        } finally {
            RxJavaPlugins.reset();
            FirebaseAuth.getInstance().signOut();
        }
    }

    /** The search results' text once it holds expected, or after ten seconds. */
    private static String shown(Activity search, String expected) throws InterruptedException {
        String text = "";
        for (int wait = 0; wait < 100 && !text.contains(expected); wait++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            text = shownText(search.findViewById(R.id.call_fragment_container));
        }
        return text;
    }

    /** The lines of the shown text view under view whose text is text, else 0. */
    private static int lines(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return ((TextView) view).getLineCount();
        int found = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) found = Math.max(found, lines(((ViewGroup) view).getChildAt(i), text));
        return found;
    }

    /** The text of the views that show on the screen under view. */
    private static String shownText(View view) {
        if (!view.isShown()) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(shownText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
