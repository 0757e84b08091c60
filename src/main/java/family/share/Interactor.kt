package family.share

/**
 * The model side handed to FamilySharePresenter by the web-page health screens; the presenter
 * itself makes the API calls.
 */
class Interactor
