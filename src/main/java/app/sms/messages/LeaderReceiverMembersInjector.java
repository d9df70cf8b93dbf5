/*
 * Writes a CalendarActionHandler and a CalendarCommandManager into the matching fields of a
 * LeaderReceiver. The class is abstract and offers only these static setters, so callers invoke
 * them directly on an existing receiver.
 */
package app.sms.messages;

import ai.sync.calls.sms.calendar.CalendarActionHandler;
import ai.sync.calls.sms.calendar.CalendarCommandManager;
import ai.sync.calls.sms.calendar.LeaderReceiver;

import dagger.MembersInjector;

public abstract class LeaderReceiverMembersInjector implements MembersInjector<LeaderReceiver> {
  public static void injectActionHandler(LeaderReceiver leaderReceiver,
      CalendarActionHandler actionHandler) {
    leaderReceiver.actionHandler = actionHandler;
  }

  public static void injectCommandManager(LeaderReceiver leaderReceiver,
      CalendarCommandManager commandManager) {
    leaderReceiver.commandManager = commandManager;
  }
}
