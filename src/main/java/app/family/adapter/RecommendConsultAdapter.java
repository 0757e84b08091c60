/*
 * Shows a fixed list of 50 rows with no backing data. Rows 0, 10, 20, 30 and 40 show the title
 * layout and every other row shows the content layout. Both heights are fractions of the screen
 * height.
 */
package app.family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

public class RecommendConsultAdapter extends RecyclerView.Adapter<RecommendConsultAdapter.RecommendConsultHolder> {



    @Override
    public int getItemCount() {
        return 50;
    }

    @Override
    public void onBindViewHolder(RecommendConsultHolder holder, int position) {


        // Both branches set both visibilities, so a recycled view never keeps the layout from its
        // previous position.
        if(position%10 ==0){
            holder.contentLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.VISIBLE);
        }else{
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.titleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public RecommendConsultHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommend_family_item, parent, false);

        return new RecommendConsultHolder(itemView);
    }

    public static class RecommendConsultHolder extends RecyclerView.ViewHolder{

        private FrameLayout titleLayout;
        private LinearLayout contentLayout;

        public RecommendConsultHolder(View itemView){
            super(itemView);

            titleLayout = (FrameLayout)itemView.findViewById(R.id.recommendConsulTitleLayout);
            contentLayout = (LinearLayout)itemView.findViewById(R.id.recommendConsulLayout);

            // The multiplication runs before the integer division: on a 1920 px screen the title
            // is 72 px and the content 144 px.
            titleLayout.getLayoutParams().height = WaCareMainActivity.screenHeight *3/80;
            contentLayout.getLayoutParams().height = WaCareMainActivity.screenHeight *3/40;
        }
    }
}
