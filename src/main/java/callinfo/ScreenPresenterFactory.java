/*
 * Creates ContactDetailsViewModel for Dagger from eight providers. They supply contact link
 * changes, a collaborative tag board repository, a contact details view, a contact info source, a
 * call DAO, a call display mapper, a business card message repository and workspace preferences.
 * create stores the providers, and get() resolves all eight each time it is called. newInstance
 * then passes the values to the view model constructor in its parameter order.
 */
package callinfo;

import app.collab.talvimex.CollabTagBoardRepository;

import app.businesscard3.BusinessCardMessageRepository;
import app.calls.CallDisplayMapper;
import app.config.ContactInfoSource;
import app.contact.details.ContactDetailsView;
import app.contact.details.ContactLinkChanges;
import app.database.CallDao;
import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ScreenPresenterFactory implements Factory<ContactDetailsViewModel> {
    private final Provider<ContactLinkChanges> contactLinkChangesProvider;

    private final Provider<CallDao> callDaoProvider;

    private final Provider<CollabTagBoardRepository> collabTagBoardRepositoryProvider;
    private final Provider<CallDisplayMapper> callDisplayMapperProvider;

    private final Provider<BusinessCardMessageRepository> businessCardMessageRepositoryProvider;
    private final Provider<WorkspacePreferences> workspacePreferencesProvider;
    private final Provider<ContactDetailsView> contactDetailsViewProvider;

    /**
     * Holds the ContactInfoSource provider, which is the fourth constructor argument despite the
     * repository-style name.
     */
    private final Provider<ContactInfoSource> repositoryProvider;

    /**
     * The fields are declared in a different order from these parameters. The assignments map each
     * position to its field; for example provider4 goes to repositoryProvider and provider5 to
     * callDaoProvider.
     */
    public ScreenPresenterFactory(Provider<ContactLinkChanges> provider, Provider<CollabTagBoardRepository> provider2, Provider<ContactDetailsView> provider3, Provider<ContactInfoSource> provider4, Provider<CallDao> provider5, Provider<CallDisplayMapper> provider6, Provider<BusinessCardMessageRepository> provider7, Provider<WorkspacePreferences> provider8) {
        this.contactLinkChangesProvider = provider;
        this.collabTagBoardRepositoryProvider = provider2;
        this.contactDetailsViewProvider = provider3;
        this.repositoryProvider = provider4;
        this.callDaoProvider = provider5;
        this.callDisplayMapperProvider = provider6;
        this.businessCardMessageRepositoryProvider = provider7;
        this.workspacePreferencesProvider = provider8;
    }

    public static ScreenPresenterFactory create(Provider<ContactLinkChanges> provider, Provider<CollabTagBoardRepository> provider2, Provider<ContactDetailsView> provider3, Provider<ContactInfoSource> provider4, Provider<CallDao> provider5, Provider<CallDisplayMapper> provider6, Provider<BusinessCardMessageRepository> provider7, Provider<WorkspacePreferences> provider8) {
        return new ScreenPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    public static ContactDetailsViewModel newInstance(ContactLinkChanges contactLinkChanges, CollabTagBoardRepository collabTagBoardRepository, ContactDetailsView contactDetailsView, ContactInfoSource contactInfoSource, CallDao callDao, CallDisplayMapper callDisplayMapper, BusinessCardMessageRepository businessCardMessageRepository, WorkspacePreferences workspacePreferences) {
        return new ContactDetailsViewModel(contactLinkChanges, collabTagBoardRepository, contactDetailsView, contactInfoSource, callDao, callDisplayMapper, businessCardMessageRepository, workspacePreferences);
    }

    @Override // javax.inject.Provider
    public ContactDetailsViewModel get() {
        // Every call asks each provider for a value and builds a new view model, so whether
        // dependencies are shared depends on how the providers are scoped. The argument order
        // mirrors newInstance.
        return newInstance(this.contactLinkChangesProvider.get(), this.collabTagBoardRepositoryProvider.get(), this.contactDetailsViewProvider.get(), this.repositoryProvider.get(), this.callDaoProvider.get(), this.callDisplayMapperProvider.get(), this.businessCardMessageRepositoryProvider.get(), this.workspacePreferencesProvider.get());
    }
}
