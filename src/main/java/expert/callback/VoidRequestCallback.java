package expert.callback;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import base.BaseView;

/**
 * Hands the view a Response typed on Void, so no result value is expected.
 */
public interface VoidRequestCallback extends BaseView {
    void submitRequest(@NotNull Response<Void> call);
}
