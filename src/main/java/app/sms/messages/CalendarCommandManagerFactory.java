package app.sms.messages;

import ai.sync.calls.sms.calendar.CalendarCommandManager;

import android.content.Context;

import bq.a_2;

import pp.d_2;

public final class CalendarCommandManagerFactory implements d_2<CalendarCommandManager> {
  private final a_2<Context> context;

  public CalendarCommandManagerFactory(a_2<Context> context) {
    this.context = context;
  }

  public static CalendarCommandManagerFactory create(a_2<Context> context) {
    return new CalendarCommandManagerFactory(context);
  }

  public static CalendarCommandManager newInstance(Context context) {
    return new CalendarCommandManager(context);
  }

  @Override
  public CalendarCommandManager get() {
    // Each call resolves the Context provider again and returns a new CalendarCommandManager,
    // never a shared one.
    return newInstance(context.get());
  }
}
