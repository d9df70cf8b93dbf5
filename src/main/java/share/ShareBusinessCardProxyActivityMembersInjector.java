/*
 * Sets the handler field of a ShareBusinessCardProxyActivity to the given
 * ShareBusinessCardHandler; the activity is in another package, so that field must be public.
 */
package share;

import ai.sync.calls.businesscard.feature.share.ShareBusinessCardHandler;
import ai.sync.calls.businesscard.feature.share.ShareBusinessCardProxyActivity;

import dagger.MembersInjector;

public abstract class ShareBusinessCardProxyActivityMembersInjector implements MembersInjector<ShareBusinessCardProxyActivity>{

  public static void injectHandler(ShareBusinessCardProxyActivity instance, ShareBusinessCardHandler handler) {
    instance.handler = handler;
  }


}
