package bindingphone

/**
 * The screen that BindingPhonePresenter reports to.
 */
interface BindingPhoneView
