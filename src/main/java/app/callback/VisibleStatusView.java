/*
 * Receives visible statuses; clearCards says whether existing cards are cleared first.
 */
package app.callback;

import com.selvedex.wacare.Family.Model.VisibleStatusModel;

import java.util.List;

import app.base.BaseCallback;

public interface VisibleStatusView extends BaseCallback {

    void showVisibleStatuses(List<VisibleStatusModel> statuses, boolean clearCards);
}
