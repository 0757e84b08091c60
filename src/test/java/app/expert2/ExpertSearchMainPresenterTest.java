package app.expert2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.selvedex.wacare.Expert.expertMain.ExpertModel;
import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;
import app.expert4.ExpertDao;

@RunWith(RobolectricTestRunner.class)
public class ExpertSearchMainPresenterTest {
    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Before
    @After
    public void freshDatabase() {
        ExpertDataBase.clearInstance();
    }

    /** Records the callback calls the presenter makes, by method name and first argument. */
    static ExpertSearchCallback recorder(BlockingQueue<Object[]> calls) {
        return (ExpertSearchCallback) Proxy.newProxyInstance(ExpertSearchCallback.class.getClassLoader(),
                new Class<?>[]{ExpertSearchCallback.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(calls, args);
                    calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return null;
                });
    }

    @Test
    public void searchListsTheServersExpertsAndCachesThemWithTheirSortCode() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        core.getSharedPreferences("allSharePerference", Context.MODE_PRIVATE).edit()
                .putString("OrganizationModel", "{\"OrganizationId\":\"org-1\"}").commit();
        ExpertDataBase db = ExpertDataBase.getInstance(core);
        ExpertDao dao = db.expertDao();
        Expert cached = new Expert();
        cached.setConsultId("c-1");
        cached.setFamilyPublicEccKey("ecc-cached");
        cached.setFamilyPublicRsaKey("rsa-cached");
        dao.insertExperts(cached);
        SharedOrigin.store("/KunPro/Consult/V2/c-1", "{\"ConsultId\":\"c-1\",\"ConsultName\":\"Dr A\",\"OnlineStatus\":\"Online\","
                + "\"OrganizationId\":\"org-1\",\"familyPublicEccKey\":\"ecc-new\",\"familyPublicRsaKey\":\"rsa-new\"}");
        SharedOrigin.store("/KunPro/Consult/V2/c-2", "{\"ConsultId\":\"c-2\",\"ConsultName\":\"Dr B\",\"OnlineStatus\":\"Offline\",\"OrganizationId\":\"org-9\"}");
        SharedOrigin.store("/KunPro/Consult/V2/c-3", "{\"ConsultId\":\"c-3\",\"ConsultName\":\"Dr C\",\"OnlineStatus\":\"Consulting\",\"TransactionState\":\"Paid\"}");

        ExpertSearchMainPresenter presenter = new ExpertSearchMainPresenter(core, core, new ExpertSearchInteractor(),
                dao, db.getExpertConsultDao(), db.expertCategoryDao());
        BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
        presenter.searchExpertsWithFilters("client-1", Collections.singletonList("cat-1"), null, null,
                Arrays.asList("foot", "pain"), "", "", "ASC", "key", false, 1000, "en", null,
                null, null, null, null, null, null, null, recorder(calls));

        Object[] first = calls.poll(10, TimeUnit.SECONDS);
        assertEquals("showExpertResults", first[0]);
        List<Expert> shown = (List<Expert>) first[1];
        assertEquals(3, shown.size());
        assertEquals("onDone", calls.poll(5, TimeUnit.SECONDS)[0]);

        Expert a = dao.findByConsultId("c-1");
        assertEquals("Dr A", a.getConsultName());
        assertEquals("ecc-cached", a.getFamilyPublicEccKey());
        assertEquals("rsa-cached", a.getFamilyPublicRsaKey());
        assertEquals(Integer.valueOf(1), a.getSortStatusCode());
        assertEquals(Integer.valueOf(15), dao.findByConsultId("c-2").getSortStatusCode());
        assertEquals(Integer.valueOf(0), dao.findByConsultId("c-3").getSortStatusCode());
    }

    @Test
    public void blankClientOrEmptyResultNeverListsExperts() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        ExpertDataBase db = ExpertDataBase.getInstance(core);
        ExpertSearchMainPresenter presenter = new ExpertSearchMainPresenter(core, core, new ExpertSearchInteractor(),
                db.expertDao(), db.getExpertConsultDao(), db.expertCategoryDao());
        BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
        for (String id : new String[]{"c-1", "c-2", "c-3"}) SharedOrigin.store("/KunPro/Consult/V2/" + id, null);

        presenter.searchExpertsWithFilters("", Collections.singletonList("cat-1"), null, null, null, "", "", "ASC", "key",
                false, 10, "en", null, null, null, null, null, null, null, null, recorder(calls));
        assertNull(calls.poll(300, TimeUnit.MILLISECONDS));

        presenter.searchExpertsWithFilters("client-1", Collections.singletonList("cat-1"), null, null, null, "", "", "ASC", "key",
                false, 10, "en", null, null, null, null, null, null, null, null, recorder(calls));
        Object[] first = calls.poll(10, TimeUnit.SECONDS);
        assertEquals("showEmpty", first[0]);
        assertEquals("onDone", calls.poll(5, TimeUnit.SECONDS)[0]);
    }

    @Test
    public void favoritingAnExpertMarksItsCachedRowOrCachesIt() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        ExpertDataBase db = ExpertDataBase.getInstance(core);
        ExpertDao dao = db.expertDao();
        Expert cached = new Expert();
        cached.setConsultId("c-9");
        cached.setCategoryId("cat-1");
        cached.setConsultName("Dr Cached");
        cached.setOnlineStatus("Online");
        dao.insertExperts(cached);
        ExpertSearchMainPresenter presenter = new ExpertSearchMainPresenter(core, core, new ExpertSearchInteractor(),
                dao, db.getExpertConsultDao(), db.expertCategoryDao());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ExpertFavoriteReqModel like = new ExpertFavoriteReqModel();
            like.setConsultId("c-9");
            like.setCategoryId("cat-1");
            like.setFavorite(true);
            presenter.favoriteExpert(cached, like);
            ExpertFavoriteReqModel other = new ExpertFavoriteReqModel();
            other.setConsultId("c-10");
            other.setCategoryId("cat-1");
            other.setFavorite(true);
            presenter.favoriteExpert(new Expert(), other);
        } finally {
            RxJavaPlugins.reset();
        }

        Expert liked = dao.findByConsultId("c-9");
        assertTrue(liked.isFavorite());
        assertEquals("Dr Cached", liked.getConsultName());
        assertTrue(dao.findByConsultId("c-10").isFavorite());
    }

    /** The expert tab's list: a search that the server fails still ends, with a count of 0, as an empty one does. */
    @Test
    public void aFailedExpertListSearchEndsWithNoExperts() throws Exception {
        SharedOrigin.store("/KunPro/Consult/Count", "\"no page\"");
        BlockingQueue<Object> counts = new LinkedBlockingQueue<>();
        ExpertSearchFragmentContract tab = new ExpertSearchFragmentContract() {
            @Override
            public void onResultCount(int count) {
                counts.add(count);
            }

            @Override
            public void onCategoryTabChanged(int tabPosition) {
            }
        };
        try {
            LiveData<PagedList<ExpertModel>> experts = new ExpertViewModel().loadExperts(
                    RequestFilterModel.builder().withLimit(20).withUserId("client-1").withOffset(0).build(), tab);
            experts.observeForever(list -> { });
            assertEquals(0, counts.poll(10, TimeUnit.SECONDS));
        } finally {
            SharedOrigin.store("/KunPro/Consult/Count", null);
        }
    }
}
