package app.ui3;

import app.base.BaseCallback;
import base.BaseView;

/**
 * Adds no members. It lets one object be passed wherever both BaseCallback and BaseView are
 * expected.
 */
public interface DualCallback extends BaseCallback, BaseView {
}
