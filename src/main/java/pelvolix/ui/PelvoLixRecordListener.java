package pelvolix.ui;

import android.view.View;

import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;

import java.util.List;

public interface PelvoLixRecordListener {

    void onLoadFinished();

    void onError(String errorMessage);

    void onItemsUpdated(List<PelvoLixModel> data);

    void onRefresh();

    /**
     * position is the index in the item list, not the adapter row.
     */
    void onItemClick(View view, PelvoLixModel item,int position);
}
