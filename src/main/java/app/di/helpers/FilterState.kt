package app.di.helpers

/** The main screen's filter state, handed to MainActivity by its injector (MainActivityInjector); no member is read. */
class FilterState
