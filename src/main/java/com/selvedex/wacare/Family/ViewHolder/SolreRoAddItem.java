/*
 * Empty holder type whose protected constructor passes a null itemView upward.
 */
package com.selvedex.wacare.Family.ViewHolder;

import androidx.recyclerview.widget.RecyclerView;

public class SolreRoAddItem extends RecyclerView.ViewHolder {
    protected SolreRoAddItem() {
        super(null);
    }
}
