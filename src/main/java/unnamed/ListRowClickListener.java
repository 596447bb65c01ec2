package unnamed;

import android.view.View;

import vn.obvovex.tickday.widget.QuickIdeaConfigActivity;

/** A folder row of the Quick Idea configuration screen: selects that folder and redraws the rows. */
public final class ListRowClickListener implements View.OnClickListener {
    public final QuickIdeaConfigActivity activity;
    public final ConfigResult option;
    public final String cleanName;
    public final boolean en;

    public ListRowClickListener(QuickIdeaConfigActivity activity, ConfigResult option, String cleanName, boolean en) {
        this.activity = activity;
        this.option = option;
        this.cleanName = cleanName;
        this.en = en;
    }

    @Override
    public void onClick(View view) {
        activity.selectedListId = option.id;
        activity.selectedListName = cleanName;
        activity.renderList(en);
    }
}
