package transactions.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.selvedex.wacare.SQLite.Transaction.data.Transaction;
import com.selvedex.wacare.SQLite.Transaction.repository.TransactionDataBase;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransactionDaoTest {

    private static Transaction pending(String id, Double paid, String url) {
        Transaction transaction = new Transaction();
        transaction.setTransactionId(id);
        transaction.setUserPaidAmount(paid);
        transaction.setPaymentUrl(url);
        transaction.setCurrencyCode("TWD");
        return transaction;
    }

    @Test
    public void theLastStartedPaymentIsKeptForTheCheckoutToResume() throws Exception {
        TransactionDao dao = TransactionDataBase.getInstance(RuntimeEnvironment.getApplication()).transactionDao();
        Executors.newSingleThreadExecutor().submit(() -> {
            assertNull(dao.getLatest().blockingGet());
            dao.insertAll(pending("T1", 100.0, "http://127.0.0.1/pay/1"));
            dao.insertAll(pending("T2", null, "http://127.0.0.1/pay/2"));

            Transaction latest = dao.getLatest().blockingGet();
            assertEquals("T2", latest.getTransactionId());
            assertNull(latest.getUserPaidAmount());
            assertEquals("http://127.0.0.1/pay/2", latest.getPaymentUrl());
            assertEquals("TWD", latest.getCurrencyCode());

            dao.clearAll();
            assertNull(dao.getLatest().blockingGet());
            return null;
        }).get();
    }
}
