package expert.callback;

import org.jetbrains.annotations.NotNull;

import retrofit2.j_2;
import base.BaseView;

/**
 * Hands the view a j_2 typed on Void, so no result value is expected.
 */
public interface VoidRequestCallback extends BaseView {
    void submitRequest(@NotNull j_2<Void> call);
}
