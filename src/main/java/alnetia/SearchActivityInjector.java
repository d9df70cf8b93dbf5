/*
 * Static setters that write a ContactActionRouter, an EventSink and a CallListStore straight into
 * the router, controller and presenter fields of a given SearchActivity. Each call replaces
 * whatever value that field held before.
 */
package alnetia;

import ai.sync.calls.activity.search.SearchActivity;

import analytics.EventSink;

import app.dialer.ContactActionRouter;

import dagger.MembersInjector;

public abstract class SearchActivityInjector implements MembersInjector<SearchActivity> {

    public static void injectRouter(SearchActivity instance, ContactActionRouter router) {
        instance.router = router;
    }

    public static void injectController(SearchActivity instance, EventSink router) {
        instance.controller = router;
    }

    public static void injectPresenter(SearchActivity instance, CallListStore router) {
        instance.presenter = router;
    }

}
