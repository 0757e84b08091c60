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
import org.robolectric.Robolectric;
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
                + "\"UserId\":\"u-2\",\"UserNickName\":\"Amy\",\"ObjectId\":\"t-1\",\"TopicTitle\":\"Sleep clinic\",\"CreateTime\":\"2026-12-01T08:00:00\",\"CommentSum\":1,\"Tags\":[\"sleep\"]}");
        SharedOrigin.store("/ForumApi/TopicComment/CommentList/p-2", "{\"CommentId\":\"p-2\",\"Title\":\"Eating greens\",\"Content\":\"Every day\","
                + "\"UserId\":\"u-3\",\"UserNickName\":\"Ben\",\"CreateTime\":\"2026-12-02T08:00:00\",\"CommentSum\":0,\"Tags\":[\"diet\"],"
                + "\"JSONContent\":{},\"CommentVotes\":[{\"Key\":1,\"Content\":\"Kale\",\"CommentId\":\"p-2\",\"Voters\":[],\"VoteAmount\":0},{\"Key\":2,\"Content\":\"Spinach\",\"CommentId\":\"p-2\",\"Voters\":[],\"VoteAmount\":0}]}");
        SharedOrigin.store("/ForumApi/TopicComment/RecommendComment/r-1", "{\"CommentId\":\"r-1\",\"Title\":\"Morning stretches\",\"Content\":\"Ten minutes\","
                + "\"HTMLContent\":\"<p>Ten minutes</p>\",\"UserNickName\":\"Cai\",\"CreateTime\":\"2026-12-03T08:00:00\"}");
        SharedOrigin.store("/ForumApi/Topic/t-1", "{\"TopicId\":\"t-1\",\"ConsultTopic\":false,\"TopicTitle\":\"Sleep clinic\",\"TopicSecondaryTitle\":\"Rest better\","
                + "\"TopicContent\":\"Ask about sleep\",\"StartDateTime\":1764576000000,\"SubscriptionStatus\":false}");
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
        for (int i = 0; i < 50 && feed.findViewHolderForAdapterPosition(position) == null; i++, Thread.sleep(100)) {
            feed.scrollToPosition(position);
            StartApp.settle();
        }
        feed.findViewHolderForAdapterPosition(position).itemView.performClick();
        Activity post = StartApp.open(shadowOf(main).getNextStartedActivity());
        RecyclerView thread = post.findViewById(R.id.rv_forumQuestion);
        for (int i = 0; i < 50 && thread.findViewHolderForAdapterPosition(0) == null; i++, Thread.sleep(100)) StartApp.settle();
        return post;
    }

    private static String shown(Activity activity) {
        StringBuilder shown = new StringBuilder();
        texts(activity.getWindow().getDecorView(), shown);
        return shown.toString();
    }

    /** Types text into a reply editor's page, which reports it through its bridge. */
    private static void type(Activity screen, int editor, String text) throws Exception {
        Object page = shadowOf((WebView) screen.findViewById(editor)).getJavascriptInterface("RichEditorBridge");
        Method typed = page.getClass().getMethod("onTextChange", String.class);
        typed.setAccessible(true);
        typed.invoke(page, text);
        StartApp.settle();
    }

    /** Reading a post from the feed and replying to it: a blank reply can't be sent, a reply is listed under the post with
     *  its author's name, and the recommended posts below it; the reply's own page takes a reply to it. */
    @Test
    public void aPostOpensFromTheFeedAndTakesAReply() throws Exception {
        Activity post = openPost(0);
        String me = ((com.selvedex.wacare.MainPage.WaCareCore) post.getApplication()).getClientModel().getClientID();
        SharedOrigin.store("/KunApi/User/Info/" + me, "{\"email\":\"mei@example.org\",\"userNickName\":\"Mei\"}");
        assertTrue(shown(post), shown(post).contains("Sleeping well") && shown(post).contains("Eight hours") && shown(post).contains("1 則回應"));
        // For an account without a consult id the reply label opens the editor, whose page reports what is typed.
        post.findViewById(R.id.tv_forumQuestionResponse).performClick();
        type(post, R.id.ed_forumQuestionTypeEditor, " ");
        assertFalse(post.findViewById(R.id.iv_forumQuestionSend).isEnabled());
        type(post, R.id.ed_forumQuestionTypeEditor, "Try a walk first");
        post.findViewById(R.id.iv_forumQuestionSend).performClick();
        RecyclerView thread = post.findViewById(R.id.rv_forumQuestion);
        for (int i = 0; i < 20 && !(shown(post).contains("Mei") && shown(post).contains("Try a walk first") && shown(post).contains("2 則回應")); i++, Thread.sleep(100)) {
            thread.scrollToPosition(1);
            StartApp.settle();
        }
        StartApp.save(post, new File("target/forum-post.png"));
        assertTrue(shown(post), shown(post).contains("Mei") && shown(post).contains("Try a walk first") && shown(post).contains("2 則回應"));
        thread.scrollToPosition(2);
        StartApp.settle();
        assertTrue(shown(post), shown(post).contains("Morning stretches"));

        // The reply's own page (its reply link) lists the replies to it, and takes one.
        thread.scrollToPosition(1);
        StartApp.settle();
        thread.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.showMoreReply).performClick();
        Activity reply = StartApp.open(shadowOf(post).getNextStartedActivity());
        StartApp.settle();
        reply.findViewById(R.id.tvForumQuestionResponse).performClick();
        type(reply, R.id.edForumQuestionTypeEditor, "Walking helped me");
        reply.findViewById(R.id.ivForumQuestionSend).performClick();
        for (int i = 0; i < 20 && !(shown(reply).contains("Try a walk first") && shown(reply).contains("Walking helped me") && shown(reply).contains("1 則回應")); i++, Thread.sleep(100)) {
            StartApp.settle();
        }
        StartApp.save(reply, new File("target/forum-reply.png"));
        assertTrue(shown(reply), shown(reply).contains("Try a walk first") && shown(reply).contains("Walking helped me") && shown(reply).contains("1 則回應"));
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

    /** A tag's search, as a tag in the feed opens it: the posts with the tag; its topic chooser narrows them to a topic's
     *  posts (none of this tag's in Sleep clinic) and back to all. */
    @Test
    public void aTagSearchListsThePostsWithTheTag() throws Exception {
        SharedOrigin.store("/ForumApi/Topic/TopicByTag", "{\"data\":[{\"TopicId\":\"t-1\",\"TopicTitle\":\"Sleep clinic\",\"TagAmount\":0,\"TagTotalAmount\":1}]}");
        try {
            searchByTag();
        } finally {
            SharedOrigin.store("/ForumApi/Topic/TopicByTag", null);
        }
    }

    private static void searchByTag() throws Exception {
        Activity main = StartApp.open(shadowOf(StartApp.open(StartApp.signIn())).getNextStartedActivity());
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(4).view.performClick();
        StartApp.settle();
        StartApp.settle();
        RecyclerView feed = main.findViewById(R.id.fenmeViaRecommendRecyclerView);
        feed.scrollToPosition(1);
        StartApp.settle();
        feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tagName).performClick();
        Activity search = StartApp.open(shadowOf(main).getNextStartedActivity());
        StartApp.settle();
        StartApp.save(search, new File("target/forum-tag-search.png"));
        assertTrue(shown(search), shown(search).contains("diet") && shown(search).contains("1 篇文章") && shown(search).contains("Eating greens")
                && !shown(search).contains("Sleeping well"));
        search.findViewById(R.id.openTopicTitleList).performClick();
        ViewGroup topics = search.findViewById(R.id.topicTitleListLayout);
        topics.getChildAt(1).findViewById(R.id.topicTitle).performClick();
        StartApp.settle();
        assertTrue(shown(search), shown(search).contains("Sleep clinic") && shown(search).contains("0 篇文章") && !shown(search).contains("Eating greens"));
        search.findViewById(R.id.openTopicTitleList).performClick();
        topics.getChildAt(0).findViewById(R.id.topicTitle).performClick();
        StartApp.settle();
        assertTrue(shown(search), shown(search).contains("Eating greens"));
    }

    /** A topic, opened from a post's topic label as a user opens it: its header and its posts, under the tabs that
     *  sort them; the topic's link opens it too. */
    @Test
    public void aTopicOpensFromItsPostsLabelAndListsItsPosts() throws Exception {
        Activity post = openPost(0);
        post.findViewById(R.id.tv_questionTheme).performClick();
        StartApp.settle();
        android.content.Intent opened = shadowOf(post).getNextStartedActivity();
        assertEquals(com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity.class.getName(), opened.getComponent().getClassName());
        Activity topic = StartApp.open(opened);
        for (int i = 0; i < 50 && !shown(topic).contains("Sleeping well"); i++, Thread.sleep(100)) StartApp.settle();
        StartApp.save(topic, new File("target/forum-topic.png"));
        assertTrue(shown(topic), shown(topic).contains("Sleep clinic") && shown(topic).contains("Ask about sleep") && shown(topic).contains("Sleeping well")
                && !shown(topic).contains("Eating greens"));
        // Its ask button opens the post editor for this topic.
        topic.findViewById(R.id.tv_ask).performClick();
        StartApp.settle(); // ButterKnife's debounce lets the next tap (of any test) through
        assertEquals("t-1", shadowOf(topic).getNextStartedActivity().getStringExtra("healthTopicId"));
        // "See more" opens the topic's whole text (the weekly theme), where it is followed; closing it brings the follow back.
        topic.findViewById(R.id.rl_healthThemeMore).performClick();
        StartApp.settle();
        android.content.Intent more = shadowOf(topic).getNextStartedActivity();
        Activity theme = StartApp.open(more);
        StartApp.settle();
        assertTrue(shown(theme), shown(theme).contains("Sleep clinic") && shown(theme).contains("Rest better") && shown(theme).contains("關注"));
        theme.findViewById(R.id.fenmeViaThemSubscribeTx).performClick();
        StartApp.settle();
        StartApp.save(theme, new File("target/forum-topic-theme.png"));
        assertEquals("已關注", ((TextView) theme.findViewById(R.id.fenmeViaThemSubscribeTx)).getText().toString());
        theme.findViewById(R.id.iv_themeDetailClose).performClick();
        StartApp.settle();
        shadowOf(topic).receiveResult(more, shadowOf(theme).getResultCode(), shadowOf(theme).getResultIntent());
        assertEquals("已關注", ((TextView) topic.findViewById(R.id.fenmeViaThemSubscribeTx)).getText().toString());
    }

    /** Leaving a topic not followed, opened from a post's topic label, asks on a panel over the topic whether to follow it:
     *  關閉 leaves it; 關注 follows it (the subscription reaches the server) and leaves. */
    @Test
    public void leavingATopicNotFollowedAsksToFollowIt() throws Exception {
        Activity post = openPost(0);
        String me = ((com.selvedex.wacare.MainPage.WaCareCore) post.getApplication()).getClientModel().getClientID();
        String subscription = "/ForumApi/TopicSubscription/" + me + "/t-1";
        SharedOrigin.store(subscription, null);
        for (int answer : new int[]{R.id.favoriteClose, R.id.favoriteOk}) {
            post.findViewById(R.id.tv_questionTheme).performClick();
            StartApp.settle();
            Activity topic = StartApp.open(shadowOf(post).getNextStartedActivity());
            for (int i = 0; i < 50 && !shown(topic).contains("Rest better"); i++, Thread.sleep(100)) StartApp.settle();
            topic.findViewById(R.id.backImg).performClick();
            StartApp.settle();
            android.app.Dialog ask = ShadowDialog.getLatestDialog();
            View window = ask.getWindow().getDecorView(), panel = (View) ask.findViewById(R.id.favoriteTitle).getParent();
            StringBuilder words = new StringBuilder();
            texts(window, words);
            assertTrue(words.toString(), ask.isShowing() && words.toString().equals("關注討論區|搶先接收最新討論\n一同關心Sleep clinic|關閉|關注|"));
            // a panel in the middle of the window, the topic showing around it
            assertTrue(panel.getHeight() + " of " + window.getHeight(), panel.getHeight() < window.getHeight() / 2);
            ask.findViewById(answer).performClick();
            StartApp.settle();
            String sent = "";
            for (int i = 0; i < 20 && !sent.contains("\"payLoad\":{"); i++, Thread.sleep(100)) {
                sent = new String(new java.net.URL(API.origin() + subscription).openStream().readAllBytes(), "UTF-8");
            }
            assertTrue(sent, !ask.isShowing() && topic.isFinishing() && sent.contains("\"payLoad\":{") == (answer == R.id.favoriteOk));
        }
    }

    /** The forum's topic list (a forum link without a topic opens it) searched by a word: two words that find topics,
     *  then one that finds none (its empty word); a topic found opens. */
    @Test
    public void theTopicListIsSearchedByAWord() throws Exception {
        SharedOrigin.store("/ForumApi/Topic/t-7", "{\"TopicId\":\"t-7\",\"ConsultTopic\":false,\"TopicTitle\":\"Sleep and diet\",\"CommentSum\":2}");
        SharedOrigin.store("/ForumApi/Topic/t-8", "{\"TopicId\":\"t-8\",\"ConsultTopic\":false,\"TopicTitle\":\"Sleep for babies\",\"CommentSum\":0}");
        SharedOrigin.store("/ForumApi/Topic/t-9", "{\"TopicId\":\"t-9\",\"ConsultTopic\":false,\"TopicTitle\":\"Healthy diet\",\"CommentSum\":1}");
        StartApp.open(StartApp.signIn());
        String link = android.util.Base64.encodeToString("couponType=ForumTopic&level=1".getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        Activity init = Robolectric.buildActivity(com.selvedex.wacare.MainPage.WaCareInitActivity.class, new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("https://link.example.org/share?ParameterBase=" + android.net.Uri.encode(link)))).create().get();
        StartApp.settle();
        Activity topics = StartApp.open(shadowOf(init).getNextStartedActivity());
        StartApp.settle();
        android.widget.EditText word = topics.findViewById(R.id.ed_themeResultSearchText);
        word.setText("Sleep");
        topics.findViewById(R.id.iv_themeResultSearch).performClick();
        StartApp.settle();
        assertTrue(shown(topics), shown(topics).contains("Sleep and diet") && shown(topics).contains("Sleep for babies") && !shown(topics).contains("Healthy diet"));
        word.setText("diet");
        topics.findViewById(R.id.iv_themeResultSearch).performClick();
        StartApp.settle();
        StartApp.save(topics, new File("target/forum-topic-search.png"));
        assertTrue(shown(topics), shown(topics).contains("Sleep and diet") && shown(topics).contains("Healthy diet") && !shown(topics).contains("Sleep for babies"));
        RecyclerView found = topics.findViewById(R.id.rv_themeResult);
        found.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_topicItem).performClick();
        assertEquals("t-9", shadowOf(topics).getNextStartedActivity().getStringExtra("healthTopicId"));
        word.setText("swimming");
        topics.findViewById(R.id.iv_themeResultSearch).performClick();
        StartApp.settle();
        assertTrue(shown(topics), shown(topics).contains(topics.getString(R.string.expertFenmeViaSearch_TextView_Empty)) && !shown(topics).contains("diet"));
    }

    /** An expert's post in the feed: its avatar opens the expert's profile, whose forum tab lists the expert's posts only. */
    @Test
    public void anExpertsPostOpensTheExpertsForumTab() throws Exception {
        SharedOrigin.store("/ForumApi/TopicComment/CommentList/x-1", "{\"CommentId\":\"x-1\",\"Title\":\"Knees in winter\",\"Content\":\"Keep warm\","
                + "\"IsConsultComment\":true,\"ConsultId\":\"e-1\",\"CategoryId\":\"cat-1\",\"ConsultName\":\"Dr Lin\",\"CreateTime\":\"2026-12-06T08:00:00\"}");
        SharedOrigin.store("/KunPro/Consult/V2/e-1", "{\"ConsultId\":\"e-1\",\"ConsultName\":\"Dr Lin\",\"CategoryId\":\"cat-1\",\"OnlineStatus\":\"Online\"}");
        SharedOrigin.store("/KunPro/Consult/%7BConsultId%7D/License", "{\"License\":[]}");
        try {
            Activity main = StartApp.open(shadowOf(StartApp.open(StartApp.signIn())).getNextStartedActivity());
            ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(4).view.performClick();
            StartApp.settle();
            StartApp.settle();
            RecyclerView feed = main.findViewById(R.id.fenmeViaRecommendRecyclerView);
            View row = null;
            for (int i = 0; row == null && i < feed.getAdapter().getItemCount(); i++) {
                feed.scrollToPosition(i);
                StartApp.settle();
                View at = feed.findViewHolderForAdapterPosition(i).itemView;
                if (((TextView) at.findViewById(R.id.firstUserName)).getText().toString().equals("Dr Lin")) row = at;
            }
            row.findViewById(R.id.firstUserPic).performClick();
            Activity profile = StartApp.open(shadowOf(main).getNextStartedActivity());
            StartApp.settle();
            profile.findViewById(R.id.forumConsultLayout).performClick();
            StartApp.settle();
            StartApp.save(profile, new File("target/forum-expert.png"));
            assertTrue(shown(profile), shown(profile).contains("Knees in winter") && !shown(profile).contains("Sleeping well"));
        } finally {
            SharedOrigin.store("/ForumApi/TopicComment/CommentList/x-1", null);
        }
    }

    /** A topic picked on the forum's first page shows the topic's expert above the posts (the expert's category not among those
     *  that the start cached): the expert is followed there, and the next tap unfollows. */
    @Test
    public void aTopicsExpertIsFollowedAndUnfollowedFromTheTopic() throws Exception {
        SharedOrigin.store("/KunPro/Consult/Count/e-9", "{\"ConsultId\":\"e-9\",\"ConsultName\":\"Dr Kao\",\"CategoryId\":\"cat-9\",\"TopicName\":\"Sleep clinic\","
                + "\"CommentSum\":3,\"OnlineStatus\":\"Online\"}");
        try {
            Activity main = StartApp.open(shadowOf(StartApp.open(StartApp.signIn())).getNextStartedActivity());
            ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(4).view.performClick();
            StartApp.settle();
            androidx.viewpager.widget.ViewPager pages = main.findViewById(R.id.fenmeViaViewPager);
            View all = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
            all.findViewById(R.id.c25049764537230).performClick();
            StartApp.settle();
            StartApp.settle();
            assertEquals("Dr Kao", ((TextView) all.findViewById(R.id.consultName)).getText().toString());
            TextView follow = all.findViewById(R.id.favoriteButton);
            follow.performClick();
            StartApp.settle();
            assertEquals(main.getString(R.string.tracking), follow.getText().toString());
            follow.performClick();
            StartApp.settle();
            assertFalse(follow.getText().toString(), main.getString(R.string.tracking).equals(follow.getText().toString()));
        } finally {
            SharedOrigin.store("/KunPro/Consult/Count/e-9", null);
        }
    }

    /** The forum tab's "mine" page: the user's own posts, not the others'. */
    @Test
    public void theMinePageListsTheUsersOwnPosts() throws Exception {
        Activity main = StartApp.open(shadowOf(StartApp.open(StartApp.signIn())).getNextStartedActivity());
        String me = ((com.selvedex.wacare.MainPage.WaCareCore) main.getApplication()).getClientModel().getClientID();
        SharedOrigin.store("/ForumApi/TopicComment/CommentList/m-1", "{\"CommentId\":\"m-1\",\"Title\":\"My knee\",\"UserId\":\"" + me + "\",\"CreateTime\":\"2026-12-04T08:00:00\"}");
        SharedOrigin.store("/ForumApi/TopicComment/CommentList/m-2", "{\"CommentId\":\"m-2\",\"Title\":\"My back\",\"UserId\":\"" + me + "\",\"CreateTime\":\"2026-12-05T08:00:00\"}");
        try {
            ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(4).view.performClick();
            StartApp.settle();
            ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabAt(2).view.performClick();
            StartApp.settle();
            StartApp.settle();
            androidx.viewpager.widget.ViewPager pages = main.findViewById(R.id.fenmeViaViewPager);
            View mine = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(2).getView();
            StartApp.save(main, new File("target/forum-mine.png"));
            StringBuilder listed = new StringBuilder();
            texts(mine, listed);
            // The first is drawn; the list holds both (the second lies below the small test screen), and none of the others'.
            // ... and no "no results" word above them.
            assertTrue(listed.toString(), listed.indexOf("My knee") >= 0 && listed.indexOf("Sleeping well") < 0
                    && listed.indexOf(main.getString(R.string.homeSearch_textView_nullItem)) < 0);
            assertEquals(2, ((RecyclerView) mine.findViewById(R.id.fenmeViaRecommendRecyclerView)).getAdapter().getItemCount());
        } finally {
            for (String id : new String[]{"m-1", "m-2"}) {
                java.net.HttpURLConnection gone = (java.net.HttpURLConnection) new java.net.URL(API.origin() + "/ForumApi/TopicComment/CommentList/" + id).openConnection();
                gone.setRequestMethod("DELETE");
                gone.getResponseCode();
            }
        }
    }
}
