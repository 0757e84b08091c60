package base;

import android.util.Log;

import io.reactivex.disposables.Disposable;

/**
 * A screen that requests data: it hears of each request's start and of its errors. The other
 * names below are the forms in which callers report the same two things.
 */
public interface BaseView {

    default void onSubscribe(Disposable disposable) {
    }

    default void onRequestSubscribe(Disposable disposable) {
        onSubscribe(disposable);
    }

    default void showError(Throwable throwable, String tag) {
        Log.e(String.valueOf(tag), String.valueOf(throwable), throwable);
    }

    default void onError(Throwable throwable, String tag) {
        showError(throwable, tag);
    }

    default void handleError(Throwable throwable, String tag) {
        showError(throwable, tag);
    }

    default void onApiError(Throwable throwable, String tag) {
        showError(throwable, tag);
    }

    default void onRequestError(Throwable throwable, String tag) {
        showError(throwable, tag);
    }

    default void onLoadError(Throwable throwable, String tag) {
        showError(throwable, tag);
    }

    default void logError(Throwable throwable, String tag) {
        Log.e(String.valueOf(tag), String.valueOf(throwable), throwable);
    }
}
