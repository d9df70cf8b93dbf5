package app.activity;

public abstract class ActivityMembersInjector implements dagger.MembersInjector<ImageFragment> {
    /**
     * Assigns the field directly, so ImageFragment.rxPermissions must stay visible to this
     * package.
     */
    public static void injectActivityField(ImageFragment imageFragment, com.tbruyelle.rxpermissions2.RxPermissions rxPermissions) {
        imageFragment.rxPermissions = rxPermissions;
    }
}
