package app.ui3;

import app.base.BaseCallback;
import base.BaseView;

/**
 * Lets one object be passed wherever both BaseCallback and BaseView are expected, and shows a
 * message to the user.
 */
public interface DualCallback extends BaseCallback, BaseView {
    void showMessage(String message);
}
