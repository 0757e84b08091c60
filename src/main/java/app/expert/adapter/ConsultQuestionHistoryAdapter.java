/*
 * Shows a list of past consultation questions in a RecyclerView, with one row layout for every
 * entry. onCreateViewHolder inflates the row and gives its holder a new DeviceDao.
 * onBindViewHolder hands the holder and position to bindHolder, which fills four text fields from
 * the model at that position and wires the row click. A click goes through onItemClick to the
 * listener's showQuestionHistory with that row's model. The constructor keeps a reference to the
 * given list, not a copy, and reads it for the count and on each bind, so changes to it must be
 * reported to the adapter.
 */
package app.expert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import app.display2.DeviceDao;
import app.expert.video.ExpertQuestionView;
import util.Optional;
import app.viewholder.ConsultHistoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ConsultQuestionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ConsultQuestionHistoryModel> consultHistories = new ArrayList<>();
    private ExpertQuestionView listener;

    private WaCareCore app;

    public ConsultQuestionHistoryAdapter(Context context, List<ConsultQuestionHistoryModel> consultHistories, ExpertQuestionView listener) {
        this.context = context;
        this.consultHistories = consultHistories;
        this.listener = listener;
        // The cast throws ClassCastException if the application object is not a WaCareCore, so the
        // adapter can only be built inside that application.
        app = (WaCareCore) this.context.getApplicationContext();
    }


    /**
     * Each null text field is replaced by "" before it reaches setTextAndShow. Any exception
     * during binding is logged at level 4 and printed, not rethrown. In that case the recycled
     * holder keeps whatever text and click listener it had before.
     */
    private void bindHolder(ConsultHistoryViewHolder item, int position) {
        try {

            final ConsultQuestionHistoryModel consultHistory = NullChecks.requireNonNull(this.consultHistories.get(position));

            CommonHelper.setTextAndShow(item.getConsultNameView(), Optional.ofNullable(consultHistory.getConsultName()).orElse(""));
            CommonHelper.setTextAndShow(item.getCategoryNameView(), Optional.ofNullable(consultHistory.getCategoryName()).orElse(""));
            CommonHelper.setTextAndShow(item.getCreateTimeView(), Optional.ofNullable(consultHistory.getCreateTime()).orElse(""));
            CommonHelper.setTextAndShow(item.getContentView(), Optional.ofNullable(consultHistory.getContent()).orElse(""));


            // The lambda captures the model bound here. Each bind installs a fresh listener, so a
            // recycled row reports its current item, not the one it showed earlier.
            item.getItemLayout().setOnClickListener((view) -> {
                this.onItemClick(consultHistory, view);
            });
        } catch (Exception exception) {
            (new CommonHelper()).logMessage("===ConsultQuestionsHistoryAdapter", "configureViewHolder error:" + exception, 4);
            exception.printStackTrace();
        }

    }

    private void onItemClick(ConsultQuestionHistoryModel consultHistory, View view) {
        (new CommonHelper()).logMessage("===ConsultQuestionsHistoryAdapter", "configureViewHolder click", 2);
        NullChecks.requireNonNull(this.listener);
        this.listener.showQuestionHistory(consultHistory);
    }

    @Override
    public int getItemCount() {
        return this.consultHistories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so one layout serves all rows and the cast in
        // onBindViewHolder always gets a ConsultHistoryViewHolder.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();

        // The cast relies on onCreateViewHolder returning only ConsultHistoryViewHolder instances.
        this.bindHolder((ConsultHistoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 設定布局
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // dao
        DeviceDao dao = new DeviceDao(this.context.getApplicationContext());

        // viewHolder
        View view = inflater.inflate(R.layout.activity_consult_question_history_item, parent, false);

        // 設定viewHolder回傳
        ConsultHistoryViewHolder viewHolder = new ConsultHistoryViewHolder(view, dao);

        return viewHolder;

    }
}
