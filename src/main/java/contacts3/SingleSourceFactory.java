/*
 * Dagger factory that builds an SmsAssistantReceiver around one SmsScheduler. get resolves the
 * scheduler provider and passes the result to newInstance, which calls the receiver's constructor.
 */
package contacts3;

import app.injection.receiver.SmsScheduler;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SingleSourceFactory implements Factory<SmsAssistantReceiver> {
  private final Provider<SmsScheduler> smsScheduler;

  public SingleSourceFactory(Provider<SmsScheduler> smsScheduler) {
    this.smsScheduler = smsScheduler;
  }

  public static SingleSourceFactory create(Provider<SmsScheduler> smsScheduler) {
    return new SingleSourceFactory(smsScheduler);
  }

  public static SmsAssistantReceiver newInstance(SmsScheduler smsScheduler) {
    return new SmsAssistantReceiver(smsScheduler);
  }

  @Override
  public SmsAssistantReceiver get() {
    // Nothing is cached, so every call constructs a new receiver.
    return newInstance(smsScheduler.get());
  }
}
