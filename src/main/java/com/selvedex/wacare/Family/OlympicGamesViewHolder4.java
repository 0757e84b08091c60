/*
 * Holds the two clickable areas of one list row, the item body and the group-chat entry, found
 * once by id in the constructor.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OlympicGamesViewHolder4 extends RecyclerView.ViewHolder {
    private LinearLayout olympicGames4Item;
    private LinearLayout olympicGroupChat;

    public OlympicGamesViewHolder4(@NonNull View itemView) {
        super(itemView);
        olympicGames4Item = itemView.findViewById(R.id.olympicGames4Item);
        olympicGroupChat = itemView.findViewById(R.id.olympicGroupChat);
    }
}
