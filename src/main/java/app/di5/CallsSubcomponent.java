/*
 * Declares an injector for CongratulationsFragment, with a nested factory type that creates that
 * injector.
 */
package app.di5;

import app.congratulations.CongratulationsFragment;
import dagger.android.AndroidInjector;

public interface CallsSubcomponent extends AndroidInjector<CongratulationsFragment> {
    public static interface Builder extends AndroidInjector.Factory<CongratulationsFragment> {
    }
}
