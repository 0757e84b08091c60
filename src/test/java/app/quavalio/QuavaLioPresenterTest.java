package app.quavalio;

import static org.junit.Assert.assertEquals;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel;
import com.selvedex.wacare.SQLite.Transaction.data.Transaction;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServerRule;

@RunWith(RobolectricTestRunner.class)
public class QuavaLioPresenterTest {
    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void signingUpForAVideoCoursePricesItThenBuysIt() throws Exception {
        BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
        QuavaLioPresenter presenter = new QuavaLioPresenter((TransactionCallback) Proxy.newProxyInstance(
                TransactionCallback.class.getClassLoader(), new Class<?>[]{TransactionCallback.class},
                (proxy, method, args) -> calls.add(new Object[]{method.getName(), args == null ? null : args[0]})),
                new QuavaLioInteractor());
        TransactionModel item = new TransactionModel();
        item.setTransactionId("tx-v1");
        item.setProductId("video-1");

        presenter.purchaseTransaction("Fake", "user-1", "ExpertVideo", item);
        Object[] call = calls.poll(10, TimeUnit.SECONDS);
        assertEquals("the price preview selects the quoted transaction", "onTransactionSelected", call[0]);
        assertEquals("tx-v1", ((Transaction) call[1]).getTransactionId());

        presenter.purchaseTransaction("CTBC", "user-1", "ExpertVideo", item);
        call = calls.poll(10, TimeUnit.SECONDS);
        assertEquals("a paid sign-up goes on to payment", "onTransactionUpdated", call[0]);
        assertEquals("tx-v1", ((Transaction) call[1]).getTransactionId());

        presenter.purchaseTransaction("ConsultAudit", "user-1", "ExpertVideo", item);
        assertEquals("refreshView", calls.poll(10, TimeUnit.SECONDS)[0]);

        presenter.purchaseVideo("user-1", "video-2", item, "channel-1", null, "Recorded",
                FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()));
        assertEquals("a bought free video refreshes the screen", "refreshView", calls.poll(10, TimeUnit.SECONDS)[0]);
    }
}
