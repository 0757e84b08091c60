package com.selvedex.wacare.Family.CancerNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import com.selvedex.wacare.Family.TUNGArticleRecommend.TUNGArticleRecommend;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import start.StartApp;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CancerNewsActivityInjectionTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void aCreatedScreenGetsItsFieldsFromTheAppComponent() {
        CancerNewsActivity activity = Robolectric.buildActivity(CancerNewsActivity.class).create().get();

        assertNotNull(activity.screenUtil);
        assertNotNull(activity.careDataService);
        assertNotNull(activity.familyFriendDao);
        assertNotNull(activity.cancerRepository);
    }

    /** The page's cancerNewsArticle event opens the recommended articles: the tapped article heads the seeded list. */
    @Test
    public void aCancerNewsArticleOpensTheArticleItHeadsAboveTheSeededList() throws Exception {
        WaCareCore core = StartApp.firstStart();
        SharedOrigin.store("/KunApi/HealthArticle/List", "[{\"ArticleId\":\"a-2\",\"Name\":\"Breast self-check\",\"Content\":\"Once a month\",\"Type\":\"Article\"},"
                + "{\"ArticleId\":\"a-3\",\"Name\":\"Oral cancer signs\",\"Content\":\"Look for sores\",\"Type\":\"Article\"}]");
        HealthArticleModel article = new HealthArticleModel();
        article.setArticleId("a-1");
        article.setName("Cervical screening");
        article.setType("Article");
        // As CancerNewsActivity opens it on its page's cancerNewsArticle event.
        Intent open = new Intent(core, TUNGArticleRecommend.class).putExtra(core.getExtraTagModel().getHealthArticleModelTag(), article);
        TUNGArticleRecommend shown = (TUNGArticleRecommend) StartApp.open(open);
        StartApp.settle();
        RecyclerView rows = shown.findViewById(R.id.rv_homeRecomend);
        StartApp.save(shown, new File("target/jobs/cancer-articles.png"));
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Cervical screening", String.valueOf(((TextView) rows.getChildAt(0).findViewById(R.id.tv_homeRecommendTitle)).getText()));
        // The head article's open link shows its word.
        assertTrue(rows.getChildAt(0).findViewById(R.id.tv_homeRecommendWeb).getWidth() > 0);
        assertEquals("Breast self-check", String.valueOf(((TextView) rows.getChildAt(1).findViewById(R.id.tv_homeResultArticleItemTitle)).getText()));
        // A tapped article row heads the list in its turn.
        rows.getChildAt(1).findViewById(R.id.ll_homeResultArticleItem).performClick();
        StartApp.settle();
        assertEquals("Breast self-check", String.valueOf(((TextView) rows.getChildAt(0).findViewById(R.id.tv_homeRecommendTitle)).getText()));
    }

    /** A video article at the head of the list is cued in its player; started with the play button, it is reported as playing. */
    @Test
    public void aHeadVideoStartedFromItsPlayButtonIsReportedAsPlaying() throws Exception {
        WaCareCore core = StartApp.firstStart();
        HealthArticleModel article = new HealthArticleModel();
        article.setArticleId("v-1");
        article.setName("Stretching at home");
        article.setType("video");
        article.setVideoId("yt-1");
        Intent open = new Intent(core, TUNGArticleRecommend.class).putExtra(core.getExtraTagModel().getHealthArticleModelTag(), article);
        TUNGArticleRecommend shown = (TUNGArticleRecommend) StartApp.open(open);
        StartApp.settle();
        RecyclerView rows = shown.findViewById(R.id.rv_homeRecomend);
        rows.getChildAt(0).findViewById(R.id.youtube_play_pause).performClick();
        URL sent = new URL(API.origin() + new URL(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew() + "Cui/CuiData").getPath());
        String events = "";
        for (int wait = 0; wait < 50 && !events.contains("PLAYING"); wait++) {
            Thread.sleep(100);
            try (InputStream in = sent.openStream()) {
                events = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        assertTrue(events, events.contains("PLAYING") && events.contains("v-1"));
    }
}
