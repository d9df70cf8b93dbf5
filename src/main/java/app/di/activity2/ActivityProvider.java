package app.di.activity2;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ActivityProvider implements Factory<FragmentActivity> {
    /**
     * Throws rather than returning null when provideActivity finds no activity for the fragment.
     */
    public static FragmentActivity provideActivity(FragmentActivityProvider instance, BusinessCardPromotionFragment fragment) {
        return Preconditions.checkNotNullFromProvides((FragmentActivity) instance.provideActivity(fragment));
    }
}
