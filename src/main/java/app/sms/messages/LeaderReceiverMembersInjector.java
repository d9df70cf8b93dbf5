package app.sms.messages;

import ai.sync.calls.sms.calendar.CalendarActionHandler;
import ai.sync.calls.sms.calendar.CalendarCommandManager;
import ai.sync.calls.sms.calendar.LeaderReceiver;

import mp.a_2;

public final class LeaderReceiverMembersInjector implements a_2<LeaderReceiver> {
  /**
   * Writes straight into a LeaderReceiver field in another package, so that field must stay
   * public. Null is stored unchecked.
   */
  public static void injectActionHandler(LeaderReceiver leaderReceiver,
      CalendarActionHandler actionHandler) {
    leaderReceiver.actionHandler = actionHandler;
  }

  public static void injectCommandManager(LeaderReceiver leaderReceiver,
      CalendarCommandManager commandManager) {
    leaderReceiver.commandManager = commandManager;
  }
}
