package app.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * The last row of a forum question's comment list: the footer view that the screen inflated and
 * fills itself (recommended posts, the expert card).
 */
public class ForumFooterViewHolder extends RecyclerView.ViewHolder {
    public ForumFooterViewHolder(@NotNull View itemView) {
        super(itemView);
    }
}
