package expertsubject;

/**
 * The screen that owns an ExpertSearchSubjectAdapter and its subject-category selections.
 */
public interface ExpertSubjectPresenter {
}
