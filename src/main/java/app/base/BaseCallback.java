package app.base;

import base.BaseView;

/** A receiver of a request's outcome; see BaseView for its start and errors. */
public interface BaseCallback extends BaseView {

    default void onRequestFinished() {
    }
}
