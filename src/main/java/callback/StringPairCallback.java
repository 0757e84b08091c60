/*
 * Callback interface that delivers two non-null strings together in one call.
 */
package callback;

import org.jetbrains.annotations.NotNull;

public interface StringPairCallback {

    void onStrings(@NotNull String value1, @NotNull String value2);
}
