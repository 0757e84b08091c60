package app.rx.bind;

import android.widget.TextView;

public final class TextViewTextChanges {
  /**
   * Create an observable of character sequences for text changes on {@code view}.
   * <p>
   * <em>Warning:</em> The created observable keeps a strong reference to {@code view}.
   */
  public static p3.a_2<CharSequence> textChanges(TextView view) {
    q3.a_2.b(view, "view == null");
    return new TextViewTextChangeObservable(view);
  }
}
