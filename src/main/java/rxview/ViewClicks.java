package rxview;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/** Clicks on a view as an Observable; disposing removes the click listener. */
public final class ViewClicks {
    private ViewClicks() {
    }

    public static Observable<Object> clicks(View view) {
        return new Observable<Object>() {
            @Override
            protected void subscribeActual(Observer<? super Object> observer) {
                Listener listener = new Listener(view, observer);
                observer.onSubscribe(listener);
                view.setOnClickListener(listener);
            }
        };
    }

    private static final class Listener extends MainThreadDisposable implements View.OnClickListener {
        private final View view;
        private final Observer<? super Object> observer;

        Listener(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onClick(View v) {
            if (!isDisposed()) observer.onNext(v);
        }

        @Override
        protected void onDispose() {
            view.setOnClickListener(null);
        }
    }
}
