/*
 * Shows a fixed three rows from givepoint_item, sizing each row when its holder is created;
 * binding writes no data.
 */
package app.adapter;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

public class GivePointAdapter extends RecyclerView.Adapter<GivePointAdapter.GivePointViewHolder> {

    @Override
    public GivePointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.givepoint_item, parent, false);
        return new GivePointViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GivePointViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The row count is constant and does not depend on any data.
        return 3;
    }

    public static class GivePointViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public TextView personText;
        public GivePointViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.givepoint);
            personText = itemView.findViewById(R.id.person);
            // LinkMovementMethod lets links in the person text respond to taps.
            personText.setMovementMethod(LinkMovementMethod.getInstance());
            // Height is three fortieths of the static screenHeight on WaCareMainActivity, e.g.
            // 2000 gives 150 px; that field must be set before the list is shown.
            rootLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 3 / 40;
        }
    }
}
