package com.selvedex.wacare.Home.HomeHealthNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import com.selvedex.wacare.Home.HomeShareChatRoom.HomeShareChatRoomMain;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** A family member's health news, opened from the home headlines: a note typed under it is sent to that member; a blank one is not;
 *  the article beside the news is shared to chat from its share menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeHealthNewsTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    /** What the stand-in server holds as the last message from me to the friend. */
    private static String sentTo(WaCareCore core, String friend) throws Exception {
        URL at = new URL(API.origin() + new URL(core.getApiPathModel().getHost() + core.getApiPathModel().getKunProApi()
                + "Message/" + core.getClientModel().getClientID() + "/" + friend).getPath());
        try (InputStream in = at.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aNoteUnderEachMembersNewsGoesToThatMemberAndABlankOneIsNotSent() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        for (String id : new String[]{"amy-1", "ben-2"}) {
            FamilyFriend friend = new FamilyFriend();
            friend.setFamilyId(id);
            friend.setNickname(id);
            friend.setUserPicUri("file:///nonexistent/" + id + ".png");
            friend.setFamilyPublicRsaKey(Base64.encodeToString(rsa.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP));
            FamilyFriendDataBase.getInstance(core).getFamilyFriendDao().insert(friend);
        }
        SharedOrigin.store("/KunApi/HealthNews/Summary", "[{\"inviterId\":\"amy-1\",\"dataType\":\"BloodPressure\",\"createTime\":\"2026-01-02T08:00:00\"},"
                + "{\"inviterId\":\"ben-2\",\"dataType\":\"Sleep\",\"createTime\":\"2026-01-01T08:00:00\"}]");
        // The member's news that a headline opens, each item read aloud from its own page.
        SharedOrigin.store("/KunApi/HealthNews/V2/List", "[{\"dataType\":\"BloodPressure\",\"physiologicaLevel\":1,\"time\":\"2026-01-02T08:00:00\"}]");
        // An article recommended beside the blood-pressure news, with its link to share.
        SharedOrigin.store("/KunApi/HealthNews/Recommend/Expert/HealthArticle", "{\"BloodPressure\":{\"HealthArticle\":[{\"articleId\":\"a1\","
                + "\"name\":\"Walking helps\",\"content\":\"Walk daily\",\"type\":\"text\",\"attributeTag\":\"Walking\","
                + "\"externalUrl\":\"https://news.example.org/walking\"}]}}");

        for (int headline = 0; headline < 2; headline++) {
            String member = headline == 0 ? "amy-1" : "ben-2";
            // As a home headline row opens the news.
            Intent open = new Intent(core, HomeHealthNews.class).putExtra(core.getExtraTagModel().getPositionTag(), headline);
            HomeHealthNews news = Robolectric.buildActivity(HomeHealthNews.class, open).setup().get();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            EditText note = news.findViewById(R.id.homeHealthNews_message);
            note.setText("  ");
            news.findViewById(R.id.homeHealthNews_sendMessage).performClick();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertFalse(sentTo(core, member).contains("\"MyMessage\""));

            note.setText("Take care, " + member);
            news.findViewById(R.id.homeHealthNews_sendMessage).performClick();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertTrue(sentTo(core, member).contains("\"MyMessage\""));
            assertTrue(note.getText().toString().isEmpty());
            if (headline == 0) {
                StartApp.save(news, new File("target/jobs/health-news.png"));
                // The member's news read aloud from its page.
                news.findViewById(R.id.lav_taiHomeNewsPlay).performClick();
                String level = String.valueOf(((TextView) news.findViewById(R.id.tv_taiDataLevel)).getText());
                assertFalse(level.isEmpty());
                assertTrue(shadowOf(HomeHealthNews.getTextToSpeech()).getLastSpokenText().startsWith(level));

                // The article's share button shows with its word; its menu names each way to share, and sharing to chat
                // opens the chat picker with the article.
                View share = news.findViewById(R.id.iv_share);
                assertTrue(share.isShown() && share.getWidth() > 0 && share.getHeight() > 0);
                assertEquals(news.getString(R.string.chatRoomFunction_textView_share),
                        ((TextView) ((ViewGroup) share.getParent()).getChildAt(1)).getText().toString());
                share.performClick();
                ShadowLooper.idleMainLooper();
                View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
                for (int entry : new int[]{R.id.share_chatRoom, R.id.share_copyUrl, R.id.share_emotion}) {
                    assertFalse(((TextView) menu.findViewById(entry)).getText().toString().isEmpty());
                }
                menu.findViewById(R.id.share_chatRoom).performClick();
                Intent toChat = shadowOf(news).getNextStartedActivity();
                assertEquals(HomeShareChatRoomMain.class.getName(), toChat.getComponent().getClassName());
                assertEquals("https://news.example.org/walking", ((HealthArticleModel) toChat.getSerializableExtra(core.getExtraTagModel().getHealthNewsModelTag())).getExternalUrl());
            }
        }
    }
}
