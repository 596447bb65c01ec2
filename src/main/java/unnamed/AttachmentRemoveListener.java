package unnamed;

import android.view.View;

import vn.obvovex.tickday.widget.WidgetQuickAddActivity;

/** "✕" on an attachment cell: removes photo (kind 0) or PDF (kind 1) number index, then redraws the strip. */
public final class AttachmentRemoveListener implements View.OnClickListener {
    public final int index;
    public final WidgetQuickAddActivity activity;
    public final int kind;

    public AttachmentRemoveListener(int index, WidgetQuickAddActivity activity, int kind) {
        this.index = index;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        java.util.List<?> list = kind == 0 ? activity.photos : activity.pdfAttachments;
        if (index >= 0 && index < list.size()) list.remove(index);
        activity.refreshAttachmentRow();
    }
}
