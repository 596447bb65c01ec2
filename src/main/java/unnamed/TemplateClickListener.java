package unnamed;

import android.content.Context;
import android.view.View;

import vn.obvovex.tickday.widget.QuickIdeaConfigActivity;

/**
 * The Quick Idea screen's template button: finds the folder of that name, or creates it, selects
 * it and schedules a sync, as the new-folder dialog does.
 */
public final class TemplateClickListener implements View.OnClickListener {
    public final QuickIdeaConfigActivity activity;
    public final String name;
    public final boolean en;

    public TemplateClickListener(QuickIdeaConfigActivity activity, String name, boolean en) {
        this.activity = activity;
        this.name = name;
        this.en = en;
    }

    @Override
    public void onClick(View view) {
        Context context = activity.getApplicationContext();
        ConfigResult config = TaskUtils.findOrCreateList(context, name);
        if (config != null) {
            activity.selectedListId = config.id;
            activity.selectedListName = config.name;
            SyncManager.INSTANCE.scheduleSync(context, true);
            activity.renderList(en);
        }
    }
}
