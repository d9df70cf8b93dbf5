package about;

import ai.sync.calls.activity.about.AboutActivity;

import androidx.fragment.app.FragmentActivity;

import pp.d_2;
import pp.f_2;

public final class AboutFragmentActivityFactory implements d_2<FragmentActivity> {
    /**
     * Takes the activity from the module and passes it through f_2.f.
     */
    public static FragmentActivity provideFragmentActivity(AboutModule module, AboutActivity aboutActivity) {
        return f_2.f(module.provideFragmentActivity(aboutActivity));
    }
}
