package com.selvedex.wacare.Home.HomeShareChatRoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.view.View;

import android.view.ViewGroup;
import android.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServerRule;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** An article shared to chat, as the health news' share menu opens it: a search that matches nobody lists no one; each friend tapped gets the article. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeShareChatRoomMainTest {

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

    /** The friends tab's list (the groups tab has its own under the same id). */
    private static RecyclerView friendList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof home.share.FamilyFriendAdapter) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = friendList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void eachFriendTappedGetsTheArticleAndASearchForNobodyListsNoOne() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
        ec.initialize(256);
        for (String name : new String[]{"Amy", "Ben"}) {
            FamilyFriend friend = new FamilyFriend();
            friend.setFamilyId(name.toLowerCase());
            friend.setNickname(name);
            friend.setIsFriendShip(true);
            friend.setViewType(4);
            friend.setFamilyPublicEccKey(Base64.encodeToString(ec.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP));
            friend.setFamilyPublicRsaKey(Base64.encodeToString(rsa.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP));
            FamilyFriendDataBase.getInstance(core).getFamilyFriendDao().insert(friend);
        }
        HealthArticleModel article = new HealthArticleModel();
        article.setExternalUrl("https://news.example.org/walking");

        Intent open = new Intent(core, HomeShareChatRoomMain.class).putExtra(core.getExtraTagModel().getHealthNewsModelTag(), article);
        HomeShareChatRoomMain share = Robolectric.buildActivity(HomeShareChatRoomMain.class, open).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        RecyclerView friends = friendList(share.getWindow().getDecorView());
        assertEquals(2, friends.getAdapter().getItemCount());
        // Each friend's row is as high as its content, so both show on the page.
        StartApp.settle();
        friends = friendList(share.getWindow().getDecorView());
        assertEquals(2, friends.getChildCount());
        assertTrue(friends.getChildAt(1).isShown() && friends.getChildAt(1).getBottom() <= friends.getHeight());

        SearchView search = share.findViewById(R.id.sv_shareChat);
        search.setQuery("zzz", true);
        ShadowLooper.idleMainLooper();
        assertEquals(0, friends.getAdapter().getItemCount());
        search.setQuery("", true);
        ShadowLooper.idleMainLooper();
        assertEquals(2, friends.getAdapter().getItemCount());

        // Each friend's row, as the list binds it.
        for (int row = 0; row < 2; row++) {
            RecyclerView.ViewHolder holder = friends.getAdapter().createViewHolder(friends, friends.getAdapter().getItemViewType(row));
            friends.getAdapter().bindViewHolder(holder, row);
            holder.itemView.findViewById(R.id.inviteButton).performClick();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        }
        assertTrue(sentTo(core, "amy").contains("\"MyMessage\""));
        assertTrue(sentTo(core, "ben").contains("\"MyMessage\""));
        StartApp.save(share, new File("target/jobs/share-to-chat.png"));
    }

    @Test
    public void aSearchAfterTheScreenIsRecreatedFiltersTheShownFriends() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        for (String name : new String[]{"Amy", "Ben"}) {
            FamilyFriend friend = new FamilyFriend();
            friend.setFamilyId(name.toLowerCase());
            friend.setNickname(name);
            friend.setIsFriendShip(true);
            friend.setViewType(4);
            FamilyFriendDataBase.getInstance(core).getFamilyFriendDao().insert(friend);
        }
        Intent open = new Intent(core, HomeShareChatRoomMain.class).putExtra(core.getExtraTagModel().getHealthNewsModelTag(), new HealthArticleModel());
        ActivityController<HomeShareChatRoomMain> screen = Robolectric.buildActivity(HomeShareChatRoomMain.class, open).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The screen is rebuilt, as a rotation does.
        HomeShareChatRoomMain share = screen.recreate().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        RecyclerView friends = friendList(share.getWindow().getDecorView());
        assertEquals(2, friends.getAdapter().getItemCount());
        SearchView search = share.findViewById(R.id.sv_shareChat);
        search.setQuery("Amy", true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, friendList(share.getWindow().getDecorView()).getAdapter().getItemCount());
    }
}
