package presenter;

import android.content.Context;

import app.irb.IrbFetcher;
import app.irb.IrbListListener;

import com.selvedex.wacare.Family.IrbLight.IrbModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Loads IRB agreements through IrbFetcher, either the user's signed history or a search by
 * organisation name, and hands each loaded list to the screen's listener.
 */
public class IrbPresenter implements IrbFetcher.IrbListener {

    private final Context context;
    private final IrbFetcher fetcher;
    private final IrbListListener listener;

    public IrbPresenter(Context context, IrbFetcher fetcher, IrbListListener listener) {
        this.context = context;
        this.fetcher = fetcher;
        this.listener = listener;
    }

    public void loadIrbHistory(String userId) {
        fetcher.fetchIrbList(userId, this);
    }

    public void searchIrbList(String condition, String organName) {
        fetcher.searchIrbList(condition, organName, this);
    }

    @Override
    public void onLoaded(@NotNull ArrayList<IrbModel> irbModels) {
        listener.onIrbListLoaded(irbModels == null ? new ArrayList<>() : irbModels);
    }

    @Override
    public void onSearched(@NotNull ArrayList<IrbModel> irbModels) {
        listener.onIrbListLoaded(irbModels == null ? new ArrayList<>() : irbModels);
    }
}
