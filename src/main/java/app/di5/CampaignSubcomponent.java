/*
 * Declares an injector for RestoreFragment plus a nested factory that creates one.
 */
package app.di5;

import app.feed.pager.RestoreFragment;
import dagger.android.AndroidInjector;

public interface CampaignSubcomponent extends AndroidInjector<RestoreFragment> {
    public static interface Builder extends AndroidInjector.Factory<RestoreFragment> {
    }
}
