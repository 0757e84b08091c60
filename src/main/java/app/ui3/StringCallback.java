/*
 * Callback that receives one String result, which may be null.
 */
package app.ui3;

import org.jetbrains.annotations.Nullable;

public interface StringCallback {
    void onResult(@Nullable String data);
}
