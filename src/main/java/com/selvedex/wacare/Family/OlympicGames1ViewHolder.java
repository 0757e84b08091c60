/*
 * Caches the views of the leading row of a step-count ranking: step count, photo, name, and group
 * chat and call buttons. Lombok generates getters, toString and equals/hashCode over these fields.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class OlympicGames1ViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout olympicGames1Item;
    private TextView stepCount;
    private CircleImageView firstPhoto;
    private TextView firstName;
    private LinearLayout olympicGroupChat;
    private LinearLayout olympicGroupCall;

    /**
     * Each lookup searches only within itemView, so a missing id leaves that field null.
     */
    public OlympicGames1ViewHolder(@NonNull View itemView) {
        super(itemView);
        olympicGames1Item = itemView.findViewById(R.id.olympicGames1Item);
        stepCount = itemView.findViewById(R.id.stepCount);
        firstPhoto = itemView.findViewById(R.id.firstPhoto);
        firstName = itemView.findViewById(R.id.firstName);
        olympicGroupChat = itemView.findViewById(R.id.olympicGroupChat);
        olympicGroupCall = itemView.findViewById(R.id.olympicGroupCall);
    }
}
