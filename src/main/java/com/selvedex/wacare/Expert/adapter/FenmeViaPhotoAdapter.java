/*
 * Shows photo thumbnails in a RecyclerView and opens a slide viewer when one is tapped. Each item
 * is sized from the screen height and loads its image from photoUrls. On a tap it starts
 * ExamPhotoAlbumPhotoSlideActivity with the tapped position and the whole albumPhotoPaths list,
 * sent as JSON of Exam records. The item count comes from photoUrls while the viewer receives
 * albumPhotoPaths, so the tapped index is only meaningful when the two lists line up by index.
 */
package com.selvedex.wacare.Expert.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.dorteNia.ExamPhotoAlbumPhotoSlideActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;

import java.util.ArrayList;
import java.util.List;

public class FenmeViaPhotoAdapter extends RecyclerView.Adapter<FenmeViaPhotoAdapter.ViewHolder> {
    private List<String> photoUrls;
    private List<String> albumPhotoPaths;
    private Context context;
    private WaCareCore app;

    public FenmeViaPhotoAdapter(Context context, List<String> photoUrls, List<String> albumPhotoPaths) {
        this.context = context;
        // When CommonHelper.isNotEmptyCollection rejects a list, a fresh empty ArrayList is kept
        // instead, so getItemCount gives 0. An accepted list is stored by reference, so changes
        // the caller makes to it show up here.
        this.photoUrls = CommonHelper.isNotEmptyCollection(photoUrls) ? photoUrls : new ArrayList<>();
        this.albumPhotoPaths = CommonHelper.isNotEmptyCollection(albumPhotoPaths) ? albumPhotoPaths : new ArrayList<>();
        // The cast requires the application object to be WaCareCore, which supplies the client id
        // and the screen info used below.
        this.app = (WaCareCore) this.context.getApplicationContext();
    }

    private void openPhotoSlide(int index, View view){
        Intent intent = new Intent(context, ExamPhotoAlbumPhotoSlideActivity.class);
        intent.putExtra("position", index);
        intent.putExtra("albumName", "fenmeViaQuestion");
        intent.putExtra("albumId", app.getClientModel().getClientID());
        // The album list is rebuilt as Exam objects and serialized to a JSON string extra on every
        // tap.
        intent.putExtra("albumPhotoModelitem", new Gson().toJson(toExamList(this.albumPhotoPaths)));
        context.startActivity(intent);
    }

    /**
     * Each Exam gets its list index as key, so a two-path list becomes keys 0 and 1 with those
     * URIs in order. An empty list gives an empty list.
     */
    private List<Exam> toExamList(List<String> albumPhotoPaths){
        List<Exam> albumPhotoModelList = new ArrayList<>();
        for (int i = 0; i < albumPhotoPaths.size(); i++){
            Exam albumPhotoModel = new Exam();
            albumPhotoModel.setKey(i);
            albumPhotoModel.setUri(albumPhotoPaths.get(i));
            albumPhotoModelList.add(albumPhotoModel);
        }
        return albumPhotoModelList;
    }

    @Override
    public int getItemCount() {
        return photoUrls.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Width and height use the same screen-height formula, so the item is square. A 1600 px
        // tall screen gives 1600*180/800 = 360 px per side, with integer division dropping any
        // fraction.
        holder.flFenmeViaPostItemLayout.getLayoutParams().width = (app.loadScreenInfo().getScreenHeight() * 180) / 800;
        holder.flFenmeViaPostItemLayout.getLayoutParams().height = (app.loadScreenInfo().getScreenHeight() * 180) / 800;
        CommonHelper.loadAvatar(context,
                photoUrls.get(position),
                holder.ivFenmeViaPostItemPhoto,
                holder.pbLoadingImage);
        holder.pbLoadingImage.setVisibility(View.GONE);
        CommonHelper.setVisibleFlag(holder.ivFenmeViaPostItemClose, false);
        // The listener captures the position passed to this bind, which becomes the starting index
        // in the slide viewer.
        holder.flFenmeViaPostItemLayout.setOnClickListener(view -> openPhotoSlide(position, view));
    }

    @NonNull
    @Override
    public FenmeViaPhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.health_forum_photo_item, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_fenmeViaPostItemPhoto)
        AppCompatImageView ivFenmeViaPostItemPhoto;
        @BindView(R.id.pb_loadingImage)
        ProgressBar pbLoadingImage;
        @BindView(R.id.iv_fenmeViaPostItemClose)
        AppCompatImageView ivFenmeViaPostItemClose;
        @BindView(R.id.fl_fenmeViaPostItemLayout)
        FrameLayout flFenmeViaPostItemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewHolder_ViewBinding. They stay
            // null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
