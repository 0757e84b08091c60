/*
 * Caches the views of a ranked row in the step-count list: the other member's name and photo, a
 * ranking, a rank-change image and the step count. Lombok generates getters, toString and
 * equals/hashCode.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.ImageView;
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
public class OlympicGames2ViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout olympicGames2Item;
    private TextView otherName;
    private CircleImageView otherPhoto;
    private TextView stepCountRanking;
    private ImageView rankChange;
    private TextView stepCount;

    public OlympicGames2ViewHolder(@NonNull View itemView) {
        super(itemView);
        olympicGames2Item = itemView.findViewById(R.id.olympicGames2Item);
        otherName = itemView.findViewById(R.id.otherName);
        // The stepCount id is also used by the first holder's layout. This is fine because lookups
        // are scoped to this itemView.
        stepCount = itemView.findViewById(R.id.stepCount);
        otherPhoto = itemView.findViewById(R.id.otherPhoto);
        stepCountRanking = itemView.findViewById(R.id.stepCountRanking);
        rankChange = itemView.findViewById(R.id.rankChange);
    }
}
