package app.forum2;

import static org.junit.Assert.assertEquals;

import androidx.paging.PageKeyedDataSource;

import com.selvedex.wacare.Expert.expertFenmeVia.ExpertFenmeViaView;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;
import fenmevia.PageKeyPostCommentPageDataSource;
import fenmevia.PageKeyTopicCommentHotDataSource;

@RunWith(RobolectricTestRunner.class)
public class ForumTopicDataSourceTest {
    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void firstPageListsTopicsFlagsTheFirstConsultTopicAndCountsThem() throws Exception {
        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        FenmeViaThemeView view = (FenmeViaThemeView) Proxy.newProxyInstance(FenmeViaThemeView.class.getClassLoader(),
                new Class<?>[]{FenmeViaThemeView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showPageNumber")) events.add(args[0]);
                    return null;
                });
        PageKeyedDataSource.LoadInitialCallback<String, TopicViewModel> callback = new PageKeyedDataSource.LoadInitialCallback<String, TopicViewModel>() {
            @Override
            public void onResult(List<TopicViewModel> data, int position, int totalCount, String previousPageKey, String nextPageKey) {
                onResult(data, previousPageKey, nextPageKey);
            }

            @Override
            public void onResult(List<TopicViewModel> data, String previousPageKey, String nextPageKey) {
                events.add(data);
                events.add("next=" + nextPageKey);
            }
        };
        ForumTopicDataSource source = new ForumTopicDataSource(view, "forum-1", false, false, null);

        source.loadInitial(new PageKeyedDataSource.LoadInitialParams<>(20, false), callback);
        assertEquals(0, events.poll(10, TimeUnit.SECONDS));
        assertEquals("an empty first page hands on an empty list", Collections.emptyList(), events.poll(1, TimeUnit.SECONDS));
        assertEquals("next=null", events.poll(1, TimeUnit.SECONDS));

        SharedOrigin.store("/ForumApi/Topic", "{\"data\":[{\"TopicId\":\"t1\",\"ConsultTopic\":false},{\"TopicId\":\"t2\",\"ConsultTopic\":true},"
                + "{\"TopicId\":\"t3\",\"ConsultTopic\":true}],\"paging\":{\"next\":\"/Topic?offset=20\"}}");

        source.loadInitial(new PageKeyedDataSource.LoadInitialParams<>(20, false), callback);
        assertEquals(3, events.poll(10, TimeUnit.SECONDS));
        List<TopicViewModel> topics = (List<TopicViewModel>) events.poll(1, TimeUnit.SECONDS);
        assertEquals("t2", topics.get(1).getTopicId());
        assertEquals(false, topics.get(0).getConsultTopicLocal());
        assertEquals(true, topics.get(1).getConsultTopicLocal());
        assertEquals(false, topics.get(2).getConsultTopicLocal());
        assertEquals("next=Topic?offset=20", events.poll(1, TimeUnit.SECONDS));
    }

    /** A later page follows the key that the server's paging gave, and hands on the next link; an earlier one the previous. */
    @Test
    public void laterAndEarlierPagesFollowTheServersLinks() throws Exception {
        SharedOrigin.store("/ForumApi/TopicPage", "{\"data\":[{\"TopicId\":\"t4\"},{\"TopicId\":\"t5\"}],"
                + "\"paging\":{\"next\":\"/TopicPage?offset=40\",\"previous\":\"/TopicPage?offset=0\"}}");
        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        PageKeyedDataSource.LoadCallback<String, TopicViewModel> callback = new PageKeyedDataSource.LoadCallback<String, TopicViewModel>() {
            @Override
            public void onResult(List<TopicViewModel> data, String adjacentPageKey) {
                events.add(data.get(1).getTopicId() + " " + adjacentPageKey);
            }
        };
        ForumTopicDataSource source = new ForumTopicDataSource(null, "forum-1", false, false, null);

        source.loadAfter(new PageKeyedDataSource.LoadParams<>("TopicPage?offset=20", 20), callback);
        assertEquals("t5 TopicPage?offset=40", events.poll(10, TimeUnit.SECONDS));
        source.loadBefore(new PageKeyedDataSource.LoadParams<>("TopicPage?offset=20", 20), callback);
        assertEquals("t5 TopicPage?offset=0", events.poll(10, TimeUnit.SECONDS));
    }

    /** A post's replies, read hot or by time, hand on an empty first page, so the paged list's first load ends. */
    @Test
    public void aPostsRepliesHandOnAnEmptyFirstPage() throws Exception {
        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel> callback = new PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel>() {
            @Override
            public void onResult(List<TopicCommentModel> data, int position, int totalCount, String previousPageKey, String nextPageKey) {
                onResult(data, previousPageKey, nextPageKey);
            }

            @Override
            public void onResult(List<TopicCommentModel> data, String previousPageKey, String nextPageKey) {
                events.add(data.size() + " next=" + nextPageKey);
            }
        };
        ExpertFenmeViaView view = (ExpertFenmeViaView) Proxy.newProxyInstance(ExpertFenmeViaView.class.getClassLoader(),
                new Class<?>[]{ExpertFenmeViaView.class}, (proxy, method, args) -> null);
        RequestFilterModel<Object> filter = RequestFilterModel.builder().build();

        new PageKeyTopicCommentHotDataSource(view, filter).loadInitial(new PageKeyedDataSource.LoadInitialParams<>(20, false), callback);
        assertEquals("0 next=null", events.poll(10, TimeUnit.SECONDS));
        new PageKeyPostCommentPageDataSource(view, filter).loadInitial(new PageKeyedDataSource.LoadInitialParams<>(20, false), callback);
        assertEquals("0 next=null", events.poll(10, TimeUnit.SECONDS));
    }
}
