package app.activity;

/**
 * This subcomponent injects ImageFragment, and Factory creates it for that same type.
 */
public interface ActivitySubcomponent extends dagger.android.AndroidInjector<ImageFragment> {
    public interface Factory extends dagger.android.AndroidInjector.Factory<ImageFragment> {
    }
}
