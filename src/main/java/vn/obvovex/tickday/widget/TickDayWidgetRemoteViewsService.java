/*
 * Hands the list widgets (weekly agenda and compact list) their row factory; the intent's
 * extras (appWidgetId, extra_widget_kind) say which widget and kind.
 */
package vn.obvovex.tickday.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.TaskWidgetFactory;

public final class TickDayWidgetRemoteViewsService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new TaskWidgetFactory(getApplicationContext(), intent);
    }
}
