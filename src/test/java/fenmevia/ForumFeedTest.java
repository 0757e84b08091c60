package fenmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import com.google.android.material.tabs.TabLayout;
import com.selvedex.wacare.R;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import start.StartApp;

import static org.robolectric.Shadows.shadowOf;

/** The forum tab (the main screen's fifth), signed in: the feed shows the posts that the server stores. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumFeedTest {
    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().installingProviders().signingOut();

    @BeforeClass
    public static void startServer() throws Exception {
        SharedOrigin.store("/ForumApi/TopicComment/CommentList/p-1", "{\"CommentId\":\"p-1\",\"Title\":\"Sleeping well\",\"Content\":\"Eight hours\",\"HTMLContent\":\"<p>Eight hours</p>\","
                + "\"UserId\":\"u-2\",\"UserNickName\":\"Amy\",\"CreateTime\":\"2026-12-01T08:00:00\",\"CommentSum\":1,\"Tags\":[\"sleep\"]}");
        SharedOrigin.store("/ForumApi/TopicComment/CommentList/p-2", "{\"CommentId\":\"p-2\",\"Title\":\"Eating greens\",\"Content\":\"Every day\","
                + "\"UserId\":\"u-3\",\"UserNickName\":\"Ben\",\"CreateTime\":\"2026-12-02T08:00:00\",\"CommentSum\":0,\"Tags\":[\"diet\"],"
                + "\"JSONContent\":{},\"CommentVotes\":[{\"Key\":1,\"Content\":\"Kale\",\"CommentId\":\"p-2\",\"Voters\":[],\"VoteAmount\":0},{\"Key\":2,\"Content\":\"Spinach\",\"CommentId\":\"p-2\",\"Voters\":[],\"VoteAmount\":0}]}");
        SharedOrigin.store("/ForumApi/TopicComment/RecommendComment/r-1", "{\"CommentId\":\"r-1\",\"Title\":\"Morning stretches\",\"Content\":\"Ten minutes\","
                + "\"HTMLContent\":\"<p>Ten minutes</p>\",\"UserNickName\":\"Cai\",\"CreateTime\":\"2026-12-03T08:00:00\"}");
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) out.append(shadowOf((WebView) v).getLastLoadDataWithBaseURL().data).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void theFeedShowsTheStoredPosts() throws Exception {
        Activity init = StartApp.open(StartApp.signIn());
        Activity main = StartApp.open(shadowOf(init).getNextStartedActivity());
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(4).view.performClick();
        StartApp.settle();
        StartApp.settle();
        StartApp.save(main, new File("target/forum-feed.png"));
        StringBuilder shown = new StringBuilder();
        texts(main.getWindow().getDecorView(), shown);
        // The first post is drawn; the list holds both (the second lies below the small test screen).
        assertTrue(shown.toString(), shown.indexOf("Sleeping well") >= 0);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.fenmeViaRecommendRecyclerView)).getAdapter().getItemCount());
    }

    /** The main screen's forum tab, signed in, and the post that a tap on the feed's row at this position opens. */
    private static Activity openPost(int position) throws Exception {
        Activity init = StartApp.open(StartApp.signIn());
        Activity main = StartApp.open(shadowOf(init).getNextStartedActivity());
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(4).view.performClick();
        StartApp.settle();
        StartApp.settle();
        RecyclerView feed = main.findViewById(R.id.fenmeViaRecommendRecyclerView);
        feed.scrollToPosition(position);
        StartApp.settle();
        feed.findViewHolderForAdapterPosition(position).itemView.performClick();
        Activity post = StartApp.open(shadowOf(main).getNextStartedActivity());
        StartApp.settle();
        return post;
    }

    private static String shown(Activity activity) {
        StringBuilder shown = new StringBuilder();
        texts(activity.getWindow().getDecorView(), shown);
        return shown.toString();
    }

    /** Reading a post from the feed and replying to it: a blank reply can't be sent, a reply is listed under the post,
     *  and the recommended posts below it. */
    @Test
    public void aPostOpensFromTheFeedAndTakesAReply() throws Exception {
        Activity post = openPost(0);
        assertTrue(shown(post), shown(post).contains("Sleeping well") && shown(post).contains("Eight hours") && shown(post).contains("1 則回應"));
        // The reply label asks how to ask; "ask" opens the editor, whose page reports what is typed.
        post.findViewById(R.id.tv_forumQuestionResponse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.questionAsk).performClick();
        Object page = shadowOf((WebView) post.findViewById(R.id.ed_forumQuestionTypeEditor)).getJavascriptInterface("RichEditorBridge");
        Method typed = page.getClass().getMethod("onTextChange", String.class);
        typed.setAccessible(true);
        typed.invoke(page, " ");
        StartApp.settle();
        assertFalse(post.findViewById(R.id.iv_forumQuestionSend).isEnabled());
        typed.invoke(page, "Try a walk first");
        StartApp.settle();
        post.findViewById(R.id.iv_forumQuestionSend).performClick();
        StartApp.settle();
        RecyclerView thread = post.findViewById(R.id.rv_forumQuestion);
        thread.scrollToPosition(1);
        StartApp.settle();
        StartApp.save(post, new File("target/forum-post.png"));
        assertTrue(shown(post), shown(post).contains("Try a walk first") && shown(post).contains("2 則回應"));
        thread.scrollToPosition(2);
        StartApp.settle();
        assertTrue(shown(post), shown(post).contains("Morning stretches"));
    }

    /** A post liked, voted on (the vote turns into the results) and reported (the report reaches the server). */
    @Test
    public void aPostIsLikedVotedOnAndReported() throws Exception {
        Activity post = openPost(1);
        assertTrue(shown(post), shown(post).contains("Eating greens") && shown(post).contains("0 個讚") && shown(post).contains("0 人已投票"));
        post.findViewById(R.id.iv_forumQuestionLike).performClick();
        StartApp.settle();
        assertTrue(shown(post), shown(post).contains("1 個讚"));
        ViewGroup options = post.findViewById(R.id.commentVotesLayout);
        options.getChildAt(1).findViewById(R.id.votesContent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.votesConfirm).performClick();
        StartApp.settle();
        assertTrue(shown(post), shown(post).contains("100%|Spinach") && shown(post).contains("1 人已投票"));
        ((View) post.findViewById(R.id.tv_forumQuestionTitle).getParent()).performLongClick();
        ((android.widget.RadioButton) post.findViewById(R.id.reportItem2)).setChecked(true);
        post.findViewById(R.id.report_post).performClick();
        StartApp.settle();
        StartApp.save(post, new File("target/forum-post-voted.png"));
        String reported = new String(new java.net.URL(API.origin() + "/KunPro/Consult/Report").openStream().readAllBytes(), "UTF-8");
        assertTrue(reported, reported.contains("\"CommentId\":\"p-2\"") && reported.contains("\"ReportType\":\"TypeB\"") && reported.contains("\"Content\":\"{}\""));
    }

    /** A tag's search, as a tag in the feed opens it: the posts with that tag. */
    @Test
    public void aTagSearchListsThePostsWithTheTag() throws Exception {
        Activity main = StartApp.open(shadowOf(StartApp.open(StartApp.signIn())).getNextStartedActivity());
        Activity search = StartApp.open(new android.content.Intent(main, com.selvedex.wacare.Expert.TorraVexSearch.TorraVexSearchActivity.class)
                .putExtra("searchKeyword", "diet"));
        StartApp.settle();
        StartApp.save(search, new File("target/forum-tag-search.png"));
        assertTrue(shown(search), shown(search).contains("diet") && shown(search).contains("Eating greens") && !shown(search).contains("Sleeping well"));
    }
}
