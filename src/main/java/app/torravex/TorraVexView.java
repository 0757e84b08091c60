/*
 * Declares the callbacks that a TorraVex screen implements to receive paged tag lists, one tag's
 * details and paged topic lists; every parameter is marked non-null.
 */
package app.torravex;

import com.selvedex.wacare.Expert.TorraVex.TorraVexModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface TorraVexView {
  void showTagsFirstPage(@NotNull PageModel<ArrayList<TorraVexModel>> pageModel);

  void showTagsNextPage(@NotNull PageModel<ArrayList<TorraVexModel>> pageModel);

  void showTags(@NotNull PageModel<ArrayList<TorraVexModel>> pageModel, boolean append);

  void showTagDetail(@NotNull TorraVexModel tag);

  void showTopics(@NotNull PageModel<ArrayList<TopicViewModel>> pageModel);
}
