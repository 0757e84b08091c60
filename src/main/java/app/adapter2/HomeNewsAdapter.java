/*
 * Drives the home news feed list: each row in the model's data list carries a view type that picks
 * a layout in onCreateViewHolder and a bind method in onBindViewHolder. The bind methods do not
 * read row content directly. They look it up in JSON side maps on the same model (affect, first,
 * photo album and photo maps, groupName), using the row's join key, feed id or group id as the
 * key. replaceData, prependData and appendData add rows and merge the matching side-map entries,
 * and they cap the list at three pages by trimming the end opposite to the one being filled. When
 * appendData trims the front, it pushes the first removed row key onto a stack that popRowKey
 * reads back. Owner names and pictures come from the local friend table, with a server fetch as a
 * fallback, and group and owner clicks open a group chat or start a video call.
 */
package app.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.UserInfoRepository;

import app.api2.FamilyService;
import app.db.friend.FamilyFriendDao;
import app.emotion2.EmotionDeleteCallback;
import app.emotion2.Refreshable;
import app.emotion2.ViewUtil;
import app.feed.holder.AdViewHolder;
import app.feed.holder.FirstNewsFeedViewHolder;
import app.feed.holder.HomeViewHolder2;
import app.feed.holder.MmoViewHolder;
import app.feed.holder.MyAlbumViewHolder;
import app.feed.holder.MyLikeViewHolder;
import app.feed.holder.NoneViewHolder;
import app.family3.FamilyUtil;
import app.net.NetworkUtil;
import app.youtube.PlayerReadyCallback;

import observer.ApiObserver;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.Family.FamilyPhotoAlbumHistory2;
import com.selvedex.wacare.Family.FamilyPhotoAlbumPhotoSlide;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.Family.Model.ShowEmotionViewHolder;
import com.selvedex.wacare.Family.Model.StartCallModel;
import com.selvedex.wacare.Family.Model.UserInfoListModel;
import com.selvedex.wacare.Family.chatroom.familyGroup.FamilyGroupChatRoomActivity;
import com.selvedex.wacare.Home.FirstNewsFeedActivity;
import com.selvedex.wacare.Home.Model.HomeNewsModelV2;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

import app.consult.call.CallIntentBuilder;

/**
 * Besides adapting rows, it serves as the player-ready, refresh and emotion-delete callback, and
 * bindEmotion passes it to ViewUtil.bindEmotionView in three roles.
 */
public class HomeNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlayerReadyCallback, Refreshable, EmotionDeleteCallback {
    private Context context;
    private WaCareCore waCare;
    /**
     * The single backing model: the data list sets the count and view types, and the side maps
     * resolve each row's content. The merge methods only add or overwrite keys in these maps and
     * never clear them.
     */
    private HomeNewsModelV2 newsModel = null;
    private FamilyFriendDao friendDao;
    private Gson gson;
    /**
     * Used as a LIFO stack: appendData pushes the key of the first row it drops from the front,
     * and popRowKey returns the most recent one.
     */
    private List<String> rowKeyStack;
    private Lifecycle lifecycle;
    /**
     * Rows in one page. prependData and appendData keep the list at no more than pageSize * 3
     * rows.
     */
    private int pageSize = 0;
    /**
     * Key of the first row of the latest batch given to replaceData or appendData (prependData
     * leaves it alone), returned by getRowKey2.
     */
    private String rowKey = "";
    /**
     * Set by onPlayerReady.
     */
    private YouTubePlayer youTubePlayer;

    public HomeNewsAdapter(Context context, HomeNewsModelV2 newsModel, int pageSize, Lifecycle lifecycle) {
        // Logs the whole incoming model serialized as JSON with level 2.
        new CommonHelper().logMessage("===HomeAdapter", "===HomeAdapter mData:" + new Gson().toJson(newsModel), 2);
        this.context = context;
        this.waCare = (WaCareCore) context.getApplicationContext();
        this.newsModel = new HomeNewsModelV2();
        // The adapter keeps the caller's model object itself, so every merge and removal below
        // mutates that object in place.
        this.newsModel = newsModel;
        this.lifecycle = lifecycle;

        // Friend lookups go through the app-wide database instance, which is obtained with the
        // application context.
        friendDao = FamilyFriendDataBase.getInstance(this.context.getApplicationContext()).getFamilyFriendDao();
        gson = new Gson();
        rowKeyStack = new ArrayList<>();
        this.pageSize = pageSize;
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the model's data list, so any change to that list must be
        // followed by a notify call before the list is laid out again.
        return newsModel.getData().size();
    }


    @Override
    public int getItemViewType(int position) {
        // The type stored on the row drives both switches: -1 none, 2 like, 3 album, 4 group
        // message, 5 home2, 8 emotion, 9 first news, 10 native ad.
        return newsModel.getData().get(position).getViewType();
    }

    /**
     * 群組動態（暱稱與群組名稱）
     */
    @SuppressLint("StringFormatMatches")
    private void bindMmo(MmoViewHolder holder, int position) {
        // A local friend with a non-empty nickname is bound at once from local data. Any other
        // case goes to loadUserInfo, which fetches the owner from the server.
        FamilyFriend familyFriend = friendDao.findById(newsModel.getData().get(position).getOwnerId());
        if (familyFriend != null && !familyFriend.getNickname().equals("")) {
            // The string template receives the nickname and the group name. The group name is
            // looked up in the groupName map by the row's group id, and Html.fromHtml renders any
            // markup in the template.
            holder.getMmoContent().setText(Html.fromHtml(String.format(context.getResources().getString(R.string.HomeHealthNewsMain_Text_mmoContent), familyFriend.getNickname(), newsModel.getGroupName().get(newsModel.getData().get(position).getGroupId()).getAsString())));
            WaCareCore.loadImageWithGlide(context, familyFriend.getUserPicUri(), holder.getMmoPhoto(), null);
            // Clearing this tag drops any token left by an earlier loadUserInfo call on this
            // recycled holder, so a late server reply no longer matches and cannot overwrite this
            // binding.
            holder.getMmoContent().setTag(null);
            // Tag format is "name:id". openGroupChat splits on the last ':', so this relies on the
            // group id holding no colon.
            holder.getMmoGroupView().setTag(newsModel.getGroupName().get(newsModel.getData().get(position).getGroupId()).getAsString() + ":" + newsModel.getData().get(position).getGroupId());
            holder.getMmoGroupView().setOnClickListener(view -> openGroupChat(view));
            holder.getMmoOwnerView().setTag(newsModel.getData().get(position).getOwnerId());
            // The listener is always replaced, never left as is: the owner's own posts get a
            // no-op, and other owners get a call to the id stored in the tag, so a recycled holder
            // cannot keep an old target.
            boolean isOwner = waCare.getClientModel().getClientID().equals(newsModel.getData().get(position).getOwnerId());
            holder.getMmoOwnerView().setOnClickListener(isOwner ? new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            } : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startCall(view.getTag().toString());
                }
            });
        } else {
            // Passes the already resolved group name and group id so the fetched result can fill
            // the same text and build the same "name:id" tag.
            loadUserInfo(newsModel.getData().get(position).getOwnerId(), newsModel.getGroupName().get(newsModel.getData().get(position).getGroupId()).getAsString(), holder.getMmoContent(), holder.getMmoPhoto(), holder.getMmoGroupView(), holder.getMmoOwnerView(), newsModel.getData().get(position).getGroupId());
        }
    }

    /**
     * 開啟群組聊天室，tag 格式為「群組名稱:群組ID」
     */
    private void openGroupChat(View v) {
        // The regex splits only on the last colon, because the lookahead requires no further colon
        // after it. For example, "Family:A:12" gives ["Family:A", "12"], so the group name itself
        // may contain colons.
        String[] groupNameAndID = v.getTag().toString().split(":(?=[^:]*$)");
        Intent intent = new Intent();
        // Only the name and the id are set on the profile passed to the chat room, under the app's
        // group-model extra key.
        GroupListProfile m = new GroupListProfile();
        m.setGroupName(groupNameAndID[0]);
        m.setFamilyGroupId(groupNameAndID[1]);
        intent.putExtra(waCare.getExtraTagModel().getGroupModelTag(), m);
        intent.setClass(context, FamilyGroupChatRoomActivity.class);
        context.startActivity(intent);
    }

    /**
     * 相簿
     */
    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    private void bindAlbum(MyAlbumViewHolder holder, int position) {
        FamilyFriend familyFriend = friendDao.findById(newsModel.getData().get(position).getOwnerId());
        // These params are changed in place. Hidden rows get GONE and zero size, and the visible
        // path further down restores the sizes, because holders are recycled between rows.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        new FamilyUtil(context).checkIsFamily(familyFriend, newsModel.getData().get(position).getOwnerId(), waCare, context, holder.getFamilyPic(), holder.getHomeAlbumName());

        /**沒有照片時隱藏此項目，後面也取不到第一張照片*/
        if (newsModel.getPhoto().getPhotoMap().getAsJsonArray(newsModel.getData().get(position).getNewsFeedId()).size() < 1) {
            holder.itemView.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
            return;
        }

        // The album id is taken from the first photo in the row's photo array, which is keyed by
        // the row's feed id, and then serves as the key into the album map.
        String albumKey = newsModel.getPhoto().getPhotoMap().getAsJsonArray(newsModel.getData().get(position).getNewsFeedId()).get(0).getAsJsonObject().get("albumId").getAsString();
        // A row whose album is missing from the album map is hidden the same way as a row with no
        // photos.
        if (!newsModel.getPhoto().getAlbumMap().has(albumKey)) {
            holder.itemView.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
            return;
        }

        // This reset is needed because a recycled holder may have been hidden by an earlier row.
        holder.itemView.setVisibility(View.VISIBLE);
        params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        params.width = RecyclerView.LayoutParams.MATCH_PARENT;
        JsonObject albumData = newsModel.getPhoto().getAlbumMap();
        String albumName = albumData.getAsJsonObject(albumKey).get("albumName").getAsString();

        // The local friend is used only when both its nickname and its picture URI are non-empty.
        // Otherwise FamilyUtil fills the name and picture views itself.
        if (familyFriend != null && waCare.isNotEmpty(familyFriend.getNickname()) && waCare.isNotEmpty(familyFriend.getUserPicUri())) {
            holder.getHomeAlbumName().setText(familyFriend.getNickname());
            WaCareCore.loadImageWithGlide(context, familyFriend.getUserPicUri(), holder.getFamilyPic(), null);
        } else
            new FamilyUtil(context).loadUserInfo(context, waCare, newsModel.getData().get(position).getOwnerId(), holder.getHomeAlbumName(), holder.getFamilyPic());
        holder.getHomeAlbumContent().setText(Html.fromHtml(String.format(context.getResources().getString(R.string.HomeHealthNewsMain_Text_albumContent), albumName)));

        // A memo longer than 100 characters is cut to its first 100 followed by "..." and shows
        // the "more" button. For example, a memo of 150 characters shows 100 characters plus
        // "...". An empty memo hides the memo section.
        if ((albumData.getAsJsonObject(albumKey).get("memo").getAsString() != null) && (!albumData.getAsJsonObject(albumKey).get("memo").getAsString().equals(""))) {
            holder.getHomeAlmumLayout4().setVisibility(View.VISIBLE);
            holder.getAlbumMemoTx().setText(albumData.getAsJsonObject(albumKey).get("memo").getAsString());
            if (albumData.getAsJsonObject(albumKey).get("memo").getAsString().length() > 100) {
                holder.getAlbumMemoTx().setText(albumData.getAsJsonObject(albumKey).get("memo").getAsString().substring(0, 100) + "...");
                holder.getAlbumMemoTxMore().setVisibility(View.VISIBLE);
            } else {
                holder.getAlbumMemoTx().setText(albumData.getAsJsonObject(albumKey).get("memo").getAsString());
                holder.getAlbumMemoTxMore().setVisibility(View.GONE);
            }
        } else {
            holder.getHomeAlmumLayout4().setVisibility(View.GONE);
            holder.getAlbumMemoTxMore().setVisibility(View.GONE);
        }
        // The count is compared as a string. "0" shows the plain leave-message label, and any
        // other value is put into the plural label.
        final String guestBookPubText = albumData.getAsJsonObject(albumKey).get("count").getAsString();
        if (guestBookPubText.equals("0")) {
            holder.getLeaveMessageCount().setText(context.getResources().getString(R.string.MyEmotion_Text_leaveMessage));
        } else {
            holder.getLeaveMessageCount().setText(context.getResources().getString(R.string.MyEmotion_Text_leaveMessagelural, albumData.getAsJsonObject(albumKey).get("count").getAsString()));
        }
        // The row's create time is formatted as UTC and then turned into a relative-day label.
        holder.getHomeAlbumTime().setText(waCare.getRelativeDayLabel(context, waCare.formatTimestampUtc(newsModel.getData().get(position).getCreateTime())));
        // The pager is reset and gets a new adapter on every bind, built from this row's photo
        // array and album object, so it never shows a previous row's photos.
        holder.getHomeAlbumViewPager().setCurrentItem(0);
        holder.getHomeAlbumViewPager().setPageMargin(10);
        holder.getHomeAlbumViewPager().setAdapter(new AlbumPagerAdapter(context, newsModel.getPhoto().getPhotoMap().getAsJsonArray(newsModel.getData().get(position).getNewsFeedId()), newsModel.getPhoto().getAlbumMap().getAsJsonObject(albumKey)));
        // The "more" button and the layout below it open the same album history screen with view
        // type index 3 and the album JSON. Both capture albumKey from this bind.
        holder.getAlbumMemoTxMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FamilyPhotoAlbumHistory2.class);
                intent.putExtra("albumPhotoType", FamilyPhotoAlbumPhotoSlide.viewTypes[3]);
                intent.putExtra("albumItem", gson.toJson(newsModel.getPhoto().getAlbumMap().getAsJsonObject(albumKey)));
                context.startActivity(intent);
            }
        });

        holder.getHomeAlmumLayout5().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FamilyPhotoAlbumHistory2.class);
                intent.putExtra("albumPhotoType", FamilyPhotoAlbumPhotoSlide.viewTypes[3]);
                intent.putExtra("albumItem", gson.toJson(newsModel.getPhoto().getAlbumMap().getAsJsonObject(albumKey)));
                context.startActivity(intent);
            }
        });
    }

    /**
     * 按讚動態
     */
    private void bindLikeNews(MyLikeViewHolder holder, int position) {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(holder.itemView.getContext());
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        FamilyFriend familyFriend = friendDao.findById(newsModel.getData().get(position).getOwnerId());
        // checkIsFamily runs before the branch below with the picture and nickname views.
        new FamilyUtil(context).checkIsFamily(familyFriend, newsModel.getData().get(position).getOwnerId(), waCare, context, holder.getLikePic(), holder.getLikeNickName());
        // Only in this branch are the nickname and picture set, each falling back to "" if null,
        // and only here is the time label filled.
        if (familyFriend != null) {
            String nickName = util.Optional.ofNullable(familyFriend).map(FamilyFriend::getNickname).orElse("");
            holder.getLikeNickName().setText(nickName);
            holder.getLikeTime().setText(waCare.getRelativeDayLabel(context, waCare.formatTimestampUtc(newsModel.getData().get(position).getCreateTime())));
            WaCareCore.loadImageWithGlide(context, util.Optional.ofNullable(familyFriend).map(FamilyFriend::getUserPicUri).orElse(""), holder.getLikePic(), null);
        } else {
            // The server lookup runs only when the row has a non-empty owner id.
            if (waCare.isNotEmpty(newsModel.getData().get(position).getOwnerId()))
                new FamilyUtil(context).loadUserInfo(context, waCare, newsModel.getData().get(position).getOwnerId(), holder.getLikeNickName(), holder.getLikePic());
        }
    }

    /**
     * 心情動態
     */
    private void bindEmotion(ShowEmotionViewHolder holder, int position) {
        // The affect map is keyed by the row's join key as a string; the "" + concatenation turns
        // a non-string key into that string.
        JsonObject emotionData = newsModel.getAffect().getAsJsonObject("" + newsModel.getData().get(position).getNewsFeedJoinKey());
        // Converts the JsonObject to an EmotionModel through JSON text. A missing key gives null,
        // Gson writes it as "null" and reads it back as null, so the row is hidden below.
        EmotionModel emo = gson.fromJson(gson.toJson(emotionData), EmotionModel.class);

        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        if (emo == null) {
            holder.itemView.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            // The adapter itself fills all three callback parameters, so a deletion comes back
            // through onEmotionDeleted and removeItem.
            ViewUtil.bindEmotionView(
                    holder,
                    emo,
                    context,
                    friendDao,
                    waCare,
                    this,
                    this,
                    this,
                    position,
                    false,
                    lifecycle,
                    null
            );
        }
    }

    /**
     * Asks FamilyService to start a video call from the current client to calleeId. Only a reply
     * with a positive status launches the call screen, while errors and other statuses are
     * ignored.
     */
    private void startCall(String calleeId) {
        ApiObserver observer = new ApiObserver<HttpResult<StartCallModel>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull HttpResult<StartCallModel> startCallModelHttpResult) {
                if (startCallModelHttpResult.getStatusCode() > 0) {
                    Intent intent = new Intent();
                    CallModel callModel = new CallModel();
                    callModel.setCallerId(waCare.getClientModel().getClientID());
                    callModel.setCalleeId(calleeId);
                    // The call model carries the room id and room server from the reply payload,
                    // together with the fixed event code 2 and the module "message".
                    callModel.setEventCode(2);
                    callModel.setRoomId(startCallModelHttpResult.getPayLoad().getRoomId());
                    callModel.setRoomServer(startCallModelHttpResult.getPayLoad().getRoomServer());
                    callModel.setModule("message");
                    CallIntentBuilder launcher = new CallIntentBuilder(context, intent);
                    launcher.startCall(false, false, 0, callModel);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        FamilyService.getInstance().startVideoCall(observer, calleeId, waCare.getClientModel().getClientID(), context, true);
    }

    /**
     * Fills the ad text fields from the NativeAd stored on the row. The label text is fixed, and
     * the call-to-action button uses INVISIBLE when absent, so the layout keeps its space.
     */
    private void bindAd(AdViewHolder holder, int position) {
        NativeAd nativeAd = newsModel.getData().get(position).getNativeAd();
        holder.adTitle.setText(nativeAd.getAdvertiserName());
        holder.adBody.setText(nativeAd.getAdBodyText());
        holder.adSocialContext.setText(nativeAd.getAdSocialContext());
        holder.sponsoredLabel.setText("Sponsored");
        String cta = nativeAd.getAdCallToAction();
        holder.adCallToAction.setText(cta);
        if (nativeAd.hasCallToAction()) {
            holder.adCallToAction.setVisibility(View.VISIBLE);
        } else {
            holder.adCallToAction.setVisibility(View.INVISIBLE);
        }


        // itemView is the NativeAdLayout inflated for view type 10, which is required for the
        // options view and interaction registration.
        NativeAdLayout holderAdLayout = (NativeAdLayout) holder.itemView;
        // Removes any AdOptionsView left by a previous bind of this recycled holder, so only one
        // remains. The loop walks backward so each removal does not shift children it has not yet
        // checked.
        for (int i = holder.adOptionsContainer.getChildCount() - 1; i >= 0; i--) {
            if (holder.adOptionsContainer.getChildAt(i) instanceof AdOptionsView) {
                holder.adOptionsContainer.removeViewAt(i);
            }
        }
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, holderAdLayout);
        holder.adOptionsContainer.addView(adOptionsView, 0);

        // Only the icon, the media view and the call-to-action button respond to clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(holder.adIconView);
        clickableViews.add(holder.adMediaView);
        clickableViews.add(holder.adCallToAction);

        nativeAd.registerViewForInteraction(holderAdLayout, holder.adMediaView, holder.adIconView, clickableViews);
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Each case returns a holder whose class matches the cast in onBindViewHolder for the same
        // type. Types outside these cases return null.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        switch (viewType) {
            // Type -1 has no bind step: onBindViewHolder falls through to its default for it.
            case -1:
                v = inflater.inflate(R.layout.news_feed_none, parent, false);
                return new NoneViewHolder(v);

            case 2:
                v = inflater.inflate(R.layout.home_my_like_item, parent, false);
                return new MyLikeViewHolder(v, waCare);

            case 3:
                v = inflater.inflate(R.layout.home_my_album_item, parent, false);
                return new MyAlbumViewHolder(v, waCare);

            case 4:
                v = inflater.inflate(R.layout.home_my_mmo_item, parent, false);
                return new MmoViewHolder(v);

            // Type 5 gets a holder, but bindHome2 leaves it as inflated.
            case 5:
                v = inflater.inflate(R.layout.home2_item, parent, false);
                return new HomeViewHolder2(v, waCare);

            case 9:
                v = inflater.inflate(R.layout.first_news_feed_item, parent, false);
                return new FirstNewsFeedViewHolder(v, waCare);

            case 8:
                v = inflater.inflate(R.layout.my_emotion_item, parent, false);
                return new ShowEmotionViewHolder(v, waCare);

            case 10:
                // bindAd uses the holder's own layout for the options view and for interaction
                // registration.
                NativeAdLayout adLayout = (NativeAdLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
                return new AdViewHolder(adLayout);

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // The holder's own view type is used, so the cast always matches the holder class that
        // onCreateViewHolder built for that type.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 2:
                bindLikeNews((MyLikeViewHolder) holder, position);

                break;

            case 3:

                bindAlbum((MyAlbumViewHolder) holder, position);

                break;

            case 4:

                bindMmo((MmoViewHolder) holder, position);

                break;

            case 5:

                bindHome2((HomeViewHolder2) holder, position);
                break;

            case 9:

                bindFirstNews((FirstNewsFeedViewHolder) holder, position);
                break;

            case 8:
                bindEmotion((ShowEmotionViewHolder) holder, position);
                break;

            case 10:
                bindAd((AdViewHolder) holder, position);
                break;

            default:
                break;
        }
    }

    private void bindHome2(HomeViewHolder2 holder, int position) {

    }

    private void bindFirstNews(final FirstNewsFeedViewHolder holder, final int position) {
        // The first-news map is keyed by the row's join key as a string. If there is no entry,
        // binding stops and the views keep whatever they showed before.
        JsonObject content = newsModel.getFirst().getAsJsonObject("" + newsModel.getData().get(position).getNewsFeedJoinKey());
        if (CommonHelper.isNull(content)) return;

        String title = "";
        // The title is optional and defaults to "".
        if (content.has("title")) {
            title = CommonHelper.ofString(content.get("title").getAsString()).orElse("");
        }

        holder.getTvSharePermissionItemTitle().setText(title);
        holder.getHomeNewsTime().setText(waCare.getRelativeDayLabel(context, waCare.formatTimestampUtc(newsModel.getData().get(position).getCreateTime())));

        // An empty or missing photoUrl hides the image frame.
        if (!content.getAsJsonObject("additionalInformation").has("photoUrl") || content.getAsJsonObject("additionalInformation").get("photoUrl").getAsString().equals("")) {
            holder.getFraImage().setVisibility(View.GONE);
        } else {
            holder.getFraImage().setVisibility(View.VISIBLE);
            String imgUrl = content.getAsJsonObject("additionalInformation").get("photoUrl").getAsString();
            // A URL containing "firstLogin_01" shows the bundled drawable instead of loading the
            // image over the network.
            if (CommonHelper.isNotBlank(imgUrl) && imgUrl.contains("firstLogin_01")) {
                holder.getIvImage().setImageResource(R.drawable.firstlogin_01);
            } else {
                WaCareCore.loadImageWithGlide(context, content.getAsJsonObject("additionalInformation").get("photoUrl").getAsString(), holder.getIvImage(), null);
            }
        }

        // Unlike the title, "content" is read without a presence check.
        holder.getTvContent().setText(content.get("content").getAsString());
        // The click passes the content JSON and a freshly computed relative time label to
        // FirstNewsFeedActivity. The position is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), FirstNewsFeedActivity.class);
                intent.putExtra("FirstNewsFeedModel", gson.toJson(content));
                intent.putExtra("CreateTime", waCare.getRelativeDayLabel(context, waCare.formatTimestampUtc(newsModel.getData().get(position).getCreateTime())));
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh2() {

    }

    public String getRowKey2() {
        return rowKey;
    }

    /**
     * Returns and removes the newest key, or "" when the stack is empty.
     */
    public String popRowKey() {
        String result = "";
        if (rowKeyStack.size() > 0) {
            result = rowKeyStack.get(rowKeyStack.size() - 1);
            rowKeyStack.remove(rowKeyStack.size() - 1);
        }
        return result;
    }

    /**
     * Returns "" when the data list is null or empty.
     */
    public String getFirstRowKey() {
        if (null != newsModel.getData() && newsModel.getData().size() > 0)
            return newsModel.getData().get(0).getRowKey();
        else
            return "";
    }

    /**
     * Requires a non-empty list, because it reads the row at getItemCount() - 1.
     */
    public String getLastRowKey() {
        return newsModel.getData().get(getItemCount() - 1).getRowKey();
    }

    /**
     * 以新資料取代目前的列表
     */
    public void replaceData(HomeNewsModelV2 newData) {
        // A null or empty batch is ignored and the current rows stay. Otherwise the rows are
        // replaced by a new list holding the batch.
        if (newData != null && newData.getData().size() > 0) {
            newsModel.setData(null);
            newsModel.setData(new ArrayList<>());
            newsModel.getData().addAll(newData.getData());
            rowKey = newData.getData().get(0).getRowKey();

            // The side maps are merged, not replaced, so entries from earlier batches stay and
            // keys that appear again are overwritten by the new values.
            for (Map.Entry<String, JsonElement> item : newData.getAffect().entrySet()) {
                newsModel.getAffect().add(item.getKey(), newData.getAffect().getAsJsonObject(item.getKey()));
            }

            for (Map.Entry<String, JsonElement> item : newData.getFirst().entrySet()) {
                newsModel.getFirst().add(item.getKey(), newData.getFirst().getAsJsonObject(item.getKey()));
            }

            for (Map.Entry<String, JsonElement> item : newData.getPhoto().getAlbumMap().entrySet()) {
                newsModel.getPhoto().getAlbumMap().add(item.getKey(), newData.getPhoto().getAlbumMap().getAsJsonObject(item.getKey()));
            }

            for (Map.Entry<String, JsonElement> item : newData.getPhoto().getPhotoMap().entrySet()) {
                newsModel.getPhoto().getPhotoMap().add(item.getKey(), newData.getPhoto().getPhotoMap().getAsJsonArray(item.getKey()));
            }

            for (Map.Entry<String, JsonElement> item : newData.getGroupName().entrySet()) {
                newsModel.getGroupName().add(item.getKey(), newData.getGroupName().get(item.getKey()));
            }

            // A full refresh is used because the whole row list has changed.
            notifyDataSetChanged();
        }
    }

    /**
     * 更新畫面(在列表前面加入新資料，超出上限時從尾端移除)
     */
    public void prependData(HomeNewsModelV2 newData) {
        // newData must be non-null. Rows are dropped from the end until current plus incoming fit
        // in three pages. For example, with pageSize 10, 28 rows and 5 new, 33 > 30, so 3 tail
        // rows go and 25 + 5 = 30.
        int newDataSize = getItemCount() + newData.getData().size();
        while (newDataSize > pageSize * 3) {
            newsModel.getData().remove(newsModel.getData().size() - 1);
            newDataSize = getItemCount() + newData.getData().size();
        }
        // The trim above runs even for an empty batch, but only a non-empty batch is merged and
        // shown.
        if (newData.getData().size() > 0) {
            for (Map.Entry<String, JsonElement> item : newData.getAffect().entrySet()) {
                newsModel.getAffect().add(item.getKey(), newData.getAffect().getAsJsonObject(item.getKey()));
            }

            for (Map.Entry<String, JsonElement> item : newData.getFirst().entrySet()) {
                newsModel.getFirst().add(item.getKey(), newData.getFirst().getAsJsonObject(item.getKey()));
            }

            for (Map.Entry<String, JsonElement> item : newData.getPhoto().getAlbumMap().entrySet()) {
                newsModel.getPhoto().getAlbumMap().add(item.getKey(), newData.getPhoto().getAlbumMap().getAsJsonObject(item.getKey()));
            }

            for (Map.Entry<String, JsonElement> item : newData.getPhoto().getPhotoMap().entrySet()) {
                newsModel.getPhoto().getPhotoMap().add(item.getKey(), newData.getPhoto().getPhotoMap().getAsJsonArray(item.getKey()));
            }

            for (Map.Entry<String, JsonElement> item : newData.getGroupName().entrySet()) {
                newsModel.getGroupName().add(item.getKey(), newData.getGroupName().get(item.getKey()));
            }

            // The new rows go in front only after their side-map entries are merged, so binding
            // them finds their content.
            newsModel.getData().addAll(0, newData.getData());

            notifyDataSetChanged();
        }
    }

    /**
     * 更新畫面(在列表後面加入更多資料)
     *
     * @param newData
     * @return 是否因超出上限而從前端移除了資料(此時不加入新資料)
     */
    public boolean appendData(HomeNewsModelV2 newData) {
        // Trimming happens only for a full page (newData size equals pageSize). For example, with
        // pageSize 10, 30 rows and 10 new, 40 > 30, so row 0's key is pushed and 10 front rows are
        // removed, leaving 20. In that case the batch is not added and the method returns true.
        boolean freeSpace = false;
        if (newData != null && newData.getData().size() > 0) {
            // rowKey moves to the batch's first key even when the trim means the batch is not
            // added.
            rowKey = newData.getData().get(0).getRowKey();
            if (newData.getData().size() == pageSize) {
                boolean first = true;
                while (getItemCount() + newData.getData().size() > pageSize * 3) {
                    freeSpace = true;
                    if (first) {
                        // Only the first row removed in a trim is pushed, so each trimming call
                        // adds one stack entry.
                        rowKeyStack.add(newsModel.getData().get(0).getRowKey());
                        first = false;
                    }
                    newsModel.getData().remove(0);
                }
            }
            if (freeSpace) {
                notifyDataSetChanged();
            } else {
                // This branch adds rows and merges maps but calls no notify method.
                newsModel.getData().addAll(newData.getData());

                for (Map.Entry<String, JsonElement> item : newData.getAffect().entrySet()) {
                    newsModel.getAffect().add(item.getKey(), newData.getAffect().getAsJsonObject(item.getKey()));
                }

                for (Map.Entry<String, JsonElement> item : newData.getFirst().entrySet()) {
                    newsModel.getFirst().add(item.getKey(), newData.getFirst().getAsJsonObject(item.getKey()));
                }

                for (Map.Entry<String, JsonElement> item : newData.getPhoto().getAlbumMap().entrySet()) {
                    newsModel.getPhoto().getAlbumMap().add(item.getKey(), newData.getPhoto().getAlbumMap().getAsJsonObject(item.getKey()));
                }

                for (Map.Entry<String, JsonElement> item : newData.getPhoto().getPhotoMap().entrySet()) {
                    newsModel.getPhoto().getPhotoMap().add(item.getKey(), newData.getPhoto().getPhotoMap().getAsJsonArray(item.getKey()));
                }

                for (Map.Entry<String, JsonElement> item : newData.getGroupName().entrySet()) {
                    newsModel.getGroupName().add(item.getKey(), newData.getGroupName().get(item.getKey()));
                }
            }
        }

        return freeSpace;
    }

    public void clearData() {
        // Swaps in a new empty model without notifying the list. Later calls read the new model,
        // not the caller's object.
        newsModel = null;
        newsModel = new HomeNewsModelV2();
    }

    @Override
    public void onEmotionDeleted(int position, String emotionID) {
        // The deleted emotion is removed by its list position.
        removeItem(position);
    }

    public void removeItem(int position) {
        newsModel.getData().remove(position);
        // notifyItemRemoved animates the removal, and the range update re-binds the rows after it.
        // That is needed because listeners such as the first-news click captured their old
        // positions.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, newsModel.getData().size());
    }

    @Override
    public void onPlayerReady(@NotNull YouTubePlayer youTubePlayer) {
        // The player is checked before it is kept.
        NullChecks.checkNotNull(youTubePlayer);

        this.youTubePlayer = youTubePlayer;
    }

    /**
     * 填入資料
     *
     * @param Lname   群組名稱
     * @param groupID 群組ID
     */
    private void loadUserInfo(String ownerId, String Lname, TextView contentText, ImageView photo, View groupName, View ownerId2, String groupID) {
        ArrayList<String> clientIdList = new ArrayList<String>();
        clientIdList.add(ownerId);
        // A fresh token object on the content view marks this request. Any later bind, whether a
        // bindMmo with local data or another loadUserInfo, replaces the tag, and the identity
        // check in onNext then drops this reply.
        Object bindToken = new Object();
        contentText.setTag(bindToken);

        ApiObserver httpObserverBean = new ApiObserver<HttpResult<UserInfoListModel>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The subscription is handed to NetworkUtil together with the context as soon as
                // it starts.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void onNext(@NonNull HttpResult<UserInfoListModel> HttpResult) {
                // Only a positive status with at least one user fills the views, while they still
                // belong to this request, and only the first user is used. Otherwise the views are
                // left as they were.
                if (contentText.getTag() == bindToken && (HttpResult.getStatusCode() > 0 && HttpResult.getPayLoad().getUserInfoList().size() != 0)) {

                    WaCareCore.loadImageWithGlide(context.getApplicationContext(), HttpResult.getPayLoad().getUserInfoList().get(0).getUserPicUri(), photo, null);

                    contentText.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.HomeHealthNewsMain_Text_mmoContent), HttpResult.getPayLoad().getUserInfoList().get(0).getUserNickName(), Lname)));
                    // Uses the same "name:id" tag format as bindMmo, which openGroupChat splits on
                    // the last colon.
                    groupName.setTag(Lname + ":" + groupID);
                    groupName.setOnClickListener(view -> openGroupChat(view));

                    ownerId2.setTag(ownerId);
                    // As in bindMmo, the owner's own post gets a no-op listener and any other
                    // owner's post starts a call.
                    boolean isOwner = waCare.getClientModel().getClientID().equals(ownerId);
                    ownerId2.setOnClickListener(isOwner ? new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                        }
                    } : new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startCall(view.getTag().toString());
                        }
                    });
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // Requests the single owner id through the repository, and the reply arrives in the
        // observer above.
        UserInfoRepository.getInstance().fetchFamilyByList(httpObserverBean, clientIdList, false);
    }
}
