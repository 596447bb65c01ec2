/*
 * Lets the user configure the look of one home-screen widget and shows a live preview of it.
 * onCreate reads the widget id from the launching intent, loads that widget's stored
 * WidgetSettings into prefs, binds the preview and option views, and attaches listeners that each
 * receive this activity. It then seeds the controls from prefs and renders through updateLabels
 * and updatePreview. Both of those methods read only prefs and the bound view fields, so they must
 * run after prefs is loaded and the views are found. The public fields give the listener classes
 * access to the same state.
 */
package vn.obvovex.tickday.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;

import kotlin.ranges.RangesKt;

import unnamed.CheckChangeListener;
import unnamed.ClickListener;
import unnamed.CollectionUtil;
import unnamed.OpacityListener;
import unnamed.TaskUtils;
import unnamed.WidgetSettings;
import vn.obvovex.tickday.R;

public final class WidgetOptionsActivity extends Activity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Stays INVALID_APPWIDGET_ID until onCreate reads the intent extra.
     */
    public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Holds defaults so the field is never null before onCreate replaces it with the stored
     * settings.
     */
    public WidgetSettings prefs = new WidgetSettings();

    public FrameLayout previewBgLayer;
    public TextView previewMonthTitle;
    public TextView previewActions;
    public TextView txtThemeValue;
    public TextView txtFontValue;
    public ImageView previewCbPending; public TextView previewTxtPending; public TextView previewMetaPending;
    public LinearLayout previewRowCompleted;
    public ImageView previewCbDone; public TextView previewTxtDone; public TextView previewMetaDone;
    /**
     * A raw List, cast to List<TextView> where it is iterated in updatePreview.
     */
    public List previewDays;

    public SeekBar seekOpacity;
    public TextView txtOpacityPct;
    public TextView txtLunarValue;
    public Switch swShowCompleted;
    public Switch swShowDetails;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tickday_widget_options);

        Intent launchIntent = getIntent();
        // A missing intent or extra falls back to INVALID_APPWIDGET_ID, and readWidgetSettings below is
        // still called with that id.
        widgetId = (launchIntent != null)
                ? launchIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                : AppWidgetManager.INVALID_APPWIDGET_ID;

        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            // Because the result is set this early, any later finish returns RESULT_OK carrying
            // the id. With an invalid id, the Activity default result (RESULT_CANCELED) is left in
            // place.
            setResult(RESULT_OK, new Intent()
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        }

        // Must come before updateLabels and updatePreview, which render from prefs.
        prefs = TaskUtils.readWidgetSettings(this, widgetId);

        previewBgLayer = findViewById(R.id.preview_bg_layer);
        previewMonthTitle = findViewById(R.id.preview_month_title);
        previewActions = findViewById(R.id.preview_actions);
        previewCbPending = findViewById(R.id.preview_cb_pending);
        previewTxtPending = findViewById(R.id.preview_txt_pending);
        previewMetaPending = findViewById(R.id.preview_meta_pending);
        previewRowCompleted = findViewById(R.id.preview_row_completed);
        previewCbDone = findViewById(R.id.preview_cb_done);
        previewTxtDone = findViewById(R.id.preview_txt_done);
        previewMetaDone = findViewById(R.id.preview_meta_done);
        // Six day cells with no d4 entry. The fourth cell is preview_week_d4, which gets today's
        // day number below and so is skipped by the muted recoloring in updatePreview.
        previewDays = CollectionUtil.listOf(new TextView[]{
                (TextView) findViewById(R.id.preview_d0),
                (TextView) findViewById(R.id.preview_d1),
                (TextView) findViewById(R.id.preview_d2),
                (TextView) findViewById(R.id.preview_d3),
                (TextView) findViewById(R.id.preview_d5),
                (TextView) findViewById(R.id.preview_d6)
        });

        LocalDate today = LocalDate.now();
        ((TextView) findViewById(R.id.preview_week_d4)).setText(String.valueOf(today.getDayOfMonth()));
        previewMonthTitle.setText("‹   tháng " + today.getMonthValue() + "   ›");

        txtThemeValue = findViewById(R.id.opt_theme_value);
        txtFontValue = findViewById(R.id.opt_font_value);
        seekOpacity = findViewById(R.id.opt_seek_opacity);
        txtOpacityPct = findViewById(R.id.opt_opacity_pct);
        txtLunarValue = findViewById(R.id.opt_lunar_value);
        swShowCompleted = findViewById(R.id.opt_switch_show_completed);
        swShowDetails = findViewById(R.id.opt_switch_show_details);

        ((TextView) findViewById(R.id.opt_btn_cancel)).setOnClickListener(new ClickListener(this, 0));
        ((TextView) findViewById(R.id.opt_btn_save)).setOnClickListener(new ClickListener(this, 1));
        ((LinearLayout) findViewById(R.id.opt_row_theme)).setOnClickListener(new ClickListener(this, 2));
        ((LinearLayout) findViewById(R.id.opt_row_font)).setOnClickListener(new ClickListener(this, 3));
        // One ClickListener class serves every button and row above and below. Its integer (0
        // through 5) tells which view the click came from.
        seekOpacity.setOnSeekBarChangeListener(new OpacityListener(this));

        ((LinearLayout) findViewById(R.id.opt_row_lunar)).setOnClickListener(new ClickListener(this, 4));

        // The integer separates the show-completed switch (0) from the show-details switch (1).
        swShowCompleted.setOnCheckedChangeListener(new CheckChangeListener(this, 0));
        swShowDetails.setOnCheckedChangeListener(new CheckChangeListener(this, 1));
        ((TextView) findViewById(R.id.opt_btn_delete)).setOnClickListener(new ClickListener(this, 5));

        // Listeners are already attached at this point, so setProgress and setChecked can fire
        // them while the controls are being seeded.
        seekOpacity.setProgress(prefs.opacityPercent);
        txtOpacityPct.setText(prefs.opacityPercent + "%");
        swShowCompleted.setChecked(prefs.showCompleted);
        swShowDetails.setChecked(prefs.showDetails);
        // Initial render. Both calls read only prefs and can be called again later to refresh.
        updateLabels(); updatePreview();
    }

    public final void updateLabels() {
        txtThemeValue.setText(prefs.isLightTheme() ? "Sáng" : "Tối");
        // Any fontScale other than "small" or "large", null included, gets the default label.
        txtFontValue.setText(Objects.equals(prefs.fontScale, "small") ? "Nhỏ" : (Objects.equals(prefs.fontScale, "large") ? "Lớn" : "Mặc định"));
        // Any lunarMode other than "allDays" or "hidden" gets the third label.
        txtLunarValue.setText(Objects.equals(prefs.lunarMode, "allDays") ? "Hiện số ngày Âm dưới cả 7 ngày"
                : (Objects.equals(prefs.lunarMode, "hidden") ? "Ẩn dòng phụ Âm lịch"
                : "Chỉ Mùng 1, Rằm (15) & việc Âm lịch"));
    }

    public final void updatePreview() {
        boolean light = prefs.isLightTheme();
        // Integer math maps percent to alpha: 50 gives 12750 / 100 = 127. coerceIn clamps
        // out-of-range input, so 120 gives 306, clamped to 255, and a negative percent gives 0.
        int alpha = RangesKt.coerceIn(prefs.opacityPercent * 255 / 100, 0, 255);
        // Only the alpha depends on opacity. The RGB base is fixed white for the light theme and a
        // fixed dark gray for the dark theme.
        int bg = light ? Color.argb(alpha, 255, 255, 255) : Color.argb(alpha, 30, 31, 36);
        previewBgLayer.setBackgroundColor(bg);
        // Each color picks its light or dark hex by theme. The done-row colors are dimmer than the
        // pending ones.
        int tPri = Color.parseColor(light ? "#111827" : "#F3F4F6");
        int tMuted = Color.parseColor(light ? "#6B7280" : "#9CA3AF");
        int tDonePri = Color.parseColor(light ? "#9CA3AF" : "#6E737D");
        int tDoneMuted = Color.parseColor(light ? "#B0B5BD" : "#5C616B");
        previewMonthTitle.setTextColor(tPri);
        previewActions.setTextColor(tPri);
        for (TextView d : (List<TextView>) previewDays) d.setTextColor(tMuted);
        // The light theme uses the overlay variants of the checkbox icons.
        previewCbPending.setImageResource(light ? R.drawable.ic_check_unchecked_overlay : R.drawable.ic_check_unchecked);
        // Text sizes come from prefs in sp units, so the font-scale setting shows in both preview
        // rows.
        previewTxtPending.setTextColor(tPri); previewTxtPending.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.titleTextSize());
        previewMetaPending.setTextColor(tMuted); previewMetaPending.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.dueTextSize());
        // The detail line in each row is shown only when showDetails is set.
        previewMetaPending.setVisibility(prefs.showDetails ? View.VISIBLE : View.GONE);
        // When showCompleted is false, the completed-task row is removed with GONE, not just made
        // invisible.
        previewRowCompleted.setVisibility(prefs.showCompleted ? View.VISIBLE : View.GONE);
        previewCbDone.setImageResource(light ? R.drawable.ic_check_checked_overlay : R.drawable.ic_check_checked);
        previewTxtDone.setTextColor(tDonePri); previewTxtDone.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.titleTextSize());
        previewMetaDone.setTextColor(tDoneMuted); previewMetaDone.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.dueTextSize());
        previewMetaDone.setVisibility(prefs.showDetails ? View.VISIBLE : View.GONE);
    }
}
