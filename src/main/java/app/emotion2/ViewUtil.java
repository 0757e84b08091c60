/*
 * Fills the views of emotion posts and of the cards shown alongside them. bindEmotionView is the
 * main path: it resolves creator and owner through the model's user-info map and the friend DAO,
 * then fills names, time, photo grid, share icon, mood face, expert link and body text, plus at
 * most one attached card. It also wires clicks to the detail screen, the memo menu and the reply
 * listener. showMemoMenu opens a popup whose delete entry hands off to MemoMenuClickListener. Each
 * public card method null-checks its inputs and posts a task to the container, and the task's
 * private configure method clears the container, inflates a layout, binds it through a holder and
 * adds it back. Every public method catches Exception and logs or prints it instead of passing it
 * to the caller.
 */
package app.emotion2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;

import app.consult.ExpertUtil;
import app.consult.ExpertViewUtil;
import app.display2.DeviceDao;
import app.db.friend.FamilyFriendDao;
import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.family3.ErrorUtil;
import app.family3.FamilyUtil;
import app.ui.ExpertLocationPopup;
import app.youtube.ArticleVideoLoader;
import app.youtube.PlayerReadyCallback;
import rxscheduler.MainThreadScheduler;
import rxview.ViewClicks;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Expert.viewHolder.ExpertMapViewHolder;
import com.selvedex.wacare.Family.EmotionMessageDetail.EmotionMessageAdapter;
import com.selvedex.wacare.Family.EmotionMessageDetail.EmotionMessageDetail;
import com.selvedex.wacare.Family.Model.Comment;
import com.selvedex.wacare.Family.Model.EmotionBasicUserInfo;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.Family.Model.HyperLinkPreviewModel;
import com.selvedex.wacare.Family.Model.ShowEmotionViewHolder;
import com.selvedex.wacare.Family.MyEmotionPost.MyEmotionPost;
import com.selvedex.wacare.Family.ViewHolder.ExternalLeftImageLinkHolder;
import com.selvedex.wacare.Family.ViewHolder.ExternalLinkHolder;
import com.selvedex.wacare.Family.ViewHolder.HealthRecommendArticleHolder;
import com.selvedex.wacare.Family.ViewHolder.PhotoListFiveViewHolder;
import com.selvedex.wacare.Family.ViewHolder.PhotoListFourViewHolder;
import com.selvedex.wacare.Family.ViewHolder.PhotoListOneViewHolder;
import com.selvedex.wacare.Family.ViewHolder.PhotoListThreeViewHolder;
import com.selvedex.wacare.Family.ViewHolder.PhotoListTwoViewHolder;
import com.selvedex.wacare.Family.dorteNia.ExamPhotoAlbumPhotoSlideActivity;
import com.selvedex.wacare.Home.HomeViewHolder.RecommendExpertViewHolder;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import util.Optional;

/**
 * Holds no fields; everything a deferred task or click handler needs is captured from the
 * arguments of the call that created it.
 */
public class ViewUtil {

  /**
   * Builds the left-image link card on the main thread through the container. The try covers only the null
   * checks and the submission. An exception thrown inside the task is not caught here.
   */
  public static void showLeftImageLinkAsync(Refreshable refreshable, ViewGroup viewGroup, Context context, HyperLinkPreviewModel hyperLinkPreviewModel, boolean isShowIvExternalLinkClose) {
    try {
      NullChecks.requireNonNull(refreshable);
      NullChecks.requireNonNull(viewGroup);
      NullChecks.requireNonNull(context);
      NullChecks.requireNonNull(hyperLinkPreviewModel);
      Runnable run = () -> {
        ViewGroup viewMain = viewGroup;
        Context con = context;
        boolean boo = isShowIvExternalLinkClose;
        HyperLinkPreviewModel model = hyperLinkPreviewModel;
        Refreshable func = refreshable;
        configureLeftImageLinkCard(viewMain, con, boo, model, func);
      };
      // View.post queues the task on the view's UI thread. Each task starts by clearing the
      // container, so if several calls queue tasks before any of them runs, the last task's card
      // is the one left showing.
      viewGroup.post(run);
    } catch(Exception e) {
      ErrorUtil.logError(e);
    }
  }

  /**
   * Picks the visibility icon from the share flag and whether the owner created the note. A null
   * or true isShare gives the friend icon. false with equal ids gives the only-me icon, and false
   * with different ids gives the each-other icon. For example, isShare=false, ownerId "a" and
   * creatorId "b" select the each-other icon.
   */
  public static void setCareNoteIcon(AppCompatImageView icon, Context context, Boolean isShare, WaCareCore baseModule, String ownerId, String creatorId) {
    try {
      NullChecks.requireNonNull(icon);
      NullChecks.requireNonNull(context);
      NullChecks.requireNonNull(baseModule);
      NullChecks.requireNonNull(ownerId);
      NullChecks.requireNonNull(creatorId);

      int resId = 0;

      if (CommonHelper.isNotNull(isShare)) {
        resId = R.drawable.ic_carenote_friend_normal_40x40; // 互相可見
        // isShare is unboxed only inside the isNotNull branch, so a null flag never reaches this
        // condition.
        if (!isShare && ownerId.equals(creatorId)) {
          resId = R.drawable.ic_carenote_onlyme_normal_40x40; // 只有自己可以看到
        } else if (!isShare) {
          resId = R.drawable.ic_carenote_eachother_normal_40x40; // 贈予記錄 (對方可看到)
        }
      } else {
        resId = R.drawable.ic_carenote_friend_normal_40x40; // 互相可見
      }
      CommonHelper.setImageRes(icon, resId);
    } catch(Exception e) {
      ErrorUtil.logError(e);
    }
  }

  /**
   * Fills one emotion post from the model. isDetail switches between the list form, which has
   * truncated text, a read-more marker and a click that opens the detail screen, and the detail
   * form, which has none of these. A null listener hides the reply button. Click handlers set here
   * run later, outside this method's try, so an exception they throw is not caught by it.
   */
  public static void bindEmotionView(ShowEmotionViewHolder emotionViewHolder, EmotionModel emotionModel,
                                     Context context, FamilyFriendDao familyFriendDao, WaCareCore baseModule,
                                      PlayerReadyCallback playerReadyCallback, Refreshable refreshable,
                                     EmotionDeleteCallback emotionDeleteCallback, int position, boolean isDetail, Lifecycle lifecycle,
                                     EmotionMessageAdapter.CommentActionListener listener) {
    try {
      NullChecks.requireNonNull(emotionViewHolder);
      NullChecks.requireNonNull(emotionModel);
      NullChecks.requireNonNull(context);
      NullChecks.requireNonNull(familyFriendDao);
      NullChecks.requireNonNull(baseModule);
      NullChecks.requireNonNull(playerReadyCallback);
      NullChecks.requireNonNull(refreshable);
      NullChecks.requireNonNull(emotionDeleteCallback);
      NullChecks.requireNonNull(position);
      NullChecks.requireNonNull(lifecycle);
      String onwerId = Optional.of(emotionModel).map(EmotionModel::getOwnerId).orElse("");
      // A blank creator id falls back to the owner. For example, creator "" and owner "u1" give
      // creatorId "u1", so the post counts as the owner's own post below.
      String creatorId = CommonHelper.isNotBlank(emotionModel.getCreatorId()) ? emotionModel.getCreatorId() : onwerId;
      // Names and picture URLs come from the model's user-info map, keyed by user id; a missing
      // map or entry leaves an empty string.
      String creatorNickName = Optional.of(emotionModel).map(EmotionModel::getBasicUserInfo)
              .map(x -> x.get(creatorId)).map(EmotionBasicUserInfo::getNickName)
              .orElse("");
      String ownerNickName = Optional.of(emotionModel).map(EmotionModel::getBasicUserInfo)
              .map(x -> x.get(onwerId)).map(EmotionBasicUserInfo::getNickName)
              .orElse("");

      String creatorPicUrl = Optional.of(emotionModel).map(EmotionModel::getBasicUserInfo)
              .map(x -> x.get(creatorId)).map(EmotionBasicUserInfo::getPicUrl)
              .orElse("");
      String ownerPicUrl = Optional.of(emotionModel).map(EmotionModel::getBasicUserInfo)
              .map(x -> x.get(onwerId)).map(EmotionBasicUserInfo::getPicUrl)
              .orElse("");

      FamilyUtil familyUtil = new FamilyUtil(context);
      FamilyFriend familyFriend = familyFriendDao.findById(creatorId);//家人或朋友
      // checkIsFamily receives the same picture and nickname views that the next two statements
      // write into, and it runs before those writes.
      familyUtil.checkIsFamily(familyFriend, creatorId, baseModule, context,
              emotionViewHolder.getEmotionPic(), emotionViewHolder.getEmotionNickName());//篩選家人或朋友
      emotionViewHolder.getEmotionNickName().setText(creatorNickName);
      WaCareCore.loadImageWithGlide(context, creatorPicUrl, emotionViewHolder.getEmotionPic(), null);
      // b is true when the creator posted on their own page. In that case the friend info row is
      // hidden and the nickname gets the wider limit.
      boolean b = creatorId.equals(onwerId);
      // The settings button is shown only when the signed-in client created the post, since that
      // button leads to the modify/delete menu.
      boolean isFromMySelf = creatorId.equals(baseModule.getClientModel().getClientID());
      CommonHelper.setVisibleFlag(emotionViewHolder.getMyEmotionSetting(), isFromMySelf);
      CommonHelper.setVisibilitySafe(emotionViewHolder.getLlFriendUserInfo(), b ? View.GONE: View.VISIBLE);

      emotionViewHolder.getEmotionDateTime().setText(baseModule.formatDateRelative(context,
              baseModule.formatTimestampUtc(emotionModel.getCreateTime())));

      if(b) {
        // Widths are computed in integer math, with the multiplication done first. A 1080 px
        // screen gives 1080*300/480 = 675 px here and 1080*135/480 = 303 px in the other branch.
        emotionViewHolder.getEmotionNickName().setMaxWidth(( baseModule.loadScreenInfo().getScreenWidth()*300 /480));
      } else {
        emotionViewHolder.getEmotionNickName().setMaxWidth((baseModule.loadScreenInfo().getScreenWidth()*135 /480));
        // When someone else posted on the owner's page, the owner's name is shown as well and goes
        // through the same family check, this time without a picture view.
        CommonHelper.setTextAsync(emotionViewHolder.getTvEmotionPostFriendName(), ownerNickName);
        FamilyFriend ownerFriend = familyFriendDao.findById(onwerId);//家人或朋友
        new FamilyUtil(context).checkIsFamily(ownerFriend, onwerId, baseModule, context,
                null, emotionViewHolder.getTvEmotionPostFriendName());
      }
      // The grid view is shown only for a non-empty list. showPhotoGrid gets the owner id, not the
      // creator id.
      if (CommonHelper.isNotEmptyCollection(emotionModel.getAffectPhotoList())) {
        emotionViewHolder.getLlEmotionPhotoList().setVisibility(View.VISIBLE);
        showPhotoGrid(emotionViewHolder.getLlEmotionPhotoList(), context, onwerId, emotionModel.getAffectPhotoList());
      } else {
        emotionViewHolder.getLlEmotionPhotoList().setVisibility(View.GONE);
      }
      // A null or zero count formats the label with an empty string. A count of 7 formats it with
      // "7".
      if(CommonHelper.isNull(emotionModel.getCount()) || emotionModel.getCount() == 0) {
        emotionViewHolder.getLeaveMessageCount().setText(context.getResources().getString(R.string.careNoteDetail_textView_leaveMessage, ""));
      } else {
        emotionViewHolder.getLeaveMessageCount().setText(context.getResources().getString(R.string.careNoteDetail_textView_leaveMessage, String.valueOf(emotionModel.getCount())));
      }
      // A missing share flag becomes true, which selects the friend icon in setCareNoteIcon.
      setCareNoteIcon(emotionViewHolder.getIvMyEmotionPermission(), context,
              Optional.of(emotionModel).map(EmotionModel::getIsShare).orElse(true), baseModule, onwerId, creatorId);
      // Levels 1 to 5 each set a face image and a text formatted with the owner's nickname. Any
      // other value, including the default 0, leaves both views unchanged.
      int physiologicalLevel = Optional.of(emotionModel).map(EmotionModel::getPhysiologicalLevel).orElse(0);
      switch (physiologicalLevel) {
        case 1:
          emotionViewHolder.getEmotionFaceContent().setText(String.format(context.getResources().getString(R.string.MyEmotion_Text_veryPoor), ownerNickName));
          emotionViewHolder.getEmotionFacePhoto().setImageResource(R.drawable.very_poor_on);
          break;
        case 2:
          emotionViewHolder.getEmotionFaceContent().setText(String.format(context.getResources().getString(R.string.MyEmotion_Text_notTooGood), ownerNickName));
          emotionViewHolder.getEmotionFacePhoto().setImageResource(R.drawable.not_too_good_on);
          break;
        case 3:
          emotionViewHolder.getEmotionFaceContent().setText(String.format(context.getResources().getString(R.string.MyEmotion_Text_general), ownerNickName));
          emotionViewHolder.getEmotionFacePhoto().setImageResource(R.drawable.general_on);
          break;
        case 4:
          emotionViewHolder.getEmotionFaceContent().setText(String.format(context.getResources().getString(R.string.MyEmotion_Text_notBad), ownerNickName));
          emotionViewHolder.getEmotionFacePhoto().setImageResource(R.drawable.not_bad_on);
          break;
        case 5:
          emotionViewHolder.getEmotionFaceContent().setText(String.format(context.getResources().getString(R.string.MyEmotion_Text_great), ownerNickName));
          emotionViewHolder.getEmotionFacePhoto().setImageResource(R.drawable.great_on);
          break;
      }

      // The hyperlinked form of the content is preferred when it is non-empty; the tag value and
      // the display text are both taken from whichever form is chosen.
      String ad = baseModule.isNotEmpty(emotionModel.getAffectContentHyperLink())
              ? emotionModel.getAffectContentHyperLink() : emotionModel.getAffectContent();

      // The tag value is used as an expert account; stripTags gives the text that is actually
      // displayed.
      String expertId = EmotionTextParser.extractTagValue(ad);

      String cc = EmotionTextParser.stripTags(ad);

      if(CommonHelper.isNotBlank(expertId)) {
        ExpertDao expertDao = ExpertDataBase.getInstance(context).expertDao();
        ExpertCategoryDao expertCategoryDao = ExpertDataBase.getInstance(context).expertCategoryDao();
        Expert expert = Optional.of(expertDao).map(x-> x.findByAccount(expertId))
                .orElse(null);
        // The consult line appears only when the tag is present and the account is found in the
        // local expert table; in every other case it is hidden.
        if (CommonHelper.isNotNull(expert)) {
          CommonHelper.setVisibilitySafe(emotionViewHolder.getTvEmotionConsult(), View.VISIBLE);
          String category = ExpertUtil.getCategoryName(context, expertCategoryDao, expert);
          CommonHelper.setHtmlText(emotionViewHolder.getTvEmotionConsult(), context.getString(R.string.careNotePost_textView_consult, expert.getConsultName(), category), false);
          emotionViewHolder.getTvEmotionConsult().setOnClickListener(v -> {
            // The click does nothing unless the expert has both a consult id and a category id,
            // because the detail screen is opened with the whole expert object.
            if (CommonHelper.isNotBlank(expert.getConsultId()) && CommonHelper.isNotBlank(expert.getCategoryId())) {
              //進入醫護人員頁
              Intent intent = new Intent(context, ExpertDetailActivity.class);
              intent.putExtra("expertInfo", expert);
              context.startActivity(intent);
            }
          });

        } else {
          CommonHelper.setVisibilitySafe(emotionViewHolder.getTvEmotionConsult(), View.GONE);
        }
      } else {
        CommonHelper.setVisibilitySafe(emotionViewHolder.getTvEmotionConsult(), View.GONE);
      }

      if (!isDetail) {
        // TextView applies its InputFilters in setText, so in list mode the body is cut at 100
        // characters and shown in at most 5 lines ending in an ellipsis.
        emotionViewHolder.getEmotionContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        emotionViewHolder.getEmotionContent().setEllipsize(TextUtils.TruncateAt.END);
        emotionViewHolder.getEmotionContent().setMaxLines(5);
      }

      // The HTML text is set first because Linkify scans the text already in the view for web
      // URLs.
      baseModule.setHtmlText(emotionViewHolder.getEmotionContent(), cc, context);

      Linkify.addLinks(emotionViewHolder.getEmotionContent(), Linkify.WEB_URLS);

      if (isDetail) { // detail 模式
        CommonHelper.setVisibleFlag(emotionViewHolder.getReadEmotionDeltail(), false);
      } else if (cc.trim().length() >= 100 || CommonHelper.countLines(cc) >= 5) {
        CommonHelper.setVisibleFlag(emotionViewHolder.getReadEmotionDeltail(), true);
      } else {
        CommonHelper.setVisibleFlag(emotionViewHolder.getReadEmotionDeltail(), false);
      }
      // At most one card is shown. A health article takes priority; a link preview is shown only
      // when the post has no photos; otherwise both containers are hidden.
      if(CommonHelper.isNotNull(emotionModel.getHealthArticleModel())) {
          emotionViewHolder.getLlExternalLinkView().setVisibility(View.GONE);
          emotionViewHolder.getLlRecommendationArticleMain().setVisibility(View.VISIBLE);
          addHealthArticleCard(playerReadyCallback, emotionViewHolder.getLlRecommendationArticleMain(), context, baseModule, emotionModel.getHealthArticleModel(), lifecycle);
      } else {
        if(CommonHelper.isEmptyCollection(emotionModel.getAffectPhotoList()) && CommonHelper.isNotNull(emotionModel.getHyperLinkPreviewModel())) {
          emotionViewHolder.getLlRecommendationArticleMain().setVisibility(View.GONE);
          emotionViewHolder.getLlExternalLinkView().setVisibility(View.VISIBLE);
          if(CommonHelper.isNotNull(emotionModel.getHyperLinkPreviewModel())) {
            addLinkCard(refreshable, emotionViewHolder.getLlExternalLinkView(), context, emotionModel.getHyperLinkPreviewModel(), false);
          }
        } else {
          emotionViewHolder.getLlExternalLinkView().setVisibility(View.GONE);
          emotionViewHolder.getLlRecommendationArticleMain().setVisibility(View.GONE);
        }
      }

      if (!isDetail) { // detail 模式不進入其他頁面
        // The model travels to the detail screen as JSON with the owner's nickname and the list
        // position. context is cast to Activity when the item is clicked, so it must be an
        // Activity.
        emotionViewHolder.itemView.setOnClickListener(v -> {
          Intent intent = new Intent();
          intent.setClass(v.getContext(), EmotionMessageDetail.class);
          intent.putExtra("emotionModel", new Gson().toJson(emotionModel));
          intent.putExtra("nickName", ownerNickName);
          intent.putExtra("position", position);
          ((Activity)  context).startActivityForResult(intent, 400);
        });
      }

      emotionViewHolder.getMyEmotionSetting().setOnClickListener(v -> {
        // Opened with fromDetail=false, so the menu may include the modify entry for the post's
        // creator.
        showMemoMenu(context, baseModule, emotionModel, emotionDeleteCallback, position, v, false);
      });
      if(listener != null) {
          emotionViewHolder.getAiReplyThis().setVisibility(View.VISIBLE);
        emotionViewHolder.getAiReplyThis().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply gets a new Comment holding the plain content, not the hyperlinked form
                // used for display.
                Comment comment = new Comment();
                comment.setContent(emotionModel.getAffectContent());
                listener.onReplyComment(comment);
            }
        });
          
      } else {
          emotionViewHolder.getAiReplyThis().setVisibility(View.GONE);
        }
        
    } catch(Exception e) {
      // An exception stops binding at that point, so views not yet reached keep whatever they
      // showed before.
      ErrorUtil.logError(e);
    }
  }

  /**
   * Shows a small popup anchored on v with a modify entry and a delete entry. fromDetail is
   * unboxed while the popup is built, so it must be non-null; a null or any other exception is
   * only printed, and no menu appears.
   */
  public static void showMemoMenu(Context context, WaCareCore baseModule, EmotionModel emotionModel, EmotionDeleteCallback emotionDeleteCallback, int position, View v, Boolean fromDetail) {

    try{
      // 创建一个decorview的对象来呈现下拉菜单
      LayoutInflater inflater = (LayoutInflater)context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View decorView = inflater.inflate(R.layout.family_memo_main_greymore, null);


      final TextView modifyNote = (TextView) decorView.findViewById(R.id.modifyNote);
      View deleteNote = (TextView) decorView.findViewById(R.id.deleteNote);
      String onwerId = Optional.of(emotionModel).map(EmotionModel::getOwnerId).orElse("");
      // Unlike bindEmotionView, there is no isNotBlank check before falling back to the owner id.
      String creatorId = Optional.of(emotionModel).map(EmotionModel::getCreatorId).orElse(onwerId);
      boolean isFromMySelf = creatorId
              .equals(baseModule.getClientModel().getClientID());
      // The popup size below comes from screen fractions, not from this measurement.
      decorView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

      // Width is a quarter of the screen. Height is screenHeight*120/800 exactly when the modify
      // entry is visible, and screenHeight*60/800 otherwise. On a 1080x1600 screen that gives 270
      // px wide and 240 px or 120 px tall.
      final PopupWindow popup = fromDetail ?
              new PopupWindow(decorView, baseModule.loadScreenInfo().getScreenWidth() / 4,
                  baseModule.loadScreenInfo().getScreenHeight()*60/800, true)
        : new PopupWindow(decorView, baseModule.loadScreenInfo().getScreenWidth() / 4,
              isFromMySelf ? baseModule.loadScreenInfo().getScreenHeight()*120/800 : baseModule.loadScreenInfo().getScreenHeight()*60/800, true);

      // Modify is offered only in the list and only to the post's creator, which matches the
      // taller popup size above.
      Boolean isVisibleModify = fromDetail ? false : isFromMySelf;
      CommonHelper.setVisibleFlag(modifyNote, isVisibleModify);

      popup.setTouchable(true);
      popup.setFocusable(true);
      popup.setOutsideTouchable(true);
      // The background is a BitmapDrawable with no bitmap, so a drawable is set without anything
      // drawn behind the menu.
      Drawable drawableBackground = new BitmapDrawable(context.getResources(), (Bitmap) null);

      popup.setBackgroundDrawable(drawableBackground);
      // showAsDropDown places the popup below the anchor; the negative y offset of the anchor's
      // height moves it up so its top lines up with the anchor's top.
      popup.showAsDropDown(v, 0, -v.getHeight());
      popup.update();

      // 为每个菜单按钮添加一个点击事件
      modifyNote.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The menu is dismissed before the editor opens. The editor gets the mode string, the
          // owner id and the model as JSON; context must be an Activity because of the cast.
          popup.dismiss();
          Intent intent = new Intent(context, MyEmotionPost.class);
          intent.putExtra("fromType", "MODIFY");
          intent.putExtra("FamilyId", emotionModel.getOwnerId());
          intent.putExtra("eomtionModel", new Gson().toJson(emotionModel));
          ((Activity)  context).startActivityForResult(intent, 2);
        }
      });
      // Delete does not act right away: MemoMenuClickListener closes this popup and asks for
      // confirmation first.
      deleteNote.setOnClickListener(new MemoMenuClickListener(popup, context, fromDetail, emotionModel, emotionDeleteCallback, position));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens the photo slide screen at imagePosition. The URL list is converted with toExamList and
   * sent as JSON together with a fixed album name and the album id.
   */
  public static void showPhotoSlide(Context context, String albumId, List<String> photoList, int imagePosition) {
    try {
      NullChecks.requireNonNull(context);
      NullChecks.requireNonNull(albumId);
      NullChecks.requireNonNull(photoList);

      Intent intent = new Intent(context, ExamPhotoAlbumPhotoSlideActivity.class);
      intent.putExtra("albumName","emotionLight");
      intent.putExtra("albumId", albumId);
      intent.putExtra("position", imagePosition);
      intent.putExtra("albumPhotoModelitem", new Gson().toJson(CommonHelper.toExamList(photoList)));
      context.startActivity(intent);
    } catch(Exception e) {
      ErrorUtil.logExceptionWithTag("===ViewUtil", "intentPhotoSlide", e);
    }
  }
  /**
   * Chooses a grid layout by photo count, one layout each for 1 to 4 photos and a shared layout
   * for 5 or more. Seven photos, for example, use the five layout and hand all seven URLs to its
   * holder.
   */
  public static void showPhotoGrid(ViewGroup linearLayout, Context context, String ownerId, List<String> photoList) {

    try {
      NullChecks.requireNonNull(linearLayout);
      NullChecks.requireNonNull(context);
      NullChecks.requireNonNull(ownerId);
      NullChecks.requireNonNull(photoList);
      // An empty list returns before the container is cleared, so any old grid stays.
      // bindEmotionView hides the container in that case anyway.
      if (CommonHelper.isEmptyCollection(photoList)) return;
      linearLayout.removeAllViews();
      View decorView;
      LayoutInflater inflater;
      DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());

      switch (photoList.size()) {
        case 1:
          inflater = LayoutInflater.from(context);
          decorView = inflater.inflate(R.layout.photo_view_one, null);
          // The holder is only created for its work on decorView.
          new PhotoListOneViewHolder(decorView, context, ownerId, deviceDao, photoList);
          break;
        case 2:
          inflater = LayoutInflater.from(context);
          decorView = inflater.inflate(R.layout.photo_view_two, null);
          // The holder is only created for its work on decorView.
          new PhotoListTwoViewHolder(decorView, context, ownerId, deviceDao, photoList);
          break;
        case 3:
          inflater = LayoutInflater.from(context);
          decorView = inflater.inflate(R.layout.photo_view_three, null);
          // The holder is only created for its work on decorView.
          new PhotoListThreeViewHolder(decorView, context, ownerId, deviceDao, photoList);
          break;
        case 4:
          inflater = LayoutInflater.from(context);
          decorView = inflater.inflate(R.layout.photo_view_four, null);
          // The holder is only created for its work on decorView.
          new PhotoListFourViewHolder(decorView, context, ownerId, deviceDao, photoList);
          break;
        default:
          inflater = LayoutInflater.from(context);
          decorView = inflater.inflate(R.layout.photo_view_five, null);
          // The holder is only created for its work on decorView.
          new PhotoListFiveViewHolder(decorView, context, ownerId, deviceDao, photoList);
      }

      // decorView is assigned on every switch path, including default, so exactly one grid view is
      // added.
      linearLayout.addView(decorView);
    } catch(Exception e) {
      ErrorUtil.logError(e);
    }
  }

  /**
   * Builds the map card on the main thread through the container. The expert must have a consult id.
   */
  public static void addExpertMapCard(ViewGroup viewGroup, Context context, WaCareCore baseModule, ExpertCategoryDao expertCategoryDao, Expert expert, ExpertLocationPopup expertLocationPopup) {
    try {
      NullChecks.requireNonNull(viewGroup);
      NullChecks.requireNonNull(context);
      NullChecks.requireNonNull(baseModule);
      NullChecks.requireNonNull(expertCategoryDao);
      NullChecks.requireNonNull(expert);
      NullChecks.requireNonNull(expert.getConsultId());
      NullChecks.requireNonNull(expertLocationPopup);
      Runnable run = () -> {
        ViewGroup viewMain = viewGroup;
        Context con = context;
        Expert ex = expert;
        WaCareCore core = baseModule;
        ExpertCategoryDao expertDao = expertCategoryDao;
        ExpertLocationPopup expertLocationPopup1 = expertLocationPopup;
        configureExpertMapCard(viewMain, con, ex, core, expertDao, expertLocationPopup1);
      };
      // Deferred in the same way as the other cards; the consult-id check above happens now,
      // before the task is queued.
      viewGroup.post(run);
    } catch(Exception e) {
      ErrorUtil.logError(e);
    }
  }

  /**
   * Builds the recommendation card on the main thread through the container. Only the container, context and
   * expert are checked; the other arguments reach the card as given.
   */
  public static void addExpertCard(ViewGroup viewGroup, Context context, WaCareCore baseModule, ExpertCategoryDao expertCategoryDao, ExpertExpertiseDao expertExpertiseDao, Expert expert) {
    try {
      NullChecks.requireNonNull(viewGroup);
      NullChecks.requireNonNull(context);
      NullChecks.requireNonNull(expert);
      Runnable run = () -> {
        ViewGroup viewMain = viewGroup;
        Context con = context;
        Expert ex = expert;
        WaCareCore core = baseModule;
        ExpertCategoryDao expertDao = expertCategoryDao;
        ExpertExpertiseDao expertExpertiseDao1 = expertExpertiseDao;
        configureExpertCard(viewMain, con, ex, core, expertDao, expertExpertiseDao1);
      };
      // baseModule and the two DAOs are captured as given and reach the binder inside the task.
      viewGroup.post(run);
    } catch(Exception e) {
      ErrorUtil.logError(e);
    }
  }

  /**
   * Builds the health article card on the main thread through the container. The article model is not checked
   * here.
   */
  public static void addHealthArticleCard(PlayerReadyCallback playerReadyCallback, ViewGroup viewGroup, Context context, WaCareCore baseModule, HealthArticleModel healthArticleModel, Lifecycle lifecycle) {
    try {
      // Besides the article model, baseModule, the callback and lifecycle are also captured
      // unchecked.
      NullChecks.requireNonNull(viewGroup);
      NullChecks.requireNonNull(context);
      Runnable run = () -> {
        ViewGroup viewMain = viewGroup;
        Context con = context;
        HealthArticleModel model = healthArticleModel;
        WaCareCore core = baseModule;
        PlayerReadyCallback call = playerReadyCallback;
        configureHealthArticleCard(viewMain, con, model, core, call, lifecycle);
      };
      viewGroup.post(run);
    } catch(Exception e) {
      ErrorUtil.logError(e);
    }
  }

  /**
   * Builds the URL preview card on the main thread through the container. Only the null checks and the
   * submission are covered by the try.
   */
  public static void addLinkCard(Refreshable refreshable, ViewGroup viewGroup, Context context, HyperLinkPreviewModel hyperLinkPreviewModel, boolean isShowIvExternalLinkClose) {
    try {
      NullChecks.requireNonNull(refreshable);
      NullChecks.requireNonNull(viewGroup);
      NullChecks.requireNonNull(context);
      NullChecks.requireNonNull(hyperLinkPreviewModel);
      Runnable run = () -> {
        ViewGroup viewMain = viewGroup;
        Context con = context;
        boolean boo = isShowIvExternalLinkClose;
        HyperLinkPreviewModel model = hyperLinkPreviewModel;
        Refreshable func = refreshable;
        configureUrlCard(viewMain, con, model, boo, func);
      };
      viewGroup.post(run);
    } catch(Exception e) {
      ErrorUtil.logError(e);
    }
  }

  private static void configureExpertMapCard(ViewGroup viewGroup, Context context, Expert expert, WaCareCore baseModule, ExpertCategoryDao expertCategoryDao, ExpertLocationPopup expertLocationPopup) {
    // The container is cleared before binding. If binding throws, the catch skips addView and the
    // container stays empty.
    viewGroup.removeAllViews();//清空子項
    View decorView;
    LayoutInflater inflater;
    DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());
    inflater = LayoutInflater.from(context);
    decorView = inflater.inflate(R.layout.expert_recommend_view, null);
    ExpertMapViewHolder expertMapViewHolder = new ExpertMapViewHolder(decorView, deviceDao);
    try {
      // Binding uses the application context, while the click below starts the detail screen with
      // the context passed in.
      ExpertViewUtil.bindExpertMapItem(expertMapViewHolder, expert, context.getApplicationContext(), baseModule, expertCategoryDao);
      expertMapViewHolder.getLlExpertView().setOnClickListener(v -> {
        Intent intent = new Intent(context, ExpertDetailActivity.class);
        intent.putExtra("expertInfo", expert);
        context.startActivity(intent);
      });
      expertMapViewHolder.getCancelButton().setOnClickListener(v -> {
        // The cancel button closes the location popup given by the caller, not anything this
        // method created.
        expertLocationPopup.dismiss();
      });
      viewGroup.addView(decorView);

    } catch (Exception e) {
      new CommonHelper().logMessage("===ViewUtil", "configureExpertViewHolder error:" + e, 4);
      e.printStackTrace();
    }
  }

  private static void configureExpertCard(ViewGroup viewGroup, Context context, Expert expert, WaCareCore baseModule, ExpertCategoryDao expertCategoryDao, ExpertExpertiseDao expertExpertiseDao) {
    // Same flow as the map card: clear, inflate, bind in a try, and add only after binding
    // succeeds.
    viewGroup.removeAllViews();//清空子項
    View decorView;
    LayoutInflater inflater;
    DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());
    inflater = LayoutInflater.from(context);
    decorView = inflater.inflate(R.layout.expert_recommend_card_view, null);

    RecommendExpertViewHolder recommendExpertViewHolder = new RecommendExpertViewHolder(decorView, deviceDao);
    try {
      ExpertViewUtil.bindRecommendExpert(recommendExpertViewHolder, expert, context.getApplicationContext(), baseModule, expertCategoryDao, expertExpertiseDao);
      recommendExpertViewHolder.getCvExpertRecommendView().setOnClickListener(v -> {
        Intent intent = new Intent(context, ExpertDetailActivity.class);

        intent.putExtra("expertInfo", expert);
        context.startActivity(intent);
      });
      viewGroup.addView(decorView);

    } catch (Exception e) {
      new CommonHelper().logMessage("===ViewUtil", "configureExpertViewHolder error:" + e, 4);
      e.printStackTrace();
    }
  }

  /**
   * Task body for addHealthArticleCard. Exceptions here are not caught by this method.
   */
  private static void configureHealthArticleCard(ViewGroup viewGroup, Context context, HealthArticleModel healthArticleModel, WaCareCore baseModule, PlayerReadyCallback playerReadyCallback, Lifecycle lifecycle) {
    viewGroup.removeAllViews();//清空子項
    View decorView;
    LayoutInflater inflater;
    DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());
    inflater = LayoutInflater.from(context);
    decorView = inflater.inflate(R.layout.health_new_recommend_article, null);
    HealthRecommendArticleHolder healthRecommendArticleHolder = new HealthRecommendArticleHolder(decorView, deviceDao);
    // Text and source are bound before the video, and the view joins the container only after both
    // steps; the last numeric arguments are passed through to those binders unchanged.
    CommonHelper.setBackgroundRes(healthRecommendArticleHolder.getLlAiAirticleMain(), R.color.waCare_ffffff);
    new FamilyUtil(context).bindHealthArticle(healthRecommendArticleHolder.getTvAiArticleTitle(),
            healthRecommendArticleHolder.getTvAiArticleContent(), healthRecommendArticleHolder.getTvSource(),
            healthRecommendArticleHolder.getTvOrginalUrl(), healthArticleModel, baseModule, context, 3);
    new ArticleVideoLoader().bindArticleVideo(playerReadyCallback, healthArticleModel,
            context, baseModule, healthRecommendArticleHolder.getYoutubePlayerView(),
            healthRecommendArticleHolder.getVsYoutubeVideo(), healthRecommendArticleHolder.getIvArticlePic(), lifecycle, 20);
    viewGroup.addView(decorView);
  }
  /**
   * Fills the URL preview card: a cover picture when there is one, title, content and a source
   * host, then click handling for the two close icons and the card body.
   */
  private static void configureUrlCard(ViewGroup viewGroup, Context context, HyperLinkPreviewModel hyperLinkPreviewModel, boolean isShowIvExternalLinkClose, Refreshable refreshable) {
    viewGroup.removeAllViews();//清空子項
    View decorView;
    LayoutInflater inflater;
    DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());
    inflater = LayoutInflater.from(context);
    decorView = inflater.inflate(R.layout.url_card_view, null);
    ExternalLinkHolder externalLinkHolder = new ExternalLinkHolder(decorView, deviceDao);
    if(CommonHelper.isNotBlank(hyperLinkPreviewModel.getCoverPhoto())) {
      CommonHelper.setVisibleFlag(externalLinkHolder.getIvExternalLinkPic(), true);
      CommonHelper.loadAvatar(context, hyperLinkPreviewModel.getCoverPhoto(), externalLinkHolder.getIvExternalLinkPic(), null);
    } else {
      CommonHelper.setVisibleFlag(externalLinkHolder.getIvExternalLinkPic(), false);
    }
    // With the close flag on, a non-blank cover shows the picture's close icon; a blank cover
    // shows the article close icon instead. With the flag off, neither is shown.
    boolean visible = isShowIvExternalLinkClose && CommonHelper.isNotBlank(hyperLinkPreviewModel.getCoverPhoto());
    // Only one of the two close icons is shown, depending on whether there is a cover photo.
    CommonHelper.setVisibleFlag(externalLinkHolder.getIvExternalLinkClose(), visible);
    boolean visible2 = isShowIvExternalLinkClose && CommonHelper.isBlank(hyperLinkPreviewModel.getCoverPhoto());
    CommonHelper.setVisibleFlag(externalLinkHolder.getIvArticleClose(), visible2);

    CommonHelper.setTextAsync(externalLinkHolder.getTvExternalLinkTitle(), Optional.of(hyperLinkPreviewModel.getHead()).orElse(""));
    CommonHelper.setTextAsync(externalLinkHolder.getTvExternalLinkContent(), Optional.of(hyperLinkPreviewModel.getContent()).orElse(""));
    if(CommonHelper.isNotBlank(hyperLinkPreviewModel.getUrl())) { // Remove leading www. prefix
      String host;
      try {
        host = new URI(hyperLinkPreviewModel.getUrl()).getHost();
        if (host == null) host = hyperLinkPreviewModel.getUrl();
        else if (host.startsWith("www.")) host = host.substring(4);
      } catch (URISyntaxException ex) {
        ex.printStackTrace();
        host = Optional.of(hyperLinkPreviewModel.getUrl()).orElse("");
      }
      CommonHelper.setTextAsync(externalLinkHolder.getTvExternalLinkSource(), host);
    }
    // The view is added before the click streams are set up; the close icons and the card body are
    // all inside decorView.
    viewGroup.addView(decorView);
    // throttleFirst passes the first click and drops any others within the next 300 ms. Taps at 0,
    // 100 and 350 ms therefore deliver those at 0 and 350. Both close icons call onRefresh2 on the
    // main thread.
    CommonHelper.disposeSafely(ViewClicks.clicks(externalLinkHolder.getIvExternalLinkClose())
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .observeOn(MainThreadScheduler.get())
            .subscribe(x -> {
              refreshable.onRefresh2();
            }));
    CommonHelper.disposeSafely(ViewClicks.clicks(externalLinkHolder.getIvArticleClose())
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .observeOn(MainThreadScheduler.get())
            .subscribe(x -> {
              refreshable.onRefresh2();
            }));
    CommonHelper.disposeSafely(ViewClicks.clicks(externalLinkHolder.getCvExternalLinkView())
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .observeOn(MainThreadScheduler.get())
            .subscribe(x -> {
              // The URL is read at click time from the model. A blank URL does nothing, and if no
              // app can view it, ActivityNotFoundException is caught and nothing opens.
              String url = Optional.of(hyperLinkPreviewModel.getUrl()).orElse("");
              if(CommonHelper.isNotBlank(url)) {
                try {
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse(url));
                  context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                  String message = e.getMessage();
                }
              }

            }));
  }

  /**
   * Fills the left-image variant of the link card. It has a single close icon driven only by the
   * flag, and a cover is shown only when it starts with "http", which also admits "https".
   */
  private static void configureLeftImageLinkCard(ViewGroup viewGroup, Context context, boolean isShowIvExternalLinkClose, HyperLinkPreviewModel hyperLinkPreviewModel, Refreshable refreshable) {
    ViewGroup viewMain = viewGroup;
    viewMain.removeAllViews();//清空子項
    View decorView;
    LayoutInflater inflater;
    DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());
    inflater = LayoutInflater.from(context);
    decorView = inflater.inflate(R.layout.url_left_image_card_view, null);
    ExternalLeftImageLinkHolder externalLeftImageLinkHolder = new ExternalLeftImageLinkHolder(decorView, deviceDao);
    CommonHelper.setVisibleFlag(externalLeftImageLinkHolder.getIvExternalLinkClose(), isShowIvExternalLinkClose);
    // A cover that is non-blank but does not start with "http", such as a relative path, hides the
    // picture instead of trying to load it.
    if(CommonHelper.isNotBlank(hyperLinkPreviewModel.getCoverPhoto())
            && hyperLinkPreviewModel.getCoverPhoto().startsWith("http")) {
      CommonHelper.setVisibleFlag(externalLeftImageLinkHolder.getIvExternalLinkPic(), true);
      CommonHelper.loadAvatar(context, hyperLinkPreviewModel.getCoverPhoto(), externalLeftImageLinkHolder.getIvExternalLinkPic(), null);
    } else {
      CommonHelper.setVisibleFlag(externalLeftImageLinkHolder.getIvExternalLinkPic(), false);
    }
    CommonHelper.setTextAsync(externalLeftImageLinkHolder.getTvExternalLinkTitle(), Optional.of(hyperLinkPreviewModel.getHead()).orElse(""));
    CommonHelper.setTextAsync(externalLeftImageLinkHolder.getTvExternalLinkContent(), Optional.of(hyperLinkPreviewModel.getContent()).orElse(""));
    if(CommonHelper.isNotBlank(hyperLinkPreviewModel.getUrl())) { // Remove leading www. prefix
      String host;
      try {
        host = new URI(hyperLinkPreviewModel.getUrl()).getHost();
        if (host == null) host = hyperLinkPreviewModel.getUrl();
        else if (host.startsWith("www.")) host = host.substring(4);
      } catch (URISyntaxException ex) {
        ex.printStackTrace();
        host = Optional.of(hyperLinkPreviewModel.getUrl()).orElse("");
      }
      CommonHelper.setTextAsync(externalLeftImageLinkHolder.getTvExternalLinkSource(), host);
    }
    viewGroup.addView(decorView);
    // The close icon's clicks are throttled in the same 300 ms window as the URL card and trigger
    // onRefresh2.
    CommonHelper.disposeSafely(ViewClicks.clicks(externalLeftImageLinkHolder.getIvExternalLinkClose())
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .observeOn(MainThreadScheduler.get())
            .subscribe(x -> {
              refreshable.onRefresh2();
            }));

    // Opens the model's URL with ACTION_VIEW; a blank URL or a missing handler leaves the screen
    // unchanged.
    CommonHelper.disposeSafely(ViewClicks.clicks(externalLeftImageLinkHolder.getCvExternalLinkView())
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .observeOn(MainThreadScheduler.get())
            .subscribe(x -> {
              String url = Optional.of(hyperLinkPreviewModel.getUrl()).orElse("");
              if(CommonHelper.isNotBlank(url)) {
                try {
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse(url));
                  context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                  String message = e.getMessage();
                }
              }
            }));

  }
}
