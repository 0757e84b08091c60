/*
 * Wires the expert picker's five views. The constructor looks up each view in source by id and
 * writes it into the activity's matching package-private field. unbind then clears those fields.
 */
package com.selvedex.wacare.Family.SolreRoExpert;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class SolreRoExpertActivity_ViewBinding implements Unbinder {
    private SolreRoExpertActivity target;

    public SolreRoExpertActivity_ViewBinding(SolreRoExpertActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, so a
        // layout without any one of these views fails here.
        target.tvSolreRoFriendBack =
                Utils.findRequiredViewAsType(source, R.id.tv_solreRoFriendBack, "field 'tvSolreRoFriendBack'", AppCompatTextView.class);
        target.solreRoTitle =
                Utils.findRequiredViewAsType(source, R.id.solreRoTitle, "field 'solreRoTitle'", AppCompatTextView.class);
        target.rvSolreRoFriend =
                Utils.findRequiredViewAsType(source, R.id.rv_solreRoFriend, "field 'rvSolreRoFriend'", RecyclerView.class);
        target.tvSolreRoNoFriend =
                Utils.findRequiredViewAsType(source, R.id.tv_solreRoNoFriend, "field 'tvSolreRoNoFriend'", AppCompatTextView.class);
        target.tvSolreRoFriendConfirm =
                Utils.findRequiredViewAsType(source, R.id.tv_solreRoFriendConfirm, "field 'tvSolreRoFriendConfirm'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        SolreRoExpertActivity target = this.target;
        // Calling unbind a second time throws, because the first call clears target before it
        // nulls the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSolreRoFriendBack = null;
        target.solreRoTitle = null;
        target.rvSolreRoFriend = null;
        target.tvSolreRoNoFriend = null;
        target.tvSolreRoFriendConfirm = null;
    }
}
