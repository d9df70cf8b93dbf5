package app.presenters

/** The welcome screen's presenter (WelcomePresenterFactory makes one per call); its callers use none of its members. */
class WelcomePresenter
