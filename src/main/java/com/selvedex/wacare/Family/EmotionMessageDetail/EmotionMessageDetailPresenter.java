/*
 * Drives a detail screen for one emotion post and its comments: it loads the post, loads and
 * appends comments, and submits new comments, optionally with images. Requests go out through
 * EmotionMessageInteractor, which calls back into this presenter's EmotionMessageCallback methods;
 * each of those updates FamilyPostView and ends with showLoading. The held EmotionModel supplies
 * the service name and affect id for every comment request, so it should be set through
 * setEmotionModel or a successful showEmotion before comments are loaded or submitted. Selected
 * images stay in uris until the message is handed to postLeaveMessage, when the array is cleared.
 */
package com.selvedex.wacare.Family.EmotionMessageDetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.net.NetworkUtil;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.Family.Model.HyperLinkPreviewModel;
import com.selvedex.wacare.Home.Model.LeaveMessageModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import family.post.FamilyPostView;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import util.Optional;
import com.selvedex.wacare.Family.Model.Comment;

@EqualsAndHashCode
@ToString
public class EmotionMessageDetailPresenter implements
        EmotionMessageInteractor.EmotionMessageCallback {

    private String TAG = EmotionMessageDetailPresenter.class.getSimpleName();
    private FamilyPostView viewListener;
    private EmotionMessageInteractor itemsInteractor;
    private Context mContext;
    private WaCareCore waCareCore;
    /**
     * Images chosen for the next comment; null or a zero-length array means a text-only post.
     */
    private Uri[] uris;
    /**
     * Starts as a new empty EmotionModel, so requests made before a model is set read that
     * object's fields.
     */
    private EmotionModel emoTionModel;

    private int rowPage;
    /**
     * Number of comments from the latest full list load, raised by one after a successful post
     * until the reload that follows replaces it.
     */
    private int commentCount = 0;

    public EmotionMessageDetailPresenter(FamilyPostView viewListener,
                                         EmotionMessageInteractor itemsInteractor,
                                         Context context, int rowPage) {
        this.viewListener = viewListener;
        this.itemsInteractor = itemsInteractor;
        this.mContext = context;
        // The application object must be a WaCareCore; any other Application type makes this cast
        // throw ClassCastException.
        waCareCore = (WaCareCore) context.getApplicationContext();
        this.rowPage = rowPage;
        emoTionModel = new EmotionModel();
    }

    @Override
    public void trackDisposable(Disposable disposable) {
        // NetworkUtil derives an offline message for the new subscription; a non-empty result is
        // shown to the user and an empty one is ignored.
        String offlineErrorMessage = new NetworkUtil().getOfflineMessage(mContext, disposable);
        if (waCareCore.isNotEmpty(offlineErrorMessage)) viewListener.showMessage(offlineErrorMessage);
    }

    @Override
    public void showError(Throwable throwable, String action) {
        new CommonHelper().logMessage(TAG, action + " onError:" + throwable.toString(), 4);
        // Errors are only logged, at level 4; the view gets the same showLoading call it gets
        // after a normal response.
        viewListener.showLoading();
    }

    @Override
    public void showLeaveMessages(HttpResult<LeaveMessageModel> leaveMessageResult,
                                  LeaveMessageModel tag) {
        // A missing payload or photo list gives an empty list instead of null. The comments are
        // read from the payload's comments.
        List<Comment> messageModels =
                Optional.of(leaveMessageResult)
                        .map(HttpResult::getPayLoad)
                        .map(LeaveMessageModel::getComments)
                        .orElse(new ArrayList<>());
        // The count is replaced, not added to: after a post that took it from 5 to 6, a reload
        // returning 7 comments sets it to 7.
        commentCount = messageModels.size();
        viewListener.appendCommentList(messageModels);
        viewListener.showLoading();
    }

    @Override
    public void showEmotion(HttpResult<EmotionModel> affectResult) {
        // Only a positive status code with a payload replaces the held model; otherwise the
        // previous model stays and later comment requests keep using it.
        if (affectResult.getStatusCode() > 0 && affectResult.getPayLoad() != null) {
            emoTionModel = affectResult.getPayLoad();
            viewListener.showEmotion(emoTionModel);
        }
        viewListener.showLoading();
    }

    @Override
    public void showAfterLeaveMessages(HttpResult<LeaveMessageModel> leaveMessageResult) {
        List<Comment> messageModels =
                Optional.of(leaveMessageResult)
                        .map(HttpResult::getPayLoad)
                        .map(LeaveMessageModel::getComments)
                        .orElse(new ArrayList<>());
        // Unlike showLeaveMessages, this path hands the list to showCommentList and leaves
        // commentCount unchanged.
        viewListener.showCommentList(messageModels);
        viewListener.showLoading();
    }

    @Override
    public void onLeaveMessagePosted(HttpResult httpResult, LeaveMessageModel message) {
        // Only status code 1 counts as success; the full comment list is then reloaded, with the
        // posted message passed along as the tag.
        if (httpResult.getStatusCode() == 1) {
            commentCount++;
            loadLeaveMessages(message);
        }
        viewListener.showLoading();
    }

    void requestAffectContent(String _affectId) {
        itemsInteractor.loadAffectContent(this, _affectId);
    }

    void loadAfterLeaveMessages(String itemRowKey, String commentId) {
        // itemRowKey and commentId are passed straight through, while the service name and affect
        // id come from the held EmotionModel.
        itemsInteractor.loadAfterLeaveMessageList(this, rowPage,
                emoTionModel.getServiceName(), itemRowKey, commentId, emoTionModel.getAffectId());
    }

    public int getCommentCount() {
        return commentCount;
    }

    void loadLeaveMessages(LeaveMessageModel model) {
        itemsInteractor.loadLeaveMessageList(this,
                model, rowPage, emoTionModel.getServiceName(), emoTionModel.getAffectId());
    }

    public Uri[] getUris() {
        return uris;
    }

    void setSelectedUris(List<Uri> path) {
        // The array is rebuilt to the list's size and each image is shown as it is stored; an
        // empty list leaves a zero-length array, which submitLeaveMessage treats as no images.
        uris = null;
        uris = new Uri[path.size()];
        for (int i = 0; i < path.size(); i++) {
            uris[i] = path.get(i);
            viewListener.showImage(path.get(i));
        }
    }

    void submitLeaveMessage(String content, HyperLinkPreviewModel hyperLinkPreview,
                            Boolean aiReplyBool, String emoTionContent) {
        // hideLoading here pairs with the showLoading call that every callback ends with.
        viewListener.hideLoading();
        LeaveMessageModel message = new LeaveMessageModel();
        message.setContent(content);
        // The message is tied to the current client and to the held model's affect id and row key,
        // with the service name fixed to Affect.
        message.setOwnerId(waCareCore.getClientModel().getClientID());
        message.setServiceId(emoTionModel.getAffectId());
        message.setObjRowKey(emoTionModel.getRowKey());
        message.setServiceName("Affect");
        message.setHyperLinkPreview(hyperLinkPreview);
        message.setAiReply(aiReplyBool);
        message.setQuoteContent(emoTionContent);

        viewListener.showEmpty();
        // With images, posting waits for the uploads in uploadImagesAndPost; otherwise the message
        // is posted now and uris is set to null so a later message starts without images.
        if (uris != null && uris.length > 0) {
            uploadImagesAndPost(this, message);
        } else {
            uris = null;
            itemsInteractor.postLeaveMessage(this, message);
        }
    }

    public void setEmotionModel(EmotionModel emoTionModel) {
        this.emoTionModel = emoTionModel;
    }

    public void setUris(Uri[] data) {
        this.uris = data;
    }

    // Uploads each selected image to Firebase Storage in two sizes; the message is posted
    // once every full-size upload finishes, with or without success.
    public void uploadImagesAndPost(EmotionMessageInteractor.EmotionMessageCallback callback,
                                    LeaveMessageModel message) {
        // One storage path per selected image, filled in index order; only the full-size path is
        // recorded, so the photo list holds no reduced-size copies.
        final String[] imUrls = new String[uris.length];
        // Counts full-size uploads still in flight; each listener decrements it, and whichever
        // brings it to zero clears uris and posts the message.
        final AtomicInteger pending = new AtomicInteger();
        for (int i = 0; i < uris.length; i++) {
            String expressFolderName = UUID.randomUUID().toString();
            String imgFileName = UUID.randomUUID().toString();
            // Both sizes share one random folder id and file name and differ only in the clear-
            // and express- prefixes: folder f and name n give clear-f/n and express-f/n.
            StorageReference expressFileRef =
                    FirebaseStorage.getInstance()
                            .getReference()
                            .child("clear-" + expressFolderName + "/" + imgFileName);
            StorageReference partFileRef =
                    FirebaseStorage.getInstance()
                            .getReference()
                            .child("express-" + expressFolderName + "/" + imgFileName);
            imUrls[i] = expressFileRef.getPath();
            // Images with an empty path are not uploaded, though their slot in imUrls already
            // holds a path.
            if (waCareCore.isNotEmpty(uris[i].getPath())) {

                // full-size image
                Bitmap bitmap = WaCareCore.loadLargeBitmap(uris[i].getPath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Bitmap.CompressFormat compressCompressFormat = Bitmap.CompressFormat.JPEG;

                // The format defaults to JPEG and becomes PNG only for paths ending in png or Png,
                // so photo.webp is still compressed as JPEG. The dot in each pattern is unescaped
                // and matches any character.
                if(uris[i].getEncodedPath().matches(".+(.JPEG)$") ||
                        uris[i].getEncodedPath().matches(".+(.jpeg)$") ||
                        uris[i].getEncodedPath().matches(".+(.JPG)$") ||
                        uris[i].getEncodedPath().matches(".+(.jpg)$")){
                    compressCompressFormat = Bitmap.CompressFormat.JPEG;
                } else if (uris[i].getEncodedPath().matches(".+(.Png)$") ||
                        uris[i].getEncodedPath().matches(".+(.png)$")){
                    compressCompressFormat = Bitmap.CompressFormat.PNG;
                }

                // Quality 100 is the highest setting; PNG output ignores the quality value.
                bitmap.compress(compressCompressFormat, 100, baos);
                byte[] data = baos.toByteArray();
                UploadTask uploadTask = expressFileRef.putBytes(data);
                // Counted before the listeners are attached, so a listener that fires already
                // finds this upload included.
                pending.incrementAndGet();

                uploadTask
                        .addOnSuccessListener(taskSnapshot -> {
                            // The whole path array is set on each success, including slots whose
                            // upload has not finished yet or later fails.
                            message.setPhotoList(Arrays.asList(imUrls));
                            if (pending.decrementAndGet() == 0) {
                                uris = null;
                                itemsInteractor.postLeaveMessage(callback, message);
                            }
                        })
                        .addOnFailureListener(p1 -> {
                            // A failed upload still counts down, so one failure does not keep the
                            // message from being posted.
                            if (pending.decrementAndGet() == 0) {
                                uris = null;
                                itemsInteractor.postLeaveMessage(callback, message);
                            }
                        });

                // reduced-size copy
                Bitmap compressBitmap = WaCareCore.loadSmallBitmap(uris[i].getPath());
                ByteArrayOutputStream newbaos = new ByteArrayOutputStream();

                Bitmap.CompressFormat newcompressCompressFormat = Bitmap.CompressFormat.JPEG;

                if(uris[i].getEncodedPath().matches(".+(.JPEG)$") ||
                        uris[i].getEncodedPath().matches(".+(.jpeg)$") ||
                        uris[i].getEncodedPath().matches(".+(.JPG)$") ||
                        uris[i].getEncodedPath().matches(".+(.jpg)$")){
                    newcompressCompressFormat = Bitmap.CompressFormat.JPEG;
                } else if (uris[i].getEncodedPath().matches(".+(.Png)$") ||
                        uris[i].getEncodedPath().matches(".+(.png)$")){
                    newcompressCompressFormat = Bitmap.CompressFormat.PNG;
                }

                compressBitmap.compress(newcompressCompressFormat, 100, newbaos);
                byte[] newdata = newbaos.toByteArray();

                // The reduced-size upload is not counted in pending and its listeners do nothing,
                // so posting never waits on it or reacts to its outcome.
                UploadTask newuploadTask = partFileRef.putBytes(newdata);
                newuploadTask
                        .addOnFailureListener(exception -> {
                        })
                        .addOnSuccessListener(taskSnapshot -> {
                        }).addOnProgressListener(taskSnapshot ->
                {
                });
            }
        }
    }
}
