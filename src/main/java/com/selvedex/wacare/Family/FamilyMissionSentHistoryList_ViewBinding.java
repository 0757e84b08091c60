/*
 * Connects the sent-history screen's fields to its views and the back icon's clicks to onClicked,
 * and undoes both on unbind. The constructor looks each id up under source, fails with the quoted
 * field text if a view is missing or of another type, and stores the view into the activity's
 * fields; unbind then nulls them and detaches the listener.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyMissionSentHistoryList_ViewBinding implements Unbinder {
    private FamilyMissionSentHistoryList target;

    /**
     * Held so unbind can remove the click listener after the activity's ivBack field has been
     * cleared.
     */
    private View ivBackView;

    public FamilyMissionSentHistoryList_ViewBinding(final FamilyMissionSentHistoryList target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
        // forwarding to onClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        target.recyclerMissions = Utils.findRequiredViewAsType(source, R.id.recycler_missions, "field 'recyclerMissions'", RecyclerView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.linTaskContent = Utils.findRequiredViewAsType(source, R.id.linTaskContent, "field 'linTaskContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FamilyMissionSentHistoryList target = this.target;
        // A second unbind throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.recyclerMissions = null;
        target.pbLoading = null;
        target.linTaskContent = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
