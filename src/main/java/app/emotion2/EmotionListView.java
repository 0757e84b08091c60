/*
 * View contract for the emotion list screen: showing a full list, appending a page, the empty and
 * error states, hiding the loader and showing a refreshed list.
 */
package app.emotion2;

import com.selvedex.wacare.Family.Model.EmotionModel;

import java.util.List;

/**
 * 感想列表 View 介面。
 */
public interface EmotionListView {
    void showEmotions(List<EmotionModel> emotionModels);

    void appendEmotions(List<EmotionModel> newItems);

    void showEmpty();

    void hideLoading();

    void showError(String message);

    void showRefreshed(List<EmotionModel> refreshedEmotionList);

}
