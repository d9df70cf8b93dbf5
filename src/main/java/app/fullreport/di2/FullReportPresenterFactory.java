/*
 * Assembles a ContactFloatingViewDelegate from thirty-one dependencies. These are the Android
 * Context, a FloatingViewsHolder, the ContactFloatingViewModel, view models and adapters for
 * notes, tags, reminders, tasks, due dates and the call log, person and organization detail
 * pieces, event routing, click handling and an AdsDelegate. The constructor and create only store
 * the providers. get() resolves each provider in field order and passes the values to the static
 * createPresenter, which forwards them positionally to the delegate's constructor. Every get()
 * builds a new delegate.
 */
package app.fullreport.di2;

import ai.sync.calls.duringcall.AdsDelegate;
import ai.sync.fullreport.common.di.ICommonResources;
import ai.sync.fullreport.common.ui.FullReportItemClickHandler;
import ai.sync.fullreport.organization.organization_details.IOrganizationDetailsViewModel;
import ai.sync.fullreport.person_details.IPersonDetailsViewModel;
import ai.sync.fullreport.person_details.abstractions.IEventsRouter;
import ai.sync.fullreport.person_details.adapters.AbsEventsAdapter;

import android.content.Context;

import app.calls.duedate.DueDateAdapter;
import app.calls.duedate.DueDateViewModel;
import app.calls.tasks.TaskListViewModel;
import app.calls2.CallStateStore;
import app.contact.details.ContactLinkChanges;
import app.di2.CallTagsViewModel;
import app.valnolix.DuringCallTaskContract;
import app.factory.context.ContactNavigator;
import app.inject.presenter.DuringCallInfoSource;
import app.inject.providers.CompanyListener;
import app.notes.list.NoteListAdapterDelegate;
import app.provider.helper.DividerAdapter;
import app.provider.helper.FullCallLogAdapter;
import app.tasks.list.TaskListAdapter;
import app.timepicker.TimePickerLauncher;
import app.util2.PhoneFormatter;
import javax.inject.Provider;
import calllog.duringcall.CallLogViewModel;
import lanvorix.DuringCallNotesViewModel;
import app.zalreren.ReminderViewModelApi;
import duringcall.note.CallNoteViewModel;
import duringcall.task.TaskTabViewModelContract;
import dagger.internal.Factory;

public final class FullReportPresenterFactory implements Factory<ContactFloatingViewDelegate> {
    private final Provider<Context> contextProvider;

    /**
     * Despite the router name, this yields a FloatingViewsHolder. RouterFactory in this package is
     * a Factory of that type, and it builds the holder from a PhoneFormatter.
     */
    private final Provider<FloatingViewsHolder> routerProvider;

    /**
     * Yields a ContactFloatingViewModel, not settings. The same field name holds a PhoneFormatter
     * provider in FeatureFactory and RouterFactory, so check the type before moving code between
     * these classes.
     */
    private final Provider<ContactFloatingViewModel> settingsProvider;

    /**
     * Holds a CallNoteViewModel. duringCallNotesViewModelProvider below holds a DuringCallNotesViewModel,
     * which is a different type. The two names differ by one letter, so check which one is meant
     * before changing either.
     */
    private final Provider<CallNoteViewModel> callNoteViewModelProvider;

    /**
     * Supplies the tags view model, passed to the delegate as the fifth value, right after the
     * CallNoteViewModel.
     */
    private final Provider<CallTagsViewModel> callTagsViewModelProvider;

    private final Provider<ReminderViewModelApi> reminderViewModelProvider;

    private final Provider<TaskTabViewModelContract> taskTabViewModelProvider;

    /**
     * TaskTabViewModelContract and DuringCallTaskContract sit next to each other in every argument
     * list. They are different types and must not be swapped.
     */
    private final Provider<DuringCallTaskContract> duringCallTaskProvider;

    private final Provider<DueDateViewModel> dueDateViewModelProvider;

    private final Provider<TimePickerLauncher> timePickerLauncherProvider;

    private final Provider<ContactNavigator> contactNavigatorProvider;

    /**
     * The DueDateAdapter is not adjacent to the DueDateViewModel in the argument lists, because
     * TimePickerLauncher and ContactNavigator sit between them. Count positions carefully when
     * editing.
     */
    private final Provider<DueDateAdapter> dueDateAdapterProvider;

    private final Provider<DuringCallNotesViewModel> duringCallNotesViewModelProvider;

    private final Provider<NoteListAdapterDelegate> noteListAdapterDelegateProvider;

    /**
     * TaskListViewModel and TaskListAdapter travel as a consecutive pair, the fifteenth and
     * sixteenth values. The call log view model and adapter follow as the seventeenth and
     * eighteenth.
     */
    private final Provider<TaskListViewModel> taskListViewModelProvider;

    private final Provider<TaskListAdapter> taskListAdapterProvider;

    private final Provider<CallLogViewModel> callLogViewModelProvider;

    private final Provider<FullCallLogAdapter> fullCallLogAdapterProvider;

    /**
     * DividerAdapter sits after the call log pair and before the person details view model, as the
     * nineteenth value.
     */
    private final Provider<DividerAdapter> dividerAdapterProvider;

    /**
     * Named personDetails but typed as the IPersonDetailsViewModel interface. get() passes it as
     * personDetailsViewModel, the twentieth value.
     */
    private final Provider<IPersonDetailsViewModel> personDetailsProvider;

    /**
     * DuringCallInfoSource is also a dependency of the presenter in FeatureFactory. Whether both
     * receive the same instance is decided by the provider passed in, not by this class.
     */
    private final Provider<DuringCallInfoSource> duringCallInfoSourceProvider;

    private final Provider<AbsEventsAdapter> eventsAdapterProvider;

    /**
     * The events adapter and events router are consecutive, the twenty-second and twenty-third
     * values. This router is the IEventsRouter interface, not the FloatingViewsHolder that
     * routerProvider supplies.
     */
    private final Provider<IEventsRouter> eventsRouterProvider;

    /**
     * FullReportItemClickHandler is the twenty-fourth value, right before the organization details
     * view model.
     */
    private final Provider<FullReportItemClickHandler> clickHandlerProvider;

    private final Provider<IOrganizationDetailsViewModel> organizationProvider;

    private final Provider<ICommonResources> resourcesProvider;

    private final Provider<CompanyListener> companyListenerProvider;

    /**
     * Like DuringCallInfoSource, CallStateStore also feeds FeatureFactory's presenter. Whether the
     * two share one store depends on the provider supplied.
     */
    private final Provider<CallStateStore> callStateStoreProvider;

    /**
     * The delegate gets this PhoneFormatter directly. The FloatingViewsHolder it also receives is
     * built from a PhoneFormatter of its own when RouterFactory serves as the router provider. The
     * two are the same object only if the providers behind them return the same one.
     */
    private final Provider<PhoneFormatter> phoneFormatterProvider;

    /**
     * ContactLinkChanges is the thirtieth value, just before the AdsDelegate.
     */
    private final Provider<ContactLinkChanges> contactLinkChangesProvider;

    /**
     * Supplies an AdsDelegate. A provider such as AdsDelegateFactory returns it already holding
     * its AdsManager and AnalyticsTracker. It is the last value in every list in this class.
     */
    private final Provider<AdsDelegate> adsDelegateProvider;

    /**
     * Stores all thirty-one providers without calling any of them, so no dependency is created
     * until get(). create, createPresenter and get all use this same parameter order, and the
     * field assignments below follow it.
     */
    public FullReportPresenterFactory(Provider<Context> contextProvider,
            Provider<FloatingViewsHolder> routerProvider,
            Provider<ContactFloatingViewModel> settingsProvider,
            Provider<CallNoteViewModel> callNoteViewModelProvider, Provider<CallTagsViewModel> callTagsViewModelProvider,
            Provider<ReminderViewModelApi> reminderViewModelProvider,
            Provider<TaskTabViewModelContract> taskTabViewModelProvider,
            Provider<DuringCallTaskContract> duringCallTaskProvider,
            Provider<DueDateViewModel> dueDateViewModelProvider, Provider<TimePickerLauncher> timePickerLauncherProvider,
            Provider<ContactNavigator> contactNavigatorProvider, Provider<DueDateAdapter> dueDateAdapterProvider,
            Provider<DuringCallNotesViewModel> duringCallNotesViewModelProvider,
            Provider<NoteListAdapterDelegate> noteListAdapterDelegateProvider,
            Provider<TaskListViewModel> taskListViewModelProvider, Provider<TaskListAdapter> taskListAdapterProvider,
            Provider<CallLogViewModel> callLogViewModelProvider, Provider<FullCallLogAdapter> fullCallLogAdapterProvider,
            Provider<DividerAdapter> dividerAdapterProvider,
            Provider<IPersonDetailsViewModel> personDetailsProvider,
            Provider<DuringCallInfoSource> duringCallInfoSourceProvider,
            Provider<AbsEventsAdapter> eventsAdapterProvider,
            Provider<IEventsRouter> eventsRouterProvider,
            Provider<FullReportItemClickHandler> clickHandlerProvider,
            Provider<IOrganizationDetailsViewModel> organizationProvider,
            Provider<ICommonResources> resourcesProvider,
            Provider<CompanyListener> companyListenerProvider, Provider<CallStateStore> callStateStoreProvider,
            Provider<PhoneFormatter> phoneFormatterProvider, Provider<ContactLinkChanges> contactLinkChangesProvider,
            Provider<AdsDelegate> adsDelegateProvider) {
        this.contextProvider = contextProvider;
        this.routerProvider = routerProvider;
        this.settingsProvider = settingsProvider;
        this.callNoteViewModelProvider = callNoteViewModelProvider;
        this.callTagsViewModelProvider = callTagsViewModelProvider;
        this.reminderViewModelProvider = reminderViewModelProvider;
        this.taskTabViewModelProvider = taskTabViewModelProvider;
        this.duringCallTaskProvider = duringCallTaskProvider;
        this.dueDateViewModelProvider = dueDateViewModelProvider;
        this.timePickerLauncherProvider = timePickerLauncherProvider;
        this.contactNavigatorProvider = contactNavigatorProvider;
        this.dueDateAdapterProvider = dueDateAdapterProvider;
        this.duringCallNotesViewModelProvider = duringCallNotesViewModelProvider;
        this.noteListAdapterDelegateProvider = noteListAdapterDelegateProvider;
        this.taskListViewModelProvider = taskListViewModelProvider;
        this.taskListAdapterProvider = taskListAdapterProvider;
        this.callLogViewModelProvider = callLogViewModelProvider;
        this.fullCallLogAdapterProvider = fullCallLogAdapterProvider;
        this.dividerAdapterProvider = dividerAdapterProvider;
        this.personDetailsProvider = personDetailsProvider;
        this.duringCallInfoSourceProvider = duringCallInfoSourceProvider;
        this.eventsAdapterProvider = eventsAdapterProvider;
        this.eventsRouterProvider = eventsRouterProvider;
        this.clickHandlerProvider = clickHandlerProvider;
        this.organizationProvider = organizationProvider;
        this.resourcesProvider = resourcesProvider;
        this.companyListenerProvider = companyListenerProvider;
        this.callStateStoreProvider = callStateStoreProvider;
        this.phoneFormatterProvider = phoneFormatterProvider;
        this.contactLinkChangesProvider = contactLinkChangesProvider;
        this.adsDelegateProvider = adsDelegateProvider;
    }

    /**
     * Static entry point mirroring the constructor: it forwards every provider unchanged and by
     * position. Adding a dependency therefore means extending this list, the constructor, the
     * fields, createPresenter and get, all at the same position.
     */
    public static FullReportPresenterFactory create(Provider<Context> contextProvider,
            Provider<FloatingViewsHolder> routerProvider,
            Provider<ContactFloatingViewModel> settingsProvider,
            Provider<CallNoteViewModel> callNoteViewModelProvider, Provider<CallTagsViewModel> callTagsViewModelProvider,
            Provider<ReminderViewModelApi> reminderViewModelProvider,
            Provider<TaskTabViewModelContract> taskTabViewModelProvider,
            Provider<DuringCallTaskContract> duringCallTaskProvider,
            Provider<DueDateViewModel> dueDateViewModelProvider, Provider<TimePickerLauncher> timePickerLauncherProvider,
            Provider<ContactNavigator> contactNavigatorProvider, Provider<DueDateAdapter> dueDateAdapterProvider,
            Provider<DuringCallNotesViewModel> duringCallNotesViewModelProvider,
            Provider<NoteListAdapterDelegate> noteListAdapterDelegateProvider,
            Provider<TaskListViewModel> taskListViewModelProvider, Provider<TaskListAdapter> taskListAdapterProvider,
            Provider<CallLogViewModel> callLogViewModelProvider, Provider<FullCallLogAdapter> fullCallLogAdapterProvider,
            Provider<DividerAdapter> dividerAdapterProvider,
            Provider<IPersonDetailsViewModel> personDetailsProvider,
            Provider<DuringCallInfoSource> duringCallInfoSourceProvider,
            Provider<AbsEventsAdapter> eventsAdapterProvider,
            Provider<IEventsRouter> eventsRouterProvider,
            Provider<FullReportItemClickHandler> clickHandlerProvider,
            Provider<IOrganizationDetailsViewModel> organizationProvider,
            Provider<ICommonResources> resourcesProvider,
            Provider<CompanyListener> companyListenerProvider, Provider<CallStateStore> callStateStoreProvider,
            Provider<PhoneFormatter> phoneFormatterProvider, Provider<ContactLinkChanges> contactLinkChangesProvider,
            Provider<AdsDelegate> adsDelegateProvider) {
        return new FullReportPresenterFactory(contextProvider, routerProvider, settingsProvider, callNoteViewModelProvider, callTagsViewModelProvider, reminderViewModelProvider, taskTabViewModelProvider, duringCallTaskProvider, dueDateViewModelProvider, timePickerLauncherProvider, contactNavigatorProvider, dueDateAdapterProvider, duringCallNotesViewModelProvider, noteListAdapterDelegateProvider, taskListViewModelProvider, taskListAdapterProvider, callLogViewModelProvider, fullCallLogAdapterProvider, dividerAdapterProvider, personDetailsProvider, duringCallInfoSourceProvider, eventsAdapterProvider, eventsRouterProvider, clickHandlerProvider, organizationProvider, resourcesProvider, companyListenerProvider, callStateStoreProvider, phoneFormatterProvider, contactLinkChangesProvider, adsDelegateProvider);
    }

    /**
     * Builds the delegate from values that are already resolved, so callers can skip the providers
     * entirely. It does no checks of its own and passes each value to the
     * ContactFloatingViewDelegate constructor in the position it arrived.
     */
    public static ContactFloatingViewDelegate createPresenter(Context context,
            FloatingViewsHolder router, ContactFloatingViewModel settings,
            CallNoteViewModel callNoteViewModel, CallTagsViewModel callTagsViewModel, ReminderViewModelApi reminderViewModel,
            TaskTabViewModelContract taskTabViewModel, DuringCallTaskContract duringCallTask, DueDateViewModel dueDateViewModel,
            TimePickerLauncher timePickerLauncher, ContactNavigator contactNavigator, DueDateAdapter dueDateAdapter,
            DuringCallNotesViewModel duringCallNotesViewModel, NoteListAdapterDelegate noteListAdapterDelegate, TaskListViewModel taskListViewModel,
            TaskListAdapter taskListAdapter, CallLogViewModel callLogViewModel, FullCallLogAdapter fullCallLogAdapter,
            DividerAdapter dividerAdapter, IPersonDetailsViewModel personDetailsViewModel,
            DuringCallInfoSource duringCallInfoSource, AbsEventsAdapter eventsAdapter,
            IEventsRouter eventsRouter, FullReportItemClickHandler clickHandler,
            IOrganizationDetailsViewModel iOrganizationDetailsViewModel,
            ICommonResources resources, CompanyListener companyListener, CallStateStore callStateStore,
            PhoneFormatter phoneFormatter, ContactLinkChanges contactLinkChanges, AdsDelegate adsDelegate) {
        // The order must match the delegate constructor's parameters, with the Context first and
        // the AdsDelegate last.
        return new ContactFloatingViewDelegate(context, router, settings, callNoteViewModel, callTagsViewModel, reminderViewModel, taskTabViewModel, duringCallTask, dueDateViewModel, timePickerLauncher, contactNavigator, dueDateAdapter, duringCallNotesViewModel, noteListAdapterDelegate, taskListViewModel, taskListAdapter, callLogViewModel, fullCallLogAdapter, dividerAdapter, personDetailsViewModel, duringCallInfoSource, eventsAdapter, eventsRouter, clickHandler, iOrganizationDetailsViewModel, resources, companyListener, callStateStore, phoneFormatter, contactLinkChanges, adsDelegate);
    }

    @Override
    public ContactFloatingViewDelegate get() {
        // Java evaluates these arguments left to right, so the providers run from contextProvider
        // to adsDelegateProvider in that order. If any provider throws, the later ones are never
        // called and no delegate is created. For example, a failure in routerProvider means only
        // contextProvider has been called. With RouterFactory as that provider, its PhoneFormatter
        // lookup happens inside this second call.
        return createPresenter(contextProvider.get(), routerProvider.get(), settingsProvider.get(), callNoteViewModelProvider.get(), callTagsViewModelProvider.get(), reminderViewModelProvider.get(), taskTabViewModelProvider.get(), duringCallTaskProvider.get(), dueDateViewModelProvider.get(), timePickerLauncherProvider.get(), contactNavigatorProvider.get(), dueDateAdapterProvider.get(), duringCallNotesViewModelProvider.get(), noteListAdapterDelegateProvider.get(), taskListViewModelProvider.get(), taskListAdapterProvider.get(), callLogViewModelProvider.get(), fullCallLogAdapterProvider.get(), dividerAdapterProvider.get(), personDetailsProvider.get(), duringCallInfoSourceProvider.get(), eventsAdapterProvider.get(), eventsRouterProvider.get(), clickHandlerProvider.get(), organizationProvider.get(), resourcesProvider.get(), companyListenerProvider.get(), callStateStoreProvider.get(), phoneFormatterProvider.get(), contactLinkChangesProvider.get(), adsDelegateProvider.get());
    }
}
