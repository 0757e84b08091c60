/*
 * A minimal queue contract: clear, an emptiness check, an offer that returns a boolean, and a poll
 * that may throw ApiException, IOException or JSONException.
 */
package reactive;

import com.google.android.gms.common.api.ApiException;

import java.io.IOException;

import org.json.JSONException;

public interface SimpleQueue<T> {
    void clear();

    boolean isEmpty();

    boolean offer(T t);

    T poll() throws ApiException, IOException, JSONException;
}
