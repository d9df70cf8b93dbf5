/*
 * Static setters that write nine collaborators into CallFeedFragment fields, among them a
 * TaskViewStateMapper, a ContactNavigator and an RxPermissions instance. The class is abstract and
 * keeps no state. A component calls these setters with the fragment and each resolved value. Each
 * is one assignment with no null check, so the last call for a field wins.
 */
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
 * CallFeedFragment is referenced without an import, so it lives in app.feed.di, and its fields
 * need only package access for these assignments.
 */
public abstract class FeedComponentMembersInjector implements MembersInjector<CallFeedFragment> {
  public static void injectTaskViewStateAdapter(CallFeedFragment instance,
      TaskViewStateMapper taskViewStateAdapter) {
    instance.taskViewStateAdapter = taskViewStateAdapter;
  }

  public static void injectFeedNavigation(CallFeedFragment instance, ContactNavigator feedNavigation) {
    instance.feedNavigation = feedNavigation;
  }

  public static void injectSinceTimeHelper(CallFeedFragment instance,
      RelativeDateFormatter sinceTimeHelper) {
    instance.sinceTimeHelper = sinceTimeHelper;
  }

  public static void injectTagsUtils(CallFeedFragment instance, TagLimiter tagsUtils) {
    instance.tagsUtils = tagsUtils;
  }

  public static void injectRxPermissions(CallFeedFragment instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  /**
   * Field names here follow navigation roles rather than types; for example, mainNavigation holds
   * a DrawerController and activityNavigation a ContactActionRouter.
   */
  public static void injectMainNavigation(CallFeedFragment instance,
      DrawerController mainNavigation) {
    instance.mainNavigation = mainNavigation;
  }

  public static void injectFragmentNavigation(CallFeedFragment instance,
      DialogLauncher fragmentNavigation) {
    instance.fragmentNavigation = fragmentNavigation;
  }

  public static void injectActivityNavigation(CallFeedFragment instance,
      ContactActionRouter activityNavigation) {
    instance.activityNavigation = activityNavigation;
  }

  public static void injectBoardNavigation(CallFeedFragment instance,
      CallScreenNavigator boardNavigation) {
    instance.boardNavigation = boardNavigation;
  }
}
