package com.selvedex.wacare.Expert.viewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.display2.DeviceDao;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FenmeViaTopicHolderTest {

    @Test
    public void inflatedTopicItemIsBoundAndSizedFromTheStoredScreen() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceDao deviceDao = new DeviceDao(app);
        DeviceDAOModel screen = new DeviceDAOModel();
        screen.setDeviceID("test-device");
        screen.setScreenHeight(1600);
        screen.setScreenWidth(1080);
        deviceDao.insert(screen);
        View item = LayoutInflater.from(app).inflate(R.layout.health_forum_search_topic_item, new FrameLayout(app), false);

        FenmeViaTopicHolder holder = new FenmeViaTopicHolder(item, deviceDao);

        assertSame(item.findViewById(R.id.iv_forumSearchTopicPhoto), holder.getIvForumSearchTopicPhoto());
        View topicItem = item.findViewById(R.id.ll_forumSearchTopicItem);
        assertEquals(412, topicItem.getMinimumHeight());
        assertEquals(405, topicItem.getLayoutParams().width);
        assertEquals(260, holder.getIvForumSearchTopicPhoto().getLayoutParams().height);
    }
}
