/*
 * Display callbacks for a family post screen: loading state, an image URI, an empty state, emotion
 * data, messages, and a comment list that is replaced or extended.
 */
package family.post;

import android.net.Uri;

import com.selvedex.wacare.Family.Model.Comment;
import com.selvedex.wacare.Family.Model.EmotionModel;

import java.util.List;

public interface FamilyPostView {
    void showLoading();
    void hideLoading();
    void showImage(Uri uriPath);
    void showEmpty();
    void showEmotion(EmotionModel result);
    void showMessage(String message);
    void showCommentList(List<Comment> list);
    void appendCommentList(List<Comment> comment);
}
