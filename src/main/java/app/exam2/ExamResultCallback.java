/*
 * Reports an exam result as an optional map of string values plus a required type and message.
 */
package app.exam2;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ExamResultCallback {

    void onExamResult(@Nullable Map<String, String> values,
                      @NotNull String type, @NotNull String message);


}
