package app.torravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import apiserver.ApiServerRule;
import com.google.android.material.tabs.TabLayout;
import com.selvedex.wacare.Expert.TorraVex.TorraVexActivity;
import com.selvedex.wacare.R;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import start.StartApp;

/** The forum tab (the main screen's fifth), signed in: a new post, with no forum chosen, gets new tags in the tag picker, each once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumPostTagsTest {
    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().installingProviders().signingOut();

    private static void idle() throws InterruptedException {
        StartApp.settle();
    }

    /** Types a tag into the picker's search, taps the row that offers to add it, then the dialog's add. */
    private static void addTag(Activity picker, String tag) throws InterruptedException {
        EditText search = picker.findViewById(R.id.searchTagsEdit);
        search.setText(tag);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        LinearLayout found = picker.findViewById(R.id.recommendTagLayout);
        found.getChildAt(0).performClick();
        picker.findViewById(R.id.addTag).performClick();
        idle();
    }

    @Test
    public void aNewPostsTagsAreKeptOnceEach() throws Exception {
        Activity init = StartApp.open(StartApp.signIn());
        Activity main = StartApp.open(shadowOf(init).getNextStartedActivity());
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(4).view.performClick();
        idle();
        main.findViewById(R.id.postForumLayout).performClick();
        Activity post = StartApp.open(shadowOf(main).getNextStartedActivity());

        ((EditText) post.findViewById(R.id.ed_fenmeViaPostArticleTitle)).setText("Sleeping well");
        // The editor's page reports what the user typed through its bridge.
        Object bridge = shadowOf((android.webkit.WebView) post.findViewById(R.id.ed_fenmeViaPostEditor)).getJavascriptInterface("RichEditorBridge");
        java.lang.reflect.Method typed = bridge.getClass().getMethod("onTextChange", String.class);
        typed.setAccessible(true);
        typed.invoke(bridge, "<p>Eight hours</p>");
        idle();
        post.findViewById(R.id.tv_fenmeViaPostUpload).performClick();
        Intent pick = shadowOf(post).getNextStartedActivity();
        assertNotNull("the upload opens the tag picker", pick);
        assertEquals(TorraVexActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = StartApp.open(pick);

        // With no forum chosen the picker opens; two new tags, then the first again (a harmless slip).
        addTag(picker, "sleep");
        addTag(picker, "diet");
        addTag(picker, "sleep");
        StartApp.save(picker, new File("target/forum-tags.png"));
        picker.findViewById(R.id.addForum).performClick();
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals("[]", chosen.getStringExtra("Tags"));
        assertEquals("[\"sleep\",\"diet\"]", chosen.getStringExtra("ReviewTags"));
    }
}
