/*
 * Static setters fill six fields of BaseCallInfoFragment: contact action routing, ad arguments,
 * call info arguments, an ads delegate, contact display formatting and dialog launching. Each
 * setter writes one field directly, so all six fields must be visible from this package. None of
 * them depends on another being set first.
 */
package callinfo;

import ai.sync.calls.duringcall.AdsDelegate;

import app.contactdetails.AdArgs;
import app.contactdetails.CallInfoArgs;
import app.contacts3.ContactDisplayFormatter;
import app.dialer.ContactActionRouter;
import app.dialer.DialogLauncher;

import dagger.MembersInjector;

public abstract class ScreenMembersInjector implements MembersInjector<BaseCallInfoFragment> {
    public static void injectActivityNavigation(BaseCallInfoFragment baseCallInfoFragment, ContactActionRouter contactActionRouter) {
        baseCallInfoFragment.activityNavigation = contactActionRouter;
    }

    public static void injectCallExtras(BaseCallInfoFragment baseCallInfoFragment, AdArgs adArgs) {
        baseCallInfoFragment.callExtras = adArgs;
    }

    public static void injectAdsDelegate(BaseCallInfoFragment baseCallInfoFragment, AdsDelegate adsDelegate) {
        baseCallInfoFragment.adsDelegate = adsDelegate;
    }

    public static void injectArgs(BaseCallInfoFragment baseCallInfoFragment, CallInfoArgs callInfoArgs) {
        baseCallInfoFragment.args = callInfoArgs;
    }

    /**
     * Stores a ContactDisplayFormatter into the contactDisplayUtils field, matching the setter's
     * name rather than the value's type.
     */
    public static void injectContactDisplayUtils(BaseCallInfoFragment baseCallInfoFragment, ContactDisplayFormatter contactDisplayFormatter) {
        baseCallInfoFragment.contactDisplayUtils = contactDisplayFormatter;
    }

    /**
     * The value stored is a DialogLauncher, and the field written is fragmentNavigation, not a
     * field named after the setter.
     */
    public static void injectFragmentNavigationService(BaseCallInfoFragment baseCallInfoFragment, DialogLauncher dialogLauncher) {
        baseCallInfoFragment.fragmentNavigation = dialogLauncher;
    }
}
