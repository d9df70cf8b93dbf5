/*
 * Sets the share-business-card handler on a TagDetailsListActivity through a static helper; the
 * generic injectMembers always throws, so callers must use the helper.
 */
package app.injection;

import ai.sync.calls.businesscard.feature.share.ShareBusinessCardHandler;
import ai.sync.calls.tag.detailslist.TagDetailsListActivity;

import dagger.MembersInjector;

public final class TagDetailsListActivityMembersInjector implements MembersInjector<TagDetailsListActivity> {
    @Override
    public void injectMembers(TagDetailsListActivity instance) {
        throw new UnsupportedOperationException();
    }

  public static void injectShareBusinessCardHandler(TagDetailsListActivity instance, ShareBusinessCardHandler shareBusinessCardHandler) {
    instance.shareBusinessCardHandler = shareBusinessCardHandler;
  }
}
