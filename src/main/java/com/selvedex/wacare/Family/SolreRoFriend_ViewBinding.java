/*
 * Looks up SolreRoFriend's title, back label, friend list, confirm label and empty-list label by
 * id, and unbind() sets them back to null. A binding is built once and can be unbound only once.
 */
package com.selvedex.wacare.Family;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

/**
 * Binds SolreRoFriend's five view fields from the layout and clears them in unbind().
 */
public class SolreRoFriend_ViewBinding implements Unbinder {
    private SolreRoFriend target;

    /**
     * SolreRoFriend sets the text of solreRoTitle soon after ButterKnife.bind, so this constructor
     * must assign it first. A missing id throws here instead.
     */
    public SolreRoFriend_ViewBinding(SolreRoFriend target, View source) {
        this.target = target;

        target.tvSolreRoFriendBack = Utils.findRequiredViewAsType(source, R.id.tv_solreRoFriendBack, "field 'tvSolreRoFriendBack'", AppCompatTextView.class);
        target.rvSolreRoFriend = Utils.findRequiredViewAsType(source, R.id.rv_solreRoFriend, "field 'rvSolreRoFriend'", RecyclerView.class);
        target.tvSolreRoFriendComfirm = Utils.findRequiredViewAsType(source, R.id.tv_solreRoFriendComfirm, "field 'tvSolreRoFriendComfirm'", AppCompatTextView.class);
        target.solreRoTitle = Utils.findRequiredViewAsType(source, R.id.solreRoTitle, "field 'solreRoTitle'", AppCompatTextView.class);
        target.tvSolreRoNoFriend = Utils.findRequiredViewAsType(source, R.id.tv_solreRoNoFriend, "field 'tvSolreRoNoFriend'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        SolreRoFriend target = this.target;
        // The first unbind() sets target to null, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSolreRoFriendBack = null;
        target.rvSolreRoFriend = null;
        target.tvSolreRoFriendComfirm = null;
        target.solreRoTitle = null;
        target.tvSolreRoNoFriend = null;
    }
}
