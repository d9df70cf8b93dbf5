package app.feed.di;

import app.businesscard.navigation.CallScreenNavigator;
import navigation.ContactNavigator;
import app.dialer.ContactActionRouter;
import app.dialer.DialogLauncher;
import app.inject.viewmodel.DrawerController;
import app.tags.TagLimiter;
import app.tasks.list.TaskViewStateMapper;
import app.util2.RelativeDateFormatter;

import dagger.MembersInjector;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Static setters for SylaNoFragment's injected fields. SylaNoFragment is used without an
 * import, so it sits in this package, and its fields need at least package access. Each setter
 * assigns directly, with no null check.
 */
public abstract class FeedComponentMembersInjector implements MembersInjector<SylaNoFragment> {
  public static void injectTaskViewStateAdapter(SylaNoFragment instance,
      TaskViewStateMapper taskViewStateAdapter) {
    instance.taskViewStateAdapter = taskViewStateAdapter;
  }

  /**
   * Field names, not types, describe roles here: feedNavigation holds a ContactNavigator and
   * activityNavigation holds a ContactActionRouter.
   */
  public static void injectFeedNavigation(SylaNoFragment instance, ContactNavigator feedNavigation) {
    instance.feedNavigation = feedNavigation;
  }

  public static void injectSinceTimeHelper(SylaNoFragment instance,
      RelativeDateFormatter sinceTimeHelper) {
    instance.sinceTimeHelper = sinceTimeHelper;
  }

  public static void injectTagsUtils(SylaNoFragment instance, TagLimiter tagsUtils) {
    instance.tagsUtils = tagsUtils;
  }

  public static void injectRxPermissions(SylaNoFragment instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  public static void injectMainNavigation(SylaNoFragment instance,
      DrawerController mainNavigation) {
    instance.mainNavigation = mainNavigation;
  }

  public static void injectFragmentNavigation(SylaNoFragment instance,
      DialogLauncher fragmentNavigation) {
    instance.fragmentNavigation = fragmentNavigation;
  }

  public static void injectActivityNavigation(SylaNoFragment instance,
      ContactActionRouter activityNavigation) {
    instance.activityNavigation = activityNavigation;
  }

  public static void injectBoardNavigation(SylaNoFragment instance,
      CallScreenNavigator boardNavigation) {
    instance.boardNavigation = boardNavigation;
  }
}
