/*
 * Rx consumer that stores the receiver, the context and four strings at construction. When a value
 * arrives, it forwards them together with that value to the static sendSms.
 */
package app.injection.receiver;

import ai.sync.calls.assistant.AssistantSendSmsBroadcastReceiver;

import android.content.Context;

import io.reactivex.functions.Consumer;

// Hands the emitted subscription id on to the receiver's send routine.
public final class SendSmsConsumer implements Consumer {
  public final AssistantSendSmsBroadcastReceiver receiver;

  public final Context context;

  public final String phoneNumber;

  public final String message;

  public final String address;

  public final String extra;

  public SendSmsConsumer(AssistantSendSmsBroadcastReceiver receiver, Context context, String phoneNumber,
                  String message, String address, String extra) {
    this.receiver = receiver;
    this.context = context;
    this.phoneNumber = phoneNumber;
    this.message = message;
    this.address = address;
    this.extra = extra;
  }

  /**
   * The raw Consumer type delivers an Object, which is cast here to Long. A null passes through as
   * a null Long, while any non-Long value throws ClassCastException.
   */
  @Override
  public final void accept(Object subscriptionId) {
    AssistantSendSmsBroadcastReceiver.sendSms(receiver, context, phoneNumber, message, address, extra, (Long) subscriptionId);
  }
}
