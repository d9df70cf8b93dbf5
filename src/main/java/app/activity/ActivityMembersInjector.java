package app.activity;

public abstract class ActivityMembersInjector implements dagger.MembersInjector<CameraImageFragment> {
    /**
     * Assigns the field directly, so CameraImageFragment.rxPermissions must stay visible to this
     * package.
     */
    public static void injectActivityField(CameraImageFragment imageFragment, com.tbruyelle.rxpermissions2.RxPermissions rxPermissions) {
        imageFragment.rxPermissions = rxPermissions;
    }
}
