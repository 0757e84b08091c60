package app.feed.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

import lombok.Getter;

/**
 * 群組動態：發起人照片、內容，點群組進入聊天、點發起人撥打視訊。
 */
@Getter
public class MmoViewHolder extends RecyclerView.ViewHolder {
    private final TextView mmoContent;
    private final ImageView mmoPhoto;
    private final View mmoGroupView;
    private final View mmoOwnerView;

    public MmoViewHolder(View view) {
        super(view);
        mmoContent = view.findViewById(R.id.mmoContent);
        mmoPhoto = view.findViewById(R.id.mmoPhoto);
        mmoGroupView = view.findViewById(R.id.mmoGroupView);
        mmoOwnerView = view.findViewById(R.id.mmoOwnerView);
    }
}
