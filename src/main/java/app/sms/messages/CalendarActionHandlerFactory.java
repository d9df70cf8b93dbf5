package app.sms.messages;

import ai.sync.calls.sms.calendar.CalendarActionHandler;
import ai.sync.calls.sms.calendar.CalendarCommandManager;

import android.content.Context;

import analytics.EventSink;

import app.contacts.lookup.ContactStore;

import app.sms.status.SmsDeliveryStatusObserver;

import app.util2.PhoneFormatter;

import bq.a_2;

import com.google.gson.Gson;

import permission.CallPermissions;

import pp.d_2;

/**
 * Builds a CalendarActionHandler from eight providers. It holds the providers rather than resolved
 * objects, so nothing is resolved until get() runs.
 */
public final class CalendarActionHandlerFactory implements d_2<CalendarActionHandler> {
  private final a_2<Context> context;

  private final a_2<CalendarCommandManager> commandManager;

  private final a_2<CallPermissions> calendarRepository;

  private final a_2<ContactStore> syncRepository;

  private final a_2<Gson> gson;

  private final a_2<EventSink> analytics;

  private final a_2<PhoneFormatter> preferences;

  private final a_2<SmsDeliveryStatusObserver> eventBus;

  public CalendarActionHandlerFactory(a_2<Context> context,
      a_2<CalendarCommandManager> commandManager,
      a_2<CallPermissions> calendarRepository,
      a_2<ContactStore> syncRepository, a_2<Gson> gson, a_2<EventSink> analytics,
      a_2<PhoneFormatter> preferences, a_2<SmsDeliveryStatusObserver> eventBus) {
    this.context = context;
    this.commandManager = commandManager;
    this.calendarRepository = calendarRepository;
    this.syncRepository = syncRepository;
    this.gson = gson;
    this.analytics = analytics;
    this.preferences = preferences;
    this.eventBus = eventBus;
  }

  public static CalendarActionHandlerFactory create(a_2<Context> context,
      a_2<CalendarCommandManager> commandManager,
      a_2<CallPermissions> calendarRepository,
      a_2<ContactStore> syncRepository, a_2<Gson> gson, a_2<EventSink> analytics,
      a_2<PhoneFormatter> preferences, a_2<SmsDeliveryStatusObserver> eventBus) {
    return new CalendarActionHandlerFactory(context, commandManager, calendarRepository,
        syncRepository, gson, analytics, preferences, eventBus);
  }

  /**
   * Arguments reach the constructor by position. All eight types differ, so reordering them fails
   * to compile rather than wiring the wrong object.
   */
  public static CalendarActionHandler newInstance(Context context,
      CalendarCommandManager commandManager, CallPermissions calendarRepository,
      ContactStore syncRepository, Gson gson, EventSink analytics, PhoneFormatter preferences,
      SmsDeliveryStatusObserver eventBus) {
    return new CalendarActionHandler(context, commandManager, calendarRepository, syncRepository, gson, analytics, preferences, eventBus);
  }

  @Override
  public CalendarActionHandler get() {
    // Every call resolves all eight providers and constructs a new handler. Nothing is cached
    // here.
    return newInstance(context.get(), commandManager.get(), calendarRepository.get(), syncRepository.get(), gson.get(), analytics.get(), preferences.get(), eventBus.get());
  }
}
