/*
 * Turns a TextView's text changes into an RxJava stream. getInitialValue supplies the current
 * text, and subscribeListener attaches one Listener per subscriber that forwards each
 * onTextChanged sequence to that observer. Disposing the Listener removes it from the TextView
 * through MainThreadDisposable, and after disposal no further values are sent.
 */
package app.rx.bind;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class TextViewTextChangeObservable extends InitialValueObservable<CharSequence> {
  private final TextView view;

  TextViewTextChangeObservable(TextView view) {
    this.view = view;
  }

  @Override protected void subscribeListener(Observer<? super CharSequence> observer) {
    Listener listener = new Listener(view, observer);
    // onSubscribe is called before the watcher is attached, so the observer holds the Disposable
    // before any text event can arrive.
    observer.onSubscribe(listener);
    view.addTextChangedListener(listener);
  }

  @Override protected CharSequence getInitialValue() {
    return view.getText();
  }

  static final class Listener extends MainThreadDisposable implements TextWatcher {
    private final TextView view;
    private final Observer<? super CharSequence> observer;

    Listener(TextView view, Observer<? super CharSequence> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override protected void onDispose() {
      view.removeTextChangedListener(this);
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (!isDisposed()) {
        observer.onNext(s);
      }
    }

    @Override public void afterTextChanged(Editable editable) {
    }
  }
}
