/*
 * Screen contract for the Irb flow: progress toggling, showing the detail, the saved signature
 * file, and submit failure.
 */
package family.irb;

import com.selvedex.wacare.Family.IrbLight.IrbModel;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface IrbView {
    void showProgress();

    void hideProgress();

    void showIrbDetail(@NotNull IrbModel irb);

    void onSignatureSaved(@NotNull File file);

    void onSubmitFailed();
}
