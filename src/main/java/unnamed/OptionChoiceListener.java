/*
 * Applies a string picked in a dialog to the WidgetOptionsActivity's settings by replacing
 * activity.prefs with a modified WidgetSettings copy, then refreshing labels and dismissing the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import vn.obvovex.tickday.widget.WidgetOptionsActivity;

public final class OptionChoiceListener implements DialogInterface.OnClickListener
{
	/**
	 * Mode 0 passes the choice as copy's fifth argument and skips the preview; any other value
	 * passes it as the third argument and also refreshes the preview.
	 */
	public final int mode;
	public final WidgetOptionsActivity activity;
	/**
	 * Indexed directly by which, so it must list the dialog's items in the same order.
	 */
	public final String[] choices;
	
	public OptionChoiceListener(final WidgetOptionsActivity activity, final String[] choices, final int mode)
	{
		super();
		this.mode=mode;
		this.activity=activity;
		this.choices=choices;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		final String[] choices=this.choices;
		final WidgetOptionsActivity activity=this.activity;
		switch (this.mode)
		{
			case 0:
			{
				final WidgetSettings prefs=activity.prefs;
				activity.prefs=WidgetSettings.copy(prefs,null,null,0,choices[which],false,false,55);
				activity.updateLabels();
				dialog.dismiss();
				return;
			}
			default:
			{
				final WidgetSettings prefs=activity.prefs;
				activity.prefs=WidgetSettings.copy(prefs,null,choices[which],0,null,false,false,61);
				activity.updateLabels();
				activity.updatePreview();
				dialog.dismiss();
				return;
			}
		}
	}
}
