/*
 * Shows a list of notes, each holding a JSON content string that Gson parses into text and an
 * optional photo URL. Position 0 is drawn with the "first note" views, including the share-type
 * eye icon, and every other position with the family views. Both kinds come from one item layout
 * whose parts are shown or hidden on each bind. The author's name and avatar come from the local
 * friend table through friendDao, and FamilyUtil.loadUserInfo fills them by user id when the
 * stored friend lacks a nickname or picture. The list is replaced by setNotes, extended by
 * addPayLoad or addAllNotes, and cut back to its first note by clearExtraNotes. A tapped photo
 * opens FamilyMemoPhotoZoom with the URL kept in the view's tag.
 */
package app.family.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.friend.FamilyFriendDao;
import app.family3.FamilyUtil;

import com.google.gson.Gson;
import com.selvedex.wacare.Family.FamilyMemoPhotoZoom;
import com.selvedex.wacare.Family.Model.NoteContentObjectModel;
import com.selvedex.wacare.Family.Model.NoteModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.OverridePalette.ClickCircleImageView;
import com.selvedex.wacare.OverridePalette.PersonalInfoTextView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

public class NoteBookAdapter extends RecyclerView.Adapter<NoteBookAdapter.NoteViewHolder> {

    /**
     * Starts as a fresh NoteModel, so the adapter has a model before setNotes is called.
     */
    private NoteModel noteList;
    private Context context;
    private WaCareCore core;
    private FamilyFriendDao friendDao;
    private Gson gson;

    public NoteBookAdapter(Context context) {
        this.noteList = new NoteModel();
        this.context = context;
        this.core = (WaCareCore) context.getApplicationContext();
        this.friendDao = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao();
        this.gson = new Gson();
    }

    @Override
    public int getItemCount() {
        return noteList.getNoteList().size();
    }

    public void clearExtraNotes() {
        // Keeps only element 0 and removes the rest in place through the subList view, e.g. 5
        // notes become 1. The list must hold at least one note, because subList(1, 0) throws. No
        // notify is sent, so the caller must refresh the view.
        noteList.getNoteList().subList(1, noteList.getNoteList().size()).clear();
    }

    public NoteModel getNotes() {
        // Returns the live model, so changes the caller makes to it change what this adapter
        // shows.
        return noteList;
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        // The content is parsed again on every bind.
        NoteContentObjectModel note = gson.fromJson(noteList.getNoteList().get(position).getNoteContent(), NoteContentObjectModel.class);
        if (position == 0) {
           // 家庭聊天室第一則內容的呈現
           holder.familyPhotoView.setVisibility(View.GONE);
           holder.firstNoteLayout.setVisibility(View.VISIBLE);
           holder.footerLayout.setVisibility(View.GONE);
           holder.bottomLayout.setVisibility(View.GONE);

           // The friend may be null when the user is not in the local table; the check below
           // handles that.
           FamilyFriend familyFriend = friendDao.findById(noteList.getNoteList().get(position).getUserId());
            new FamilyUtil(context).checkIsFamily(familyFriend, noteList.getNoteList().get(position).getUserId(), core, context, holder.firstAvatar, holder.firstNickNameView);
           // Cached values are used only when the friend row exists and both the nickname and the
           // picture URI are non-empty. Otherwise loadUserInfo fills both views from the user id.
           if (familyFriend != null && core.isNotEmpty(familyFriend.getNickname()) && core.isNotEmpty(familyFriend.getUserPicUri())) {
               holder.firstNickNameView.setText(familyFriend.getNickname());
               core.loadImageWithGlide(context, familyFriend.getUserPicUri(), holder.firstAvatar, null);
           } else {
                new FamilyUtil(context).loadUserInfo(context, core, noteList.getNoteList().get(position).getUserId(), holder.firstNickNameView, holder.firstAvatar);
           }
           holder.firstDateTimeView.setText(noteList.getNoteList().get(position).getRelativeDate(context));

           holder.firstContentView.setText(note.getContnet());

           // A null or empty URL hides the whole photo frame.
           if (note.getPhotoUrl() == null || note.getPhotoUrl().equals("")) {
               holder.firstPhotoContainer.setVisibility(View.GONE);
           } else {
               // The frame is 3/4 of the screen width tall and 5/6 of it wide, e.g. a 1080 px
               // screen gives 810 by 900.
               holder.firstPhotoContainer.getLayoutParams().height = core.loadScreenInfo().getScreenWidth() * 3 / 4;
               holder.firstPhotoContainer.getLayoutParams().width = core.loadScreenInfo().getScreenWidth() * 5 / 6;
               holder.firstPhotoContainer.setVisibility(View.VISIBLE);
               // The URL is stored on the view, so the click listener reads it from the tapped
               // view rather than from a captured note.
               holder.firstPhotoContainer.setTag(note.getPhotoUrl());
               holder.firstPhotoContainer.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       // 進入內頁大圖
                       Intent intent = new Intent(context, FamilyMemoPhotoZoom.class);
                       intent.putExtra("photoUrl", view.getTag().toString());
                       context.startActivity(intent);
                   }
               });
               core.loadImageWithGlide(context, note.getPhotoUrl(), holder.firstPhotoView, null);
           }

           // Only "PUBLIC" and "PRIVATE" set the icon. Any other share type leaves the icon and
           // tag that a recycled row already had.
           switch (noteList.getNoteList().get(position).getShareType()) {
               case "PUBLIC":
                   holder.shareEyeIcon.setImageResource(R.drawable.eye2);
                   holder.shareEyeIcon.setTag("PUBLIC");
                   break;

               case "PRIVATE":
                   holder.shareEyeIcon.setImageResource(R.drawable.eye1);
                   holder.shareEyeIcon.setTag("PRIVATE");
                   break;
           }
       } else {


           // Same author lookup as position 0, but filling the family views.
           FamilyFriend familyFriend = friendDao.findById(noteList.getNoteList().get(position).getUserId());
           new FamilyUtil(context).checkIsFamily(familyFriend, noteList.getNoteList().get(position).getUserId(), core, context, holder.familyAvatar, holder.familyNickNameView);
           if (familyFriend != null && core.isNotEmpty(familyFriend.getNickname()) && core.isNotEmpty(familyFriend.getUserPicUri())) {
               holder.familyNickNameView.setText(familyFriend.getNickname());
               core.loadImageWithGlide(context, familyFriend.getUserPicUri(), holder.familyAvatar, null);
           } else {
                new FamilyUtil(context).loadUserInfo(context, core, noteList.getNoteList().get(position).getUserId(), holder.familyNickNameView, holder.familyAvatar);
           }

           if (note.getPhotoUrl() == null || note.getPhotoUrl().equals("")) {
               holder.familyPhotoContainer.setVisibility(View.GONE);
           } else {
               // The photo view itself must be shown again, because binding position 0 hides it
               // and the holder may be recycled.
               holder.familyPhotoContainer.setVisibility(View.VISIBLE);
               holder.familyPhotoView.setVisibility(View.VISIBLE);
               holder.familyPhotoContainer.getLayoutParams().height = core.loadScreenInfo().getScreenWidth() * 3 / 4;
               holder.familyPhotoContainer.getLayoutParams().width = core.loadScreenInfo().getScreenWidth() * 5 / 6;
               holder.familyPhotoContainer.setTag(note.getPhotoUrl());
               holder.familyPhotoContainer.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       // 進入內頁大圖
                       Intent intent = new Intent(context, FamilyMemoPhotoZoom.class);
                       intent.putExtra("photoUrl", view.getTag().toString());
                       context.startActivity(intent);
                   }
               });

               core.loadImageWithGlide(context, note.getPhotoUrl(), holder.familyPhotoView, null);
           }

           holder.createTimeView.setText(noteList.getNoteList().get(position).getRelativeDate(context));

           holder.contentView.setText(note.getContnet());
           // Because one layout serves both row kinds, every bind sets these visibilities.
           // Otherwise a recycled row would keep the other kind's layout.
           holder.firstNoteLayout.setVisibility(View.GONE);
           holder.footerLayout.setVisibility(View.VISIBLE);
           holder.bottomLayout.setVisibility(View.VISIBLE);
       }


    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notebookone1_item, parent, false);
        return new NoteViewHolder(v);
    }


    public void setNotes(NoteModel list) {
        // The adapter shows the caller's model itself, so later changes to it show on refresh.
        noteList = list;
        notifyDataSetChanged();
    }

    public void addPayLoad(NoteModel list) {
        // Appends the model's single payload note to the end of the current list.
        noteList.getNoteList().add(list.getPayLoad());
        notifyDataSetChanged();
    }

    public void addAllNotes(NoteModel list) {
        // Appends all of the given model's notes after the current ones, e.g. 1 plus 10 gives 11.
        noteList.getNoteList().addAll(list.getNoteList());
        notifyDataSetChanged();
    }

    public static class NoteViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout headerLayout, photoRowLayout, footerLayout;
        private LinearLayout contentLayout, firstNoteLayout;
        private FrameLayout bottomLayout;
        private ClickCircleImageView familyAvatar, firstAvatar;
        private FrameLayout firstPhotoContainer;
        private FrameLayout familyPhotoContainer;
        private ImageView familyPhotoView, firstPhotoView, shareEyeIcon;
        private PersonalInfoTextView firstNickNameView, familyNickNameView;
        private TextView firstDateTimeView, firstContentView, createTimeView, contentView;

        public NoteViewHolder(View v) {
            super(v);
            headerLayout = (LinearLayout) v.findViewById(R.id.noteBookOneLayout1);
            photoRowLayout = (LinearLayout) v.findViewById(R.id.noteBookOneLayout2);
            footerLayout = (LinearLayout) v.findViewById(R.id.noteBookOneLayout3);
            contentLayout = (LinearLayout) v.findViewById(R.id.noteBookOneLayout4);
            firstNoteLayout = (LinearLayout) v.findViewById(R.id.noteBookOneLayout5);
            bottomLayout = (FrameLayout) v.findViewById(R.id.noteBookOneLayout6);
            familyAvatar = (ClickCircleImageView) v.findViewById(R.id.noteBookFamilyPhoto);
            firstPhotoContainer = (FrameLayout) v.findViewById(R.id.firstPhotoLayout);
            familyPhotoContainer = (FrameLayout) v.findViewById(R.id.familyPhotoLayout);
            familyPhotoView = (ImageView) v.findViewById(R.id.familyPhoto);
            shareEyeIcon = (ImageView) v.findViewById(R.id.shareEye);
            firstNickNameView = (PersonalInfoTextView) v.findViewById(R.id.firstNickName);
            firstAvatar = (ClickCircleImageView) v.findViewById(R.id.firstPersonPhoto);
            firstDateTimeView = (TextView) v.findViewById(R.id.firstDateTime);
            firstPhotoView = (ImageView) v.findViewById(R.id.firstPhoto);
            firstContentView = (TextView) v.findViewById(R.id.firstContnet);
            familyNickNameView = (PersonalInfoTextView) v.findViewById(R.id.familyNickName);
            createTimeView = (TextView) v.findViewById(R.id.createTime);
            contentView = (TextView) v.findViewById(R.id.contentText);

            // Sizes are fractions of the screen height stored statically in WaCareMainActivity.
            // For 1600 px: header 200, photo row 120, content 80, avatar 160, bottom 40, and photo
            // limits of 1200 by 880.
            headerLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 1 / 8;
            photoRowLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 3 / 40;
            contentLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 1 / 20;
            familyAvatar.getLayoutParams().height = WaCareMainActivity.screenHeight * 1 / 10;
            bottomLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 1 / 40;
            firstPhotoView.setMaxHeight(WaCareMainActivity.screenHeight * 3 / 4);
            firstPhotoView.setMaxWidth(WaCareMainActivity.screenHeight * 11 / 20);
            familyPhotoView.setMaxHeight(WaCareMainActivity.screenHeight * 3 / 4);
            familyPhotoView.setMaxWidth(WaCareMainActivity.screenHeight * 11 / 20);
        }
    }
}
