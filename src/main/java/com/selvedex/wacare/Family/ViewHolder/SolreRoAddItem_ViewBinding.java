package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

/**
 * Binding for SolreRoAddItem; it never stores a target, so it has nothing to release.
 */
public class SolreRoAddItem_ViewBinding implements Unbinder {
    @UiThread
    public SolreRoAddItem_ViewBinding(SolreRoAddItem target, View source) {
        // A missing view with this id, or one of another type, throws here and names the field in
        // the message.
        Utils.findRequiredViewAsType(source, R.id.tv_statueBallTitle, "field 'tvStatueBallTitle'", TextView.class);
        // The holder has no field to receive the view, so binding always fails here.
        throw null;
    }

    /**
     * This always throws, because no target was ever kept to clear.
     */
    @CallSuper
    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
