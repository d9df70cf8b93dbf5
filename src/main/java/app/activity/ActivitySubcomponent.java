package app.activity;

/**
 * This subcomponent injects ImageFragment, and Factory creates it for that same type.
 */
public interface ActivitySubcomponent extends dagger.android.a_2<ImageFragment> {
    public interface Factory extends dagger.android.a_2.b_2<ImageFragment> {
    }
}
