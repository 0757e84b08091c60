package subject;

import com.selvedex.wacare.Expert.model.ExpertSubjectCategoryModel;

import java.util.List;

/** The subject-condition screen, as its adapter and category loader see it. */
public interface ExpertSubjectPresenter {

    /** May be called off the UI thread. */
    void showCategories(List<ExpertSubjectCategoryModel> list);
}
