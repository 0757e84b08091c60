package com.selvedex.wacare.Expert.fenmeViaPost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvedex.wacare.Expert.model.TopicCommentModel;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServerRule;
import app.expert3.ExpertTopicView;

@RunWith(RobolectricTestRunner.class)
public class FenmeViaPostPresenterTest {
    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void postingTheDraftSendsItWithItsPhotosAndShowsTheServersComment() throws Exception {
        BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
        FenmeViaPostPresenter presenter = presenter(calls);

        presenter.postTopicComment();
        assertNull("nothing is sent before a draft is built", calls.poll(300, TimeUnit.MILLISECONDS));

        presenter.buildTopicComment("topic-1", "My knee hurts after running", "<p>My knee</p>", true, 2, "obj-1", "user-1",
                false, new ArrayList<>(Collections.singletonList("knee")), new ArrayList<>(), null, null, null);
        presenter.setImageLists(Arrays.asList("img/a.jpg", "img/b.jpg"), Collections.singletonList("img/old.jpg"));
        presenter.postTopicComment();

        Object[] shown = calls.poll(10, TimeUnit.SECONDS);
        assertEquals("showCommentUpdated", shown[0]);
        TopicCommentModel comment = (TopicCommentModel) shown[1];
        assertEquals("My knee hurts after running", comment.getContent());
        assertEquals(Arrays.asList("img/a.jpg", "img/b.jpg"), comment.getPhotos().get("imageList"));

        JsonObject sent;
        try (InputStream in = new URL(API.origin() + "/ForumApi/TopicComment/CommentList").openStream()) {
            sent = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("payLoad").get(0).getAsJsonObject();
        }
        assertEquals("topic-1", sent.get("Title").getAsString());
        assertEquals(true, sent.get("IsAnonymous").getAsBoolean());
        assertEquals("img/old.jpg", sent.getAsJsonObject("Photos").getAsJsonArray("imageClearList").get(0).getAsString());
        assertEquals("knee", sent.getAsJsonArray("Tags").get(0).getAsString());
    }

    /** An edit (the server's POST of a comment that it names) changes the stored post: the list holds it once, as edited. */
    @Test
    public void anEditedPostReplacesTheStoredOne() throws Exception {
        BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
        FenmeViaPostPresenter presenter = presenter(calls);
        presenter.buildTopicComment("Knee pain", "My knee", "<p>My knee</p>", false, 1, "topic-2", "user-2",
                false, new ArrayList<>(), new ArrayList<>(), null, null, null);
        presenter.postTopicComment();
        TopicCommentModel posted = (TopicCommentModel) calls.poll(10, TimeUnit.SECONDS)[1];

        posted.setTitle("Knee pain after running");
        presenter.patchTopicComment(posted);
        Object[] shown = calls.poll(10, TimeUnit.SECONDS);
        assertEquals("showCommentAdded", shown[0]);
        assertEquals(posted.getCommentId(), ((TopicCommentModel) shown[1]).getCommentId());
        String stored;
        try (InputStream in = new URL(API.origin() + "/ForumApi/TopicComment/CommentList").openStream()) {
            stored = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertEquals(stored, 1, stored.split(posted.getCommentId(), -1).length - 1);
        assertEquals(stored, -1, stored.indexOf("\"Title\":\"Knee pain\""));
        assertEquals(true, stored.contains("\"Title\":\"Knee pain after running\""));
    }

    /** The post screen's presenter over a view that records each call but the hide ones, with its first argument. */
    private static FenmeViaPostPresenter presenter(BlockingQueue<Object[]> calls) {
        ExpertTopicView view = (ExpertTopicView) Proxy.newProxyInstance(ExpertTopicView.class.getClassLoader(),
                new Class<?>[]{ExpertTopicView.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(calls, args);
                    if (!method.getName().matches("hide.*")) calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return null;
                });
        return new FenmeViaPostPresenter(view, RuntimeEnvironment.getApplication());
    }
}
