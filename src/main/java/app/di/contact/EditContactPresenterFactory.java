package app.di.contact;

import androidx.fragment.app.Fragment;

import app.contactedit.ContactEditPresenter;
import app.contactedit.ContactEditView;

public final class EditContactPresenterFactory implements pp.d_2<ContactEditView> {



    /**
     * phonePresenter stays a provider, so module decides if and when a ContactEditPresenter is
     * built.
     */
    public static  ContactEditView provide(EditContactFragmentModule module,
        Fragment keypadFragment, bq.a_2<ContactEditPresenter> phonePresenter) {
        {
            return pp.f_2.f(
                module.providePhoneViewModel(keypadFragment, phonePresenter));
        }
    }
}
