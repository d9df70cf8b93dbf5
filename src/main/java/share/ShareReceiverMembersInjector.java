/*
 * Writes the given ShareBusinessCardHandler into a ShareReceiver's handler field, which must be
 * public because the receiver is in another package.
 */
package share;

import ai.sync.calls.businesscard.feature.share.ShareBusinessCardHandler;
import ai.sync.calls.businesscard.feature.share.ShareReceiver;

import dagger.MembersInjector;

public abstract class ShareReceiverMembersInjector implements MembersInjector<ShareReceiver>{

  public static void injectHandler(ShareReceiver instance, ShareBusinessCardHandler handler) {
    instance.handler = handler;
  }


}
