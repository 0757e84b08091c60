/*
 * Connects each view field of SolreRoListItem to its view in the row layout and later clears those
 * fields. The constructor stores the holder, then looks up the eight ids in source, checks each
 * type and assigns it. unbind takes the holder out of target and nulls the same eight fields.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class SolreRoListItem_ViewBinding implements Unbinder {
    @UiThread
    public SolreRoListItem_ViewBinding(SolreRoListItem target, View source) {
        // target is stored before any lookup; if a lookup throws, construction fails and no
        // binding object is returned.
        this.target = target;
        target.tvStatueBallTitle = Utils.findRequiredViewAsType(source, R.id.tv_statueBallTitle, "field 'tvStatueBallTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llitemList = Utils.findRequiredViewAsType(source, R.id.ll_itemList, "field 'llitemList'", LinearLayout.class);
        target.ivPermission = Utils.findRequiredViewAsType(source, R.id.iv_permission, "field 'ivPermission'", AppCompatImageView.class);
        target.ivMoveSpace = Utils.findRequiredViewAsType(source, R.id.iv_moveSpace, "field 'ivMoveSpace'", AppCompatImageView.class);
        target.swPermission = Utils.findRequiredViewAsType(source, R.id.sw_permission, "field 'swPermission'", SwitchCompat.class);
        target.llSolreRoTitle = Utils.findRequiredViewAsType(source, R.id.ll_solreRoTitle, "field 'llSolreRoTitle'", LinearLayout.class);
        target.llSolreRoContent = Utils.findRequiredViewAsType(source, R.id.ll_solreRoContent, "field 'llSolreRoContent'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SolreRoListItem target = this.target;
        // A null target means unbind already ran, so this guard stops a double release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStatueBallTitle = null;
        target.tvContent = null;
        target.llitemList = null;
        target.ivPermission = null;
        target.ivMoveSpace = null;
        target.swPermission = null;
        target.llSolreRoTitle = null;
        target.llSolreRoContent = null;
    }

    private SolreRoListItem target;
}
