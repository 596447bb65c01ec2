package unnamed;

import android.widget.SeekBar;

import vn.obvovex.tickday.widget.WidgetOptionsActivity;

/** The options screen's opacity bar: takes the new percent into the settings, its label and the preview. */
public final class OpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final WidgetOptionsActivity activity;

    public OpacityListener(WidgetOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.prefs = WidgetSettings.copy(activity.prefs, null, null, progress, null, false, false, 59);
        activity.txtOpacityPct.setText(progress + "%");
        activity.updatePreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
