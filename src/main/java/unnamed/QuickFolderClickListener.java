/*
 * Opens a dark dialog asking for a new folder name whenever the bound view is clicked. The hint,
 * title and button labels are in English or Vietnamese according to useEnglish.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import vn.obvovex.tickday.widget.QuickIdeaConfigActivity;

public final class QuickFolderClickListener implements View.OnClickListener {
    public final boolean useEnglish;
    public final QuickIdeaConfigActivity activity;

    public QuickFolderClickListener(final QuickIdeaConfigActivity activity, final boolean useEnglish) {
        this.activity = activity;
        this.useEnglish = useEnglish;
    }

    @Override
    public final void onClick(View view) {
        // A fresh EditText is made per click, so each dialog starts empty.
        EditText input = new EditText(activity);
        String hint;
        if (useEnglish) {
            hint = "e.g., Street Ideas, Product Inspiration...";
        } else {
            hint = "VD: Ý tưởng trên đường, Sản phẩm mới...";
        }

        input.setHint(hint);
        // Text input that capitalizes the first letter of each sentence.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        input.setTextColor(Color.WHITE);
        input.setHintTextColor(Color.GRAY);
        int dialogTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
        // QuickIdeaSaveListener receives this EditText with the activity and language flag, and
        // runs only when Create is tapped.
        DialogInterface.OnClickListener saveListener = new QuickIdeaSaveListener(input, activity, useEnglish);
        // Cancel passes a null listener, so it just dismisses the dialog.
        new AlertDialog.Builder(
                activity,
                dialogTheme
        ).setTitle(
                useEnglish ? "Create New Folder" : "Tạo thư mục lưu ý tưởng mới"
        ).setView(
                input
        ).setPositiveButton(
                useEnglish ? "Create" : "Tạo ngay",
                saveListener
        ).setNegativeButton(
                useEnglish ? "Cancel" : "Hủy",
                null
        ).show();
    }

}
