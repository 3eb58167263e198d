/*
 * Builds one log line per flow event from the page's class name, the page type, the action and any
 * params, and writes it to the Android log under the tag "PublishTracker" when send or execute is
 * called. The factory methods differ only in whether params are passed. The text is fixed when the
 * Event is made, so later changes to the params map do not show.
 */
package com.dortefen.client.module.number.NRPublish.manager;

import android.util.Log;

import java.util.Map;

/** The job-post flow's event log: an event of a page (fragment or dialog) with its params. */
public final class PublishTracker {
    private PublishTracker() {
    }

    public static Event track(Object page, String action, String pageType, Map<?, ?> params) {
        return new Event(page, action, pageType, params);
    }

    public static Event createLog(Object page, String action, String pageType) {
        return new Event(page, action, pageType, null);
    }

    public static Event createLogWithParams(Object page, String action, String pageType, Map<String, ?> params) {
        return new Event(page, action, pageType, params);
    }

    public static Event createAction(Object page, String action, String pageType) {
        return new Event(page, action, pageType, null);
    }

    public static Event createActionWithParams(Object page, String action, String pageType, Map<String, String> params) {
        return new Event(page, action, pageType, params);
    }

    public static class Event {
        private final String line;

        Event(Object page, String action, String pageType, Map<?, ?> params) {
            // The page must not be null. For example, a PublishCateFragment page with pageType
            // "cate", action "click" and a map printing as {a=1} gives "PublishCateFragment cate
            // click {a=1}"; with no params the line ends at the action.
            line = page.getClass().getSimpleName() + " " + pageType + " " + action + (params == null ? "" : " " + params);
        }

        public void send() {
            Log.i("PublishTracker", line);
        }

        public void execute() {
            send();
        }
    }
}
