package app.activity;

public final class ActivityMembersInjector implements dagger.MembersInjector<ImageFragment> {
    /**
     * Assigns the field directly, so ImageFragment.rxPermissions must stay visible to this
     * package.
     */
    public static void injectActivityField(ImageFragment imageFragment, so.b_2 rxPermissions) {
        imageFragment.rxPermissions = rxPermissions;
    }
}
