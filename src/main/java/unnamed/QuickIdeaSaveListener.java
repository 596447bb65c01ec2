/*
 * Dialog button handler that turns the typed text into a list choice for QuickIdeaConfigActivity.
 * It trims the input and finds or creates a list with that name. It then stores the list's id and
 * name on the activity, schedules a sync and re-renders the activity's list.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

import vn.obvovex.tickday.widget.QuickIdeaConfigActivity;

public final class QuickIdeaSaveListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final QuickIdeaConfigActivity activity;
    public final boolean useEnglish;

    public QuickIdeaSaveListener(EditText editText, QuickIdeaConfigActivity activity, boolean useEnglish) {
        this.editText = editText;
        this.activity = activity;
        this.useEnglish = useEnglish;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Editable text = this.editText.getText();
        String raw;
        String name;
        // A null Editable or string becomes an empty name, and whitespace-only input trims to
        // empty, so in both cases the click is ignored.
        if (text != null && (raw = text.toString()) != null) {
            name = TextUtils.trim(raw).toString();
        } else {
            name = null;
        }
        if (name == null) {
            name = "";
        }
        if (name.length() > 0) {
            QuickIdeaConfigActivity activity = this.activity;
            Context applicationContext = activity.getApplicationContext();
            ConfigResult config = TaskUtils.findOrCreateList(applicationContext, name);
            // When no list comes back, the activity's selection, the sync and the rendering are
            // all left untouched.
            if (config != null) {
                activity.selectedListId = config.id;
                activity.selectedListName = config.name;
                // Sync is scheduled before the selection is applied; the language flag is passed through
                // unchanged.
                SyncManager.INSTANCE.scheduleSync(applicationContext, true);
                activity.renderList(this.useEnglish);
            }
        }
    }
}
