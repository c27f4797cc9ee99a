/*
 * Holds one lazily created, process-wide instance that bundles the app's settings, theme, font
 * helper and current exercise. The first getGlobals call builds them all with its context; later
 * calls return that same instance and ignore their context argument.
 */
package se.evralio.hsalearngeometryarea.globals;

import android.content.Context;

import se.evralio.hsalearngeometryarea.exercise.Exercise;
import se.evralio.hsalearngeometryarea.globals.helpers.HelperFont;
import se.evralio.hsalearngeometryarea.globals.settings.Settings;
import se.evralio.hsalearngeometryarea.globals.theme.Theme;

public class Globals
{
	public static Globals getGlobals(Context context)
	{
		if (sGlobals == null)
		{
			sGlobals = new Globals();
			sGlobals.init(context);
		}
		
		return sGlobals;
	}
	
	private static Globals sGlobals = null;

	private void init(Context context)
	{
		CurrentSettings = new Settings();
		CurrentSettings.init(context);
		// Settings must be read before the theme is built, because the theme is set up from the
		// stored theme value.
		CurrentSettings.read();

		CurrentTheme = new Theme();
		CurrentTheme.init(CurrentSettings.getTheme());
		
		CurrentHelperFont = new HelperFont();
		CurrentHelperFont.init(context);
		
		CurrentExercise = new Exercise(context, false);
	}
	
	public Settings CurrentSettings;
	public Theme CurrentTheme;
	public HelperFont CurrentHelperFont;
	public Exercise CurrentExercise;
}
