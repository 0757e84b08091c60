package app.rx.bind;

import android.widget.TextView;

public final class TextViewTextChanges {
  /**
   * Create an observable of character sequences for text changes on {@code view}.
   * <p>
   * <em>Warning:</em> The created observable keeps a strong reference to {@code view}.
   */
  public static InitialValueObservable<CharSequence> textChanges(TextView view) {
    java.util.Objects.requireNonNull(view, "view == null");
    return new TextViewTextChangeObservable(view);
  }
}
