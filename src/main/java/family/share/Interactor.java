package family.share;

/**
 * Data side handed to FamilySharePresenter by the health screens. The presenter makes its own
 * requests through FamilyApi and TokenHelper, so no member of this class is called.
 */
public class Interactor {
}
