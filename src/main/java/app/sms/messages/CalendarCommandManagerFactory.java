/*
 * Builds a CalendarCommandManager that needs only an Android Context. get asks the context
 * provider once per call and returns a new manager each time, while newInstance lets callers
 * supply the context directly.
 */
package app.sms.messages;

import ai.sync.calls.sms.calendar.CalendarCommandManager;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CalendarCommandManagerFactory implements Factory<CalendarCommandManager> {
  private final Provider<Context> context;

  public CalendarCommandManagerFactory(Provider<Context> context) {
    this.context = context;
  }

  public static CalendarCommandManagerFactory create(Provider<Context> context) {
    return new CalendarCommandManagerFactory(context);
  }

  public static CalendarCommandManager newInstance(Context context) {
    return new CalendarCommandManager(context);
  }

  @Override
  public CalendarCommandManager get() {
    return newInstance(context.get());
  }
}
