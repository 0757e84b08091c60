/*
 * Attaches the single image view of FamilyMMOAddFriendNoviceTask from source and clears it on
 * unbind.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyMMOAddFriendNoviceTask_ViewBinding implements Unbinder {
    private FamilyMMOAddFriendNoviceTask target;

    public FamilyMMOAddFriendNoviceTask_ViewBinding(FamilyMMOAddFriendNoviceTask target, View source) {
        this.target = target;

        target.ivFamilyAddFriendNovice = Utils.findRequiredViewAsType(source, R.id.iv_familyAddFriendNovice, "field 'ivFamilyAddFriendNovice'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        FamilyMMOAddFriendNoviceTask target = this.target;
        if(target==null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the reference first makes any later unbind throw IllegalStateException.
            this.target = null;
        target.ivFamilyAddFriendNovice = null;
        }
    }
}
