package app.expert.list2;

import app.base.BaseCallback;
import base.BaseView;

/**
 * Joins both base contracts so the adapter takes a single listener for item-creation events.
 */
public interface ExpertListCallback extends BaseCallback, BaseView {

    // Told each time the adapter creates a row view.
    default void onCreateItemView() {
    }

}
