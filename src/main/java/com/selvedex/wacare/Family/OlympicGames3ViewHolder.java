/*
 * Caches only a container, a name and a photo for a simpler row of another member. Lombok
 * generates getters, toString and equals/hashCode over these fields.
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
public class OlympicGames3ViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout olympicGames3Item;
    private TextView otherName;
    private CircleImageView otherPhoto;

    /**
     * A field whose id is absent from the layout stays null.
     */
    public OlympicGames3ViewHolder(@NonNull View itemView) {
        super(itemView);
        olympicGames3Item = itemView.findViewById(R.id.olympicGames3Item);
        otherName = itemView.findViewById(R.id.otherName);
        otherPhoto = itemView.findViewById(R.id.otherPhoto);
    }
}
