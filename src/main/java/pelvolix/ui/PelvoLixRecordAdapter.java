package pelvolix.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Row 0 is an extra row that shows footerView (view type 0). Data rows follow it, so adapter
 * position p shows items.get(p - 1).
 */
public class PelvoLixRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private WaCareCore appCore;
    private View footerView;
    private PelvoLixRecordListener listener;
    private List<PelvoLixModel> items;

    public PelvoLixRecordAdapter(Context context,View footerView, PelvoLixRecordListener listener){
        this.context = context;
        this.appCore = (WaCareCore) context.getApplicationContext();
        this.footerView = footerView;
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    private void bindItem(PelvoLixRecordViewHolder holder, int position) {
        // 設定高度
        holder.getLlPelvoLixRecordItem().getLayoutParams().height = appCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        // 取得日期字串
        String dateTime = WaCareCore.convertDateFormat(items.get(position).getDatadateTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm");
        // 依據是否同意決定顯示內容
        if (items.get(position).isConsent()) {
            holder.getTvPelvoLixRecordTime().setText(context.getString(R.string.pelvolixRecord_textView_itemConsent, dateTime));
        } else {
            holder.getTvPelvoLixRecordTime().setText(dateTime);
        }
        // position is the items index captured at bind time, not the adapter position.
        holder.getIvPelvoLixRecordDot().setOnClickListener(view -> onItemClicked(holder, position,view));
    }

    private void onItemClicked(PelvoLixRecordViewHolder holderView,int position,View view) {
        listener.onItemClick(holderView.getLlPelvoLixMenu(), items.get(position),position);
    }

    @Override
    public int getItemCount() {
        // The count includes the extra row at position 0, so an empty list still shows one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(isHeader(position)){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            return;
        }
        // Shift by one because row 0 has no entry in items.
        bindItem((PelvoLixRecordViewHolder) holder, position - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType){
            case(0):
                // Every view-type-0 holder wraps the same footerView instance.
                holder = new FooterViewHolder(footerView);
                break;
            default:
                View v = inflater.inflate(R.layout.health_bank_recoed_item,parent,false);
                holder = new PelvoLixRecordViewHolder(v);
                break;
        }

        return holder;
    }

    /**
     * index is an items index; its adapter row is index + 1.
     */
    public void removeItem(int index){
        if(items.size() > index){
            items.remove(index);
            notifyItemRemoved(index+1);
            notifyItemRangeChanged(index+1,getItemCount()+1);
        }
    }

    public boolean isHeader(int position){
        if(position==0){
            return true;
        }else{
            return false;
        }
    }

    public void setItems(List<PelvoLixModel> items){
        // The list passed in is kept by reference, so the caller's list and this adapter share
        // contents.
        this.items = items;
        notifyDataSetChanged();
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
