/*
 * Shows a NoteModel's notes in a RecyclerView, one card per note. Each card shows the author's
 * name and picture, a relative date, a share icon, text cut to 100 characters and an optional
 * photo. Note content is parsed from JSON into NoteContentObjectModel, and the raw string is used
 * as the text when parsing fails. Row views store the adapter position in their tags, and the
 * click listeners read it back to choose which note to send, as JSON, to the detail, edit or
 * photo-zoom screens. Only the current user's own notes get a settings popup. Its delete path asks
 * for confirmation, calls the delete API, and removes the note by id once the server reports a
 * positive status.
 */
package app.family.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.db.friend.FamilyFriendDao;
import app.family3.FamilyUtil;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.selvedex.wacare.Family.FamilyMemoDetail;
import com.selvedex.wacare.Family.FamilyMemoPhotoZoom;
import com.selvedex.wacare.Family.FamilyMemoPost;
import com.selvedex.wacare.Family.Model.NoteContentObjectModel;
import com.selvedex.wacare.Family.Model.NoteModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.OverridePalette.ClickCircleImageView;
import com.selvedex.wacare.OverridePalette.PersonalInfoTextView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import network.WaCareApiClient;

import stream.ListStream;

public class FamilyMemoAdapter extends RecyclerView.Adapter<FamilyMemoAdapter.NoteViewHolder> {
    private Context context;
    private NoteModel noteModel;
    /**
     * Holds the most recently shown popup so that its menu listeners can dismiss it; each call to
     * showPopupMenu replaces it.
     */
    private PopupWindow popupWindow = null;
    private LayoutInflater inflater;
    private int selectedPosition = -1; // 保存選中的位置
    private Gson gson;
    // 從不同頁面進來時帶入的 type
    private String type;

    /**
     * Local friend records, queried once for each bound row to find the author's stored nickname
     * and picture.
     */
    private FamilyFriendDao familyFriendDao;
    private WaCareCore waCareCore;
    private String titleNickName;

    public static class NoteViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout noteBookLayout1;
        private LinearLayout noteBookLayout2;
        private ImageView shareEye;
        private TextView contentView;
        private PersonalInfoTextView nickName;
        private TextView noteDateTime;
        private ImageView notePhoto;
        private ClickCircleImageView personalPhoto;
        private ImageView memoSetting;
        private TextView continueReading;
        private FrameLayout notePhotoLayout;

        public NoteViewHolder(View view) {
            super(view);
            noteBookLayout1 = (LinearLayout) view.findViewById(R.id.noteBookLayout1);
            noteBookLayout2 = (LinearLayout) view.findViewById(R.id.noteBookLayout2);
            shareEye = (ImageView) view.findViewById(R.id.shareEye);
            continueReading = (TextView) view.findViewById(R.id.continueReading);
            contentView = (TextView) view.findViewById(R.id.noetBookContent);
            nickName = (PersonalInfoTextView) view.findViewById(R.id.nickName);
            noteDateTime = (TextView) view.findViewById(R.id.noteDateTime);
            notePhoto = (ImageView) view.findViewById(R.id.notePhoto);
            personalPhoto = (ClickCircleImageView) view.findViewById(R.id.personalPhoto);
            memoSetting = (ImageView) view.findViewById(R.id.myMemoSetting);
            notePhotoLayout = (FrameLayout) view.findViewById(R.id.notePhotoLayout);
            // Row sizes come from the static screen height. At 1920 pixels the two layouts are 240
            // and 192 tall, and the photo is capped at 1440 high and 1056 wide; the width cap is
            // also taken from the height.
            noteBookLayout1.getLayoutParams().height = WaCareMainActivity.screenHeight * 1 / 8;
            noteBookLayout2.getLayoutParams().height = WaCareMainActivity.screenHeight * 1 / 10;
            notePhoto.setMaxHeight(WaCareMainActivity.screenHeight * 3 / 4);
            notePhoto.setMaxWidth(WaCareMainActivity.screenHeight * 11 / 20);
        }
    }

    public FamilyMemoAdapter(Context context, NoteModel note, String others, String friendNickName) {
        noteModel = note;
        this.context = context;
        // Requires the application object to be WaCareCore; otherwise the cast throws.
        waCareCore = (WaCareCore) context.getApplicationContext();
        gson = new Gson();
        type = others;
        familyFriendDao = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao();
        titleNickName = friendNickName;
    }

    @Override
    public FamilyMemoAdapter.NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notebook_item, parent, false);
        return new NoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoteViewHolder viewHolder, final int position) {

        // Looks up the author in the local friend table; a null result sends the row to the
        // loadUserInfo path below.
        FamilyFriend familyFriend = familyFriendDao.findById(noteModel.getNoteList().get(position).getUserId());

        FamilyUtil UtilClass = new FamilyUtil(context);
        UtilClass.checkIsFamily(familyFriend, noteModel.getNoteList().get(position).getUserId(), waCareCore, context, viewHolder.personalPhoto, viewHolder.nickName);

        // Created before the try so that, when Gson throws on content that is not valid JSON, the
        // catch still has an object to hold the raw text.
        NoteContentObjectModel noteContentObjectModel = new NoteContentObjectModel();
        try {
            noteContentObjectModel = gson.fromJson(noteModel.getNoteList().get(position).getNoteContent(), NoteContentObjectModel.class);
        } catch (Exception e) {
            noteContentObjectModel.setContnet(noteModel.getNoteList().get(position).getNoteContent());
        }
        // Gson can also return null without throwing, so an empty model replaces it before any
        // getter is called.
        if (noteContentObjectModel == null) {
            noteContentObjectModel = new NoteContentObjectModel();
        }

        // The stored name and picture are used only when both are non-empty. Otherwise
        // FamilyUtil.loadUserInfo is given the user id and the two views to fill.
        if (familyFriend != null && waCareCore.isNotEmpty(familyFriend.getNickname()) && waCareCore.isNotEmpty(familyFriend.getUserPicUri())) {
            viewHolder.nickName.setText(familyFriend.getNickname());
            WaCareCore.loadImageWithGlide(context, familyFriend.getUserPicUri(), viewHolder.personalPhoto, null);
        } else new FamilyUtil(context).loadUserInfo(context, waCareCore, noteModel.getNoteList().get(position).getUserId(), viewHolder.nickName, viewHolder.personalPhoto);

        // Only notes written by the current client show the settings icon. Its tag holds the
        // position, which showPopupMenu copies to the edit and delete entries.
        if (noteModel.getNoteList().get(position).getUserId().equals(waCareCore.getClientModel().getClientID())) {
            viewHolder.memoSetting.setVisibility(View.VISIBLE);
            viewHolder.memoSetting.setTag(position);
            viewHolder.memoSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupMenu(view);
                }
            });
        } else {
            viewHolder.memoSetting.setVisibility(View.GONE);
        }
        viewHolder.noteDateTime.setText(noteModel.getNoteList().get(position).getRelativeDate(context));
        viewHolder.contentView.setText(noteContentObjectModel.getContnet());
        // Only PUBLIC and PRIVATE set the icon and its tag; any other share type sets neither.
        switch (noteModel.getNoteList().get(position).getShareType()) {
            case "PUBLIC":
                viewHolder.shareEye.setImageResource(R.drawable.eye2);
                viewHolder.shareEye.setTag("PUBLIC");
                break;
            case "PRIVATE":
                viewHolder.shareEye.setImageResource(R.drawable.eye1);
                viewHolder.shareEye.setTag("PRIVATE");
                break;
        }

        //顯示照片
        if (noteContentObjectModel.getPhotoUrl() == null || noteContentObjectModel.getPhotoUrl().equals("")) {
            viewHolder.notePhotoLayout.setVisibility(View.GONE);
        } else {
            viewHolder.notePhotoLayout.setVisibility(View.VISIBLE);
            // The photo frame is sized from the screen width; at 1080 pixels it is 810 tall and
            // 900 wide.
            viewHolder.notePhotoLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenWidth() * 3 / 4;
            viewHolder.notePhotoLayout.getLayoutParams().width = waCareCore.loadScreenInfo().getScreenWidth() * 5 / 6;
            // The URL is kept on the frame's tag, and the click listener reads it back from the
            // clicked view to pass to FamilyMemoPhotoZoom.
            viewHolder.notePhotoLayout.setTag(noteContentObjectModel.getPhotoUrl());
            WaCareCore.loadImageWithGlide(context, viewHolder.notePhotoLayout.getTag().toString(), viewHolder.notePhoto, null);
            viewHolder.notePhotoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FamilyMemoPhotoZoom.class);
                    intent.putExtra("photoUrl", view.getTag().toString());
                    context.startActivity(intent);
                }
            });
        }
        //內容
        if (viewHolder.contentView.getText().length() > 100) {
            viewHolder.contentView.setText(viewHolder.contentView.getText().toString().substring(0, 100) + "...");
            viewHolder.continueReading.setVisibility(View.VISIBLE);
        } else {
            viewHolder.continueReading.setVisibility(View.GONE);
        }

        // 點擊 itemView 進入備忘錄詳細頁
        viewHolder.itemView.setTag(position);
        // The clicked view's tag gives the position. The note at that index is sent as JSON,
        // together with the page type, the title nickname and the position string under
        // delItemCount. Request code 3 lets the hosting Activity handle the result, so context
        // must be an Activity for this cast.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, FamilyMemoDetail.class);
                intent.putExtra("noteModel", gson.toJson(noteModel.getNoteList().get(Integer.parseInt(view.getTag().toString()))));
                intent.putExtra("type", type);
                intent.putExtra("titleNickName", titleNickName);
                intent.putExtra("delItemCount", view.getTag().toString());
                ((Activity) context).startActivityForResult(intent, 3);
            }
        });
    }

    @Override
    public int getItemCount() {
        return noteModel.getNoteList().size();
    }

    public void updateNotes(NoteModel backUpdatedNoteModel) {
        noteModel = null;
        // A new NoteModel replaces the old one, so a reference obtained earlier from getNoteModel
        // no longer tracks the adapter's list.
        noteModel = new NoteModel();
        // The incoming notes are sorted newest first by create time and then added, and every row
        // is redrawn.
        noteModel.getNoteList().addAll(ListStream.of(backUpdatedNoteModel.getNoteList()).sorted((o1, o2) -> comparatorCreateDateDescending(o1, o2)).toList());
        notifyDataSetChanged();
    }

    public void removeNote(int position) {
        // 刪除 ArrayList 中的資料項次
        noteModel.getNoteList().remove(position);
        // 接著使用 notifyItemRemoved, notifyItemRangeChanged 更新 RecyclerView
        notifyItemRemoved(position);
        // Rebinding the rows from the removed position onward refreshes their position tags, which
        // the click and menu listeners use to index the list.
        notifyItemRangeChanged(position, noteModel.getNoteList().size());
    }

    public NoteModel getNoteModel() {
        return noteModel;
    }

    /**
     * Comparing o2 to o1 reverses the natural order of the create times, so later times come
     * first.
     */
    private static int comparatorCreateDateDescending(NoteModel.PayLoadModel o1, NoteModel.PayLoadModel o2) {
        //日期遞減
        return o2.getCreateTime().compareTo(o1.getCreateTime());
    }

    /**
     * Sends the delete request for this note id; the list changes only when a result arrives.
     */
    private void deleteNote(String delNoteId) {
        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // Only a positive status code removes the row. A zero or negative code, or a call
                // to onError, leaves the list unchanged.
                if (httpResult.getStatusCode() > 0) {
                    // Looks up the deleted note's current position by its id at the time the
                    // result arrives.
                    for (int i = 0; i < noteModel.getNoteList().size(); i++) {
                        if (delNoteId.equals(noteModel.getNoteList().get(i).getNoteId())) {
                            removeNote(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        WaCareApiClient.getInstance().deleteNote(apiObserver, delNoteId);
    }

    private PopupWindow showPopupMenu(View v) {
        try {
            inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.family_memo_main_greymore, null);
            TextView modifyNote = (TextView) view.findViewById(R.id.modifyNote);
            TextView deleteNote = (TextView) view.findViewById(R.id.deleteNote);
            // Both menu entries inherit the anchor's tag, which is the note's adapter position.
            modifyNote.setTag(v.getTag());
            deleteNote.setTag(v.getTag());
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // The popup is a square a quarter of the screen width on each side, for example 270 by
            // 270 at 1080 pixels.
            popupWindow = new PopupWindow(view, WaCareMainActivity.screenWidth * 1 / 4, WaCareMainActivity.screenWidth * 1 / 4, true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
            // A y offset of minus the anchor's height places the popup over the anchor rather than
            // below it.
            popupWindow.showAsDropDown(v, 0, -v.getHeight());
            popupWindow.update();

            //修改
            modifyNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses the menu, then opens FamilyMemoPost with the note as JSON and its
                    // position, using request code 2 for the hosting Activity's result handling.
                    popupWindow.dismiss();
                    Intent intent = new Intent(context, FamilyMemoPost.class);
                    intent.putExtra("noteModel", gson.toJson(noteModel.getNoteList().get(Integer.parseInt(view.getTag().toString()))));
                    intent.putExtra("type", type);
                    intent.putExtra("delItemCount", view.getTag().toString());
                    ((Activity) context).startActivityForResult(intent, 2);
                }
            });

            //刪除
            deleteNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    // Deletion waits for confirmation. The negative button carries the delete
                    // label and performs the deletion; the positive button carries the cancel
                    // label and only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getResources().getString(R.string.familyMemoDetail_Alert_OKToDeleteNote))
                            .setCancelable(false)
                            .setNegativeButton(context.getResources().getString(R.string.familyMemoDetail_Alert_delete), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // 刪除備忘錄
                                    deleteNote(noteModel.getNoteList().get(Integer.parseInt(view.getTag().toString())).getNoteId());
                                    // 將選中的位置保存到成員變數中
                                    selectedPosition = Integer.parseInt(view.getTag().toString());
                                }
                            }).setPositiveButton(context.getResources().getString(R.string.familyMemoDetail_Alert_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alertDialog = builder.create();
                    // The button colors are set in onShow because AlertDialog creates its buttons
                    // only once it is shown; cancel is orange and delete is red.
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.waCareOrange, null));
                            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.waCareRed, null));
                        }
                    });

                    // The title is colored with an HTML font tag that Html.fromHtml parses.
                    alertDialog.setTitle(Html.fromHtml("<font color='#F08327'>" + view.getContext().getResources().getString(R.string.familyMemoDetail_Alert_remind) + "</font>"));
                    alertDialog.show();
                }
            });
        } catch (Exception e) {
            // Any failure while building or showing the menu is only logged, and the previous
            // popupWindow value is returned.
            e.printStackTrace();
        }
        return popupWindow;
    }
}
