package app.dorvobex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

@RunWith(RobolectricTestRunner.class)
public class DorvoBexPresenterTest {
    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    private final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
    private final DorvoBexPresenter presenter = new DorvoBexPresenter((DorvoBexView) Proxy.newProxyInstance(
            DorvoBexView.class.getClassLoader(), new Class<?>[]{DorvoBexView.class}, (proxy, method, args) -> {
                if (!method.getName().matches("onSubscribe|onError")) calls.add(new Object[]{method.getName(), args});
                return null;
            }), new DorvoBexInteractor());

    private static TransactionModel item(String transactionId) {
        TransactionModel item = new TransactionModel();
        item.setTransactionId(transactionId);
        item.setUserCode("U9");
        return item;
    }

    @Test
    public void cardPaymentCreatesTheTransactionAndOpensThePaymentPage() throws Exception {
        presenter.processTransaction("CTBC", "uc-1", "VideoConsult", item("tx-1"));

        Object[] call = calls.poll(10, TimeUnit.SECONDS);
        assertEquals("onPaymentPageRequested", call[0]);
        assertArrayEquals(new Object[]{"CTBC", "tx-1", "Url", "U9"}, (Object[]) call[1]);
    }

    @Test
    public void atmTransferIsLookedUpAndReportedAsAuthorizingOrPending() throws Exception {
        SharedOrigin.store("/KunPro/Payment/tx-2/uc-1", "{\"TransactionId\":\"tx-2\",\"TransactionSource\":\"AtmTransfer\",\"TransactionState\":\"Authorizing\"}");
        SharedOrigin.store("/KunPro/Payment/tx-3/uc-1", "{\"TransactionId\":\"tx-3\",\"TransactionSource\":\"AtmTransfer\",\"TransactionState\":\"Pending\"}");

        presenter.processTransaction("AtmTransfer", "uc-1", "VideoConsult", item("tx-2"));
        assertEquals("onTransactionAuthorizing", calls.poll(10, TimeUnit.SECONDS)[0]);

        presenter.processTransaction("AtmTransfer", "uc-1", "VideoConsult", item("tx-3"));
        Object[] call = calls.poll(10, TimeUnit.SECONDS);
        assertEquals("onTransactionStatusLoaded", call[0]);
        assertEquals("Pending", ((TransactionModel) ((Object[]) call[1])[0]).getTransactionState());

        presenter.fetchTransaction("tx-3", "uc-1", true);
        assertEquals("a final lookup is always loaded", "onCardsLoadedFinal", calls.poll(10, TimeUnit.SECONDS)[0]);
    }
}
