/*
 * Builds, entirely in code, the dimmed full-screen dialog that configures one Quick Idea widget: a
 * folder picker plus toggle pairs for button layout, folder-label text and theme. onCreate reads
 * the widget id from the launching intent and presets a cancelled result. It then loads the stored
 * list, theme, layout mode and label setting into the public fields, builds the views, and calls
 * renderList and updateButtonStates. Every interactive view gets a listener built with this
 * activity and either an integer code or the data for its row, so selection state lives in these
 * fields and the two render methods redraw from it. All labels switch between English and
 * Vietnamese on one flag.
 */
package vn.obvovex.tickday.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.math.MathKt;

import unnamed.ColorMath;
import unnamed.ConfigResult;
import unnamed.ListRowClickListener;
import unnamed.QuickFolderClickListener;
import unnamed.QuickIdeaClickListener;
import unnamed.TaskUtils;
import unnamed.TemplateClickListener;
import unnamed.TextUtils;
import unnamed.Pair;

public final class QuickIdeaConfigActivity extends Activity {

    /**
     * Id of the widget being configured; it stays 0 when the launching intent carries no extras,
     * which is the same value as AppWidgetManager.INVALID_APPWIDGET_ID.
     */
    public int appWidgetId;

    /**
     * These defaults are replaced in onCreate by the stored settings before any view is drawn;
     * renderList compares each list's id against selectedListId to mark the chosen row.
     */
    public String selectedListId = "list-inbox";
    public String selectedListName = "Hộp thư đến";

    // Layout preferences
    public String layoutMode = "all_buttons"; // "all_buttons" or "snap_focus"
    /**
     * When false the icons-only button is drawn as active, when true the short-name button is.
     */
    public boolean showShortFolderText;
    /**
     * Any value other than "light", including null, makes updateButtonStates highlight the dark
     * theme button instead.
     */
    public String selectedTheme = "light";

    /**
     * Holds one row per list; renderList empties and refills it on every call.
     */
    public LinearLayout listContainer;

    // Buttons
    public TextView allButtonsModeBtn;
    public TextView snapFocusModeBtn;
    public TextView hideTextBtn;
    public TextView showShortTextBtn;
    public TextView darkThemeBtn;
    public TextView lightThemeBtn;

    /**
     * Scales density-independent pixels by the display density to get whole screen pixels, e.g.
     * dp(24) at density 2.75 is 24 × 2.75 = 66.
     */
    public final int dp(float dp) {
        return MathKt.roundToInt(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the App Widget Id from the launching Intent
        Intent launchIntent = getIntent();
        // Both the intent and its extras are checked because reading an int from null extras would
        // throw.
        if (launchIntent != null && launchIntent.getExtras() != null) {
            appWidgetId = launchIntent.getExtras().getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // The result is set to cancelled up front, carrying the widget id, so backing out before a
        // save reports the configuration as not done; under the app widget configuration contract
        // the host then discards a newly placed widget.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_CANCELED, resultValue);

        boolean en = TaskUtils.isEnglishLanguage(getApplicationContext());

        // Read current widget settings
        Pair currentSettings = TaskUtils.getQuickIdeaTarget(getApplicationContext(), appWidgetId);
        // Pair carries the list id in first and its display name in second, and both are cast
        // to String.
        selectedListId = (String) currentSettings.first;
        selectedListName = (String) currentSettings.second;
        selectedTheme = TaskUtils.readWidgetSettings(getApplicationContext(), appWidgetId).theme;
        layoutMode = TaskUtils.getQuickIdeaLayoutMode(getApplicationContext(), appWidgetId);
        showShortFolderText = TaskUtils.isQuickIdeaShowFolderText(getApplicationContext(), appWidgetId);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The card leaves 12dp on each side but is capped at 480dp: at 1080 px wide and density
        // 2.75, min(1080 − 66, 1320) = 1014 px.
        int dialogWidth = Math.min(dm.widthPixels - dp(24), dp(480));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.parseColor("#B3090D16"));
        root.setPadding(dp(12), dp(18), dp(12), dp(18));
        // Taps on the dimmed backdrop go to the shared listener with code 0.
        root.setOnClickListener(new QuickIdeaClickListener(this, 0));

        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(18), dp(18), dp(18), dp(16));
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setCornerRadius(dp(22));
        cardBg.setColor(Color.parseColor("#181B22"));
        cardBg.setStroke(dp(1), Color.parseColor("#2E3444"));
        card.setBackground(cardBg);
        // A clickable card consumes its own taps, so touches inside the dialog do not fall through
        // to the backdrop's listener on root.
        card.setClickable(true);

        TextView title = new TextView(this);
        title.setText(en
                ? "📸💡 Quick Idea — Folder & Button Mode"
                : "📸💡 Quick Idea — Thư Mục & Chế Độ Nút");
        title.setTextColor(Color.WHITE);
        title.setTextSize(16);
        title.getPaint().setFakeBoldText(true);
        card.addView(title);

        TextView desc = new TextView(this);
        desc.setText(en
                ? "Tap 📸 to snap a photo first & write your idea right after, or 💡 / 🎙️. Saved as Info Note (📌) into your chosen folder."
                : "Bấm 📸 trên đường để chụp ảnh trước → ghi ý tưởng ngay sau đó, hoặc 💡 gõ chữ / 🎙️ giọng nói. Lưu thẳng vào thư mục dưới đây.");
        desc.setTextColor(Color.parseColor("#9CA3AF"));
        desc.setTextSize(12);
        desc.setPadding(0, dp(5), 0, dp(10));
        card.addView(desc);

        // ─── Layout button modes row ───
        TextView layoutModeLabel = new TextView(this);
        layoutModeLabel.setText(en ? "Widget button mode:" : "Chế độ nút ngoài màn hình chính:");
        layoutModeLabel.setTextColor(Color.parseColor("#D1D5DB"));
        layoutModeLabel.setTextSize(12);
        layoutModeLabel.getPaint().setFakeBoldText(true);
        layoutModeLabel.setPadding(0, 0, 0, dp(6));
        card.addView(layoutModeLabel);

        LinearLayout layoutModeRow = new LinearLayout(this);
        layoutModeRow.setOrientation(LinearLayout.HORIZONTAL);
        layoutModeRow.setGravity(Gravity.CENTER_VERTICAL);
        layoutModeRow.setPadding(0, 0, 0, dp(10));

        allButtonsModeBtn = new TextView(this);
        allButtonsModeBtn.setText(en ? "📸 💡 🎙️ 📁 (4 btns)" : "📸 💡 🎙️ 📁 (Đủ 4 nút)");
        allButtonsModeBtn.setTextSize(12);
        allButtonsModeBtn.setGravity(Gravity.CENTER);
        allButtonsModeBtn.setPadding(dp(8), dp(8), dp(8), dp(8));
        // Each toggle button passes its own code to the same listener type, codes 1 to 7 across
        // the dialog, and every listener receives this activity.
        allButtonsModeBtn.setOnClickListener(new QuickIdeaClickListener(this, 1));

        snapFocusModeBtn = new TextView(this);
        snapFocusModeBtn.setText(en ? "📸 Street Snap-First" : "📸 Đi đường (Ưu tiên chụp)");
        snapFocusModeBtn.setTextSize(12);
        snapFocusModeBtn.setGravity(Gravity.CENTER);
        snapFocusModeBtn.setPadding(dp(8), dp(8), dp(8), dp(8));
        snapFocusModeBtn.setOnClickListener(new QuickIdeaClickListener(this, 2));

        // Zero width with equal weights splits the row evenly between the two mode buttons; the
        // second gets a 6dp start margin as the gap.
        layoutModeRow.addView(allButtonsModeBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        LinearLayout.LayoutParams snapFocusParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        snapFocusParams.setMarginStart(dp(6));
        layoutModeRow.addView(snapFocusModeBtn, snapFocusParams);
        card.addView(layoutModeRow);

        // ─── Template buttons ───
        LinearLayout templateRow = new LinearLayout(this);
        templateRow.setOrientation(LinearLayout.HORIZONTAL);
        templateRow.setGravity(Gravity.CENTER_VERTICAL);
        templateRow.setPadding(0, 0, 0, dp(10));

        TextView templateIdeasBtn = new TextView(this);
        String ideasName = en ? "💡 Ideas" : "💡 Ý tưởng";
        // The quoted label and the listener share ideasName, so the name shown on the button
        // matches the one the listener receives.
        templateIdeasBtn.setText(en ? "⚡ Use \"" + ideasName + "\"" : "⚡ Dùng \"" + ideasName + "\"");
        templateIdeasBtn.setTextColor(Color.parseColor("#FBBF24"));
        templateIdeasBtn.setTextSize(12);
        templateIdeasBtn.getPaint().setFakeBoldText(true);
        templateIdeasBtn.setPadding(dp(11), dp(7), dp(11), dp(7));
        GradientDrawable amberBg = new GradientDrawable();
        amberBg.setCornerRadius(dp(12));
        amberBg.setColor(Color.parseColor("#26F59E0B"));
        amberBg.setStroke(dp(1), Color.parseColor("#66F59E0B"));
        templateIdeasBtn.setBackground(amberBg);
        templateIdeasBtn.setOnClickListener(new TemplateClickListener(this, ideasName, en));
        templateRow.addView(templateIdeasBtn);

        TextView newFolderBtn = new TextView(this);
        newFolderBtn.setText(en ? "➕ New folder" : "➕ Thư mục mới");
        newFolderBtn.setTextColor(Color.parseColor("#E5E7EB"));
        newFolderBtn.setTextSize(12);
        newFolderBtn.setPadding(dp(11), dp(7), dp(11), dp(7));
        GradientDrawable ghostBg = new GradientDrawable();
        ghostBg.setCornerRadius(dp(12));
        ghostBg.setColor(Color.parseColor("#242936"));
        newFolderBtn.setBackground(ghostBg);
        LinearLayout.LayoutParams newFolderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newFolderParams.setMarginStart(dp(8));
        newFolderBtn.setLayoutParams(newFolderParams);
        // The new-folder listener gets only the activity and the language flag, not a name.
        newFolderBtn.setOnClickListener(new QuickFolderClickListener(this, en));
        templateRow.addView(newFolderBtn);

        card.addView(templateRow);

        // ─── Folder list container scrollview ───
        ScrollView listScroll = new ScrollView(this);
        listContainer = new LinearLayout(this);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        listScroll.addView(listContainer);

        // The folder list scrolls inside at most 30% of the screen height or 210dp, whichever is
        // smaller, e.g. a 2400 px tall screen at density 2.75 gives min(720, about 578).
        int maxListHeight = Math.min((int)(dm.heightPixels * 0.3f), dp(210));
        card.addView(listScroll, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, maxListHeight));

        // ─── Folder Text Mode row ───
        LinearLayout folderTextRow = new LinearLayout(this);
        folderTextRow.setOrientation(LinearLayout.HORIZONTAL);
        folderTextRow.setGravity(Gravity.CENTER_VERTICAL);
        folderTextRow.setPadding(0, dp(10), 0, dp(4));

        TextView textLabel = new TextView(this);
        textLabel.setText(en ? "Folder text:" : "Chữ ngoài Widget:");
        textLabel.setTextColor(Color.parseColor("#D1D5DB"));
        textLabel.setTextSize(12);
        // The label takes weight 1 so the two text-mode buttons are pushed to the end of the row.
        folderTextRow.addView(textLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        hideTextBtn = new TextView(this);
        hideTextBtn.setText(en ? "Icons only" : "Ẩn chữ (chỉ nút)");
        hideTextBtn.setTextSize(11.5f);
        hideTextBtn.setPadding(dp(10), dp(5), dp(10), dp(5));
        hideTextBtn.setOnClickListener(new QuickIdeaClickListener(this, 3));

        showShortTextBtn = new TextView(this);
        showShortTextBtn.setText(en ? "Short name" : "Hiện ngắn gọn");
        showShortTextBtn.setTextSize(11.5f);
        showShortTextBtn.setPadding(dp(10), dp(5), dp(10), dp(5));
        LinearLayout.LayoutParams shortTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        shortTextParams.setMarginStart(dp(6));
        showShortTextBtn.setLayoutParams(shortTextParams);
        showShortTextBtn.setOnClickListener(new QuickIdeaClickListener(this, 4));

        folderTextRow.addView(hideTextBtn);
        folderTextRow.addView(showShortTextBtn);
        card.addView(folderTextRow);

        // ─── Theme Selection row ───
        LinearLayout themeRow = new LinearLayout(this);
        themeRow.setOrientation(LinearLayout.HORIZONTAL);
        themeRow.setGravity(Gravity.CENTER_VERTICAL);
        themeRow.setPadding(0, dp(6), 0, dp(12));

        TextView themeLabel = new TextView(this);
        themeLabel.setText(en ? "Widget theme:" : "Giao diện nền:");
        themeLabel.setTextColor(Color.parseColor("#D1D5DB"));
        themeLabel.setTextSize(12);
        // Same layout as the folder-text row: the weighted label pushes the theme buttons to the
        // end.
        themeRow.addView(themeLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        darkThemeBtn = new TextView(this);
        darkThemeBtn.setText(en ? "🌙 Dark" : "🌙 Tối");
        darkThemeBtn.setTextSize(11.5f);
        darkThemeBtn.setPadding(dp(11), dp(5), dp(11), dp(5));
        darkThemeBtn.setOnClickListener(new QuickIdeaClickListener(this, 5));

        lightThemeBtn = new TextView(this);
        lightThemeBtn.setText(en ? "☀️ Light" : "☀️ Sáng");
        lightThemeBtn.setTextSize(11.5f);
        lightThemeBtn.setPadding(dp(11), dp(5), dp(11), dp(5));
        LinearLayout.LayoutParams lightThemeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lightThemeParams.setMarginStart(dp(6));
        lightThemeBtn.setLayoutParams(lightThemeParams);
        lightThemeBtn.setOnClickListener(new QuickIdeaClickListener(this, 6));

        themeRow.addView(darkThemeBtn);
        themeRow.addView(lightThemeBtn);
        card.addView(themeRow);

        // Save Config button
        TextView saveConfigBtn = new TextView(this);
        saveConfigBtn.setText(en ? "Save & Apply Widget" : "Lưu cấu hình Widget");
        saveConfigBtn.setTextColor(Color.WHITE);
        saveConfigBtn.setTextSize(14);
        saveConfigBtn.getPaint().setFakeBoldText(true);
        saveConfigBtn.setGravity(Gravity.CENTER);
        saveConfigBtn.setPadding(dp(16), dp(11), dp(16), dp(11));
        GradientDrawable saveBtnBg = new GradientDrawable();
        saveBtnBg.setCornerRadius(dp(14));
        saveBtnBg.setColor(Color.parseColor("#5B7CFA"));
        saveConfigBtn.setBackground(saveBtnBg);
        // Saving uses code 7 on the shared listener, like the other toggles.
        saveConfigBtn.setOnClickListener(new QuickIdeaClickListener(this, 7));
        card.addView(saveConfigBtn);

        root.addView(card, new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // Both render calls run after every field they touch (listContainer and the six toggle
        // buttons) has been assigned; calling them earlier would reach null views.
        renderList(en);
        updateButtonStates();
    }

    /**
     * Rebuilds the folder rows from the lists loaded through TaskUtils, clearing first so a repeat
     * call after a selection change does not duplicate rows. A row whose id equals selectedListId
     * gets the blue tint, bold name and a check mark, and each row's listener receives the list
     * entry, its cleaned name and the language flag.
     */
    public final void renderList(boolean en) {
        listContainer.removeAllViews();
        ArrayList<ConfigResult> lists = TaskUtils.loadLists(getApplicationContext());
        for (ConfigResult option : lists) {
            boolean isSelected = option.id.equals(selectedListId);

            String originalName = option.name;
            // Strip a leading "[tag]" prefix from the list name
            Pattern pattern = Pattern.compile("^\\[[^\\[\\]]+]\\s*");
            Matcher matcher = pattern.matcher(originalName);
            // The remaining text is trimmed again so a name with nothing after the tag does not
            // keep leading or trailing spaces.
            String cleanName = TextUtils.trim(matcher.replaceAll("")).toString();

            // The icon is picked by first match: inbox by id or icon, then a lightbulb icon or a
            // name containing either idea word, then an icon containing "|p", otherwise the
            // folder.
            String emoji = "📁";
            if (option.id.equals("list-inbox") || option.icon.equals("inbox")) {
                emoji = "📥";
            } else if (TextUtils.contains(option.icon, "lightbulb", false) || TextUtils.contains(cleanName, "Ý tưởng", true) || TextUtils.contains(cleanName, "Idea", true)) {
                emoji = "💡";
            } else if (TextUtils.contains(option.icon, "|p", false)) {
                emoji = "🚀";
            }

            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(10), dp(12), dp(10));
            GradientDrawable rowBg = new GradientDrawable();
            rowBg.setCornerRadius(dp(12));
            // Selected rows use a translucent fill of the same blue that draws their border;
            // others get neutral dark colours.
            rowBg.setColor(Color.parseColor(isSelected ? "#265B7CFA" : "#20242F"));
            rowBg.setStroke(dp(1), Color.parseColor(isSelected ? "#5B7CFA" : "#2C3242"));
            row.setBackground(rowBg);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The bottom margin spaces the rows, since the container adds no dividers.
            rowParams.bottomMargin = dp(6);
            row.setLayoutParams(rowParams);
            row.setOnClickListener(new ListRowClickListener(this, option, cleanName, en));

            TextView name = new TextView(this);
            name.setText(emoji + "  " + cleanName);
            name.setTextColor(Color.WHITE);
            name.setTextSize(13.5f);
            if (isSelected) {
                name.getPaint().setFakeBoldText(true);
            }
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

            TextView choose = new TextView(this);
            // Unselected rows still get an empty TextView, so every row has the same two children.
            choose.setText(isSelected ? "✓" : "");
            choose.setTextColor(Color.parseColor("#60A5FA"));
            choose.setTextSize(15);
            choose.getPaint().setFakeBoldText(true);
            row.addView(choose);

            listContainer.addView(row);
        }
    }

    /**
     * Repaints all three toggle pairs from the current fields so exactly one button of each pair
     * looks active; it has to run again after any field change for the highlight to follow. Any
     * layoutMode other than "snap_focus", including null, counts as all-buttons, and only the
     * snap-first button uses the amber active colour.
     */
    public final void updateButtonStates() {
        boolean isSnap = ColorMath.equalsNullSafe(layoutMode, "snap_focus");
        setButtonActiveState(allButtonsModeBtn, !isSnap, "#3B82F6");
        setButtonActiveState(snapFocusModeBtn, isSnap, "#D97706");

        setButtonActiveState(hideTextBtn, !showShortFolderText, "#3B82F6");
        setButtonActiveState(showShortTextBtn, showShortFolderText, "#3B82F6");

        boolean isLight = ColorMath.equalsNullSafe(selectedTheme, "light");
        setButtonActiveState(darkThemeBtn, !isLight, "#3B82F6");
        setButtonActiveState(lightThemeBtn, isLight, "#3B82F6");
    }

    /**
     * Active buttons get white bold text on activeColor and inactive ones grey regular text on the
     * neutral dark fill; each call builds a new GradientDrawable, so no two buttons share one
     * background object.
     */
    public final void setButtonActiveState(TextView btn, boolean active, String activeColor) {
        btn.setTextColor(active ? Color.WHITE : Color.parseColor("#9CA3AF"));
        btn.getPaint().setFakeBoldText(active);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(10));
        bg.setColor(active ? Color.parseColor(activeColor) : Color.parseColor("#242936"));
        btn.setBackground(bg);
    }

}
