/*
 * Holds the application core and an ExpertCategoryDao, both passed through
 * NullChecks.requireNonNull at construction, along with a keyword LiveData and a map of paged
 * transaction lists.
 */
package transaction.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.expert6.ExpertCategoryDao;

import androidx.paging.PagedList;

import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Transaction.data.Transaction;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TransactionRepository {
    private final WaCareCore core;
    private final ExpertCategoryDao dataSource;
    private LiveData<String> keyword =new MutableLiveData<>();
    /**
     * The map is keyed by string and is a plain HashMap, so it is not synchronized.
     */
    Map<String, LiveData<PagedList<Transaction>>> cache =new HashMap<>();

    public TransactionRepository(@NotNull WaCareCore core, @NotNull ExpertCategoryDao dataSource) {
        this.core = NullChecks.requireNonNull(core);
        this.dataSource =NullChecks.requireNonNull(dataSource);
    }
}
