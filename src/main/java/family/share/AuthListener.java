/*
 * View callback contract adding two auth events to BaseCallback and BaseView: authentication is
 * required, or a non-null header model arrived.
 */
package family.share;

import app.base.BaseCallback;
import base.BaseView;

import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;

import org.jetbrains.annotations.NotNull;

public interface AuthListener extends BaseCallback, BaseView {
    void onAuthRequired();
    void onAuthHeaderUpdated(@NotNull WaCareApiAuthHeaderModel model);
}
