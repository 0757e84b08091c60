/*
 * Shows tasks as selectable titles. Tapping one puts that task into a result Intent under the
 * extra tag supplied by core, sets RESULT_OK and finishes the hosting Activity, so the context
 * must be an Activity. Only view type 1 is inflated and bound.
 */
package app.family.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.holder.TitleHolder;

import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

public class TaskSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TaskGetInfoModel> tasks = new ArrayList<>();
    private WaCareCore core;

    public TaskSelectAdapter(Context context, List<TaskGetInfoModel> tasks){
        this.context = context;
        this.tasks = tasks;
        this.core = (WaCareCore)context.getApplicationContext();
    }

    @Override
    public int getItemViewType(int position) {
        // Each TaskGetInfoModel carries its own view type. Type 1 gets the title layout.
        return tasks.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType){
            case 1:
                view = inflater.inflate(R.layout.task_survay_item, parent, false);
                return new TitleHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()){
            case 1:
                bindTask((TitleHolder)holder, position);
                break;
        }
    }

    private void bindTask(TitleHolder holder, int position){
        holder.getTvTitle().setText(tasks.get(position).getTaskTitle());
        // The position is captured when the row is bound, and the tap returns the task at that
        // index.
        holder.getLinContent().setOnClickListener(v -> onTaskClicked(position, v));
    }

    private void onTaskClicked(int position, View view){
        Intent intent = new Intent();
        // The task travels as an Intent extra, so TaskGetInfoModel must fit one of putExtra's
        // Serializable or Parcelable overloads.
        intent.putExtra(core.getExtraTagModel().getTaskSearchSurveyTag(), tasks.get(position));
        ((Activity)context).setResult(Activity.RESULT_OK, intent);
        ((Activity)context).finish();
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Copies into a fresh list, so later changes to the caller's list do not reach the adapter.
     * The constructor, by contrast, keeps the caller's list itself.
     */
    public void setTasks(List<TaskGetInfoModel> tasks){
        this.tasks = null;
        this.tasks = new ArrayList<>();
        this.tasks.addAll(tasks);
        notifyDataSetChanged();
    }
}
