package app.sharing;

import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;

import base.BaseView;
import io.reactivex.disposables.Disposable;

/** Receives the ids of the family members (or experts) that one kind of data is shared with. */
public interface FamilyFriendCallback extends BaseView {

    void onFriendIdsLoaded(HttpResult<List<String>> result, boolean isExpertList);

    default void onDisposable(Disposable disposable) {
        onSubscribe(disposable);
    }
}
