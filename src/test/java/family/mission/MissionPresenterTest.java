package family.mission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.selvedex.wacare.Family.Model.GetTaskPercentageModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServerRule;

/** The mission screen's progress: the server's counts shown as a percentage, then moved as tasks are accepted or finished. */
@RunWith(RobolectricTestRunner.class)
public class MissionPresenterTest {
    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    private final List<int[]> shown = new ArrayList<>();
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();

    private MissionPresenter presenter() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        MissionView view = (MissionView) Proxy.newProxyInstance(MissionView.class.getClassLoader(),
                new Class<?>[]{MissionView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showPercentage")) {
                        shown.add(new int[]{(Integer) args[1], (Integer) args[2]});
                    }
                    if (method.getName().matches("showAcceptedTask|showAcceptResult")) answers.add(method.getName());
                    return null;
                });
        return new MissionPresenter(core, core, FamilyFriendDataBase.getInstance(core).getFamilyFriendDao(), view, "u1", "f1");
    }

    private static HttpResult<GetTaskPercentageModel> counts(int finished, int all) {
        HttpResult<GetTaskPercentageModel> result = new HttpResult<>();
        result.setStatusCode(1);
        result.setPayLoad(new Gson().fromJson("{\"finishedTaskSum\":" + finished + ",\"allTaskSum\":" + all + "}",
                GetTaskPercentageModel.class));
        return result;
    }

    @Test
    public void progressFollowsFinishedAndAcceptedTasks() {
        MissionPresenter presenter = presenter();
        presenter.onFinishedPercentage(counts(1, 4));
        presenter.updatePercentage(1, 2);   // one more task finished
        presenter.updatePercentage(1, 1);   // one more task accepted
        assertArrayEquals(new int[]{0, 25}, shown.get(0));
        assertArrayEquals(new int[]{25, 50}, shown.get(1));
        assertArrayEquals(new int[]{50, 40}, shown.get(2));

        // a failed answer shows nothing
        presenter.onFinishedPercentage(new HttpResult<>());
        assertEquals(3, shown.size());
    }

    @Test
    public void finishingTheFirstTaskMovesProgressFromZero() {
        MissionPresenter presenter = presenter();
        presenter.onFinishedPercentage(counts(0, 4));
        presenter.updatePercentage(1, 2);
        assertArrayEquals(new int[]{0, 0}, shown.get(0));
        assertArrayEquals(new int[]{0, 25}, shown.get(1));
    }

    @Test
    public void acceptingAMissionAcceptsIt() throws Exception {
        TaskGetInfoModel mission = new Gson().fromJson("{\"taskId\":\"t1\",\"taskStatus\":\"NEW_TASK\"}", TaskGetInfoModel.class);
        presenter().acceptMission(mission, 2);
        assertEquals("showAcceptedTask", answers.poll(10, TimeUnit.SECONDS));
    }
}
