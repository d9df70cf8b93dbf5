package app.activity;

/**
 * This subcomponent injects CameraImageFragment, and Factory creates it for that same type.
 */
public interface ActivitySubcomponent extends dagger.android.AndroidInjector<CameraImageFragment> {
    public interface Factory extends dagger.android.AndroidInjector.Factory<CameraImageFragment> {
    }
}
