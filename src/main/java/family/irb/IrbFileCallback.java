/*
 * Callback that receives a file once it is ready.
 */
package family.irb;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface IrbFileCallback {
    void onFileReady(@NotNull File file);
}
