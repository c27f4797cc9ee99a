/*
 * Keeps the app's settings (theme, whether to show the demo, and the selected shape types) as
 * entries of one SETTINGS group in an HSaConfig store backed by config.txt. The constructor sets
 * up a placeholder store with no context and no file, so mConfig is never null. init replaces it
 * with a store tied to the given Context and file, so init should come before read and save. Each
 * getter passes a default to the store, and each setter writes the value to the store, which only
 * reaches disk when save is called.
 */
package se.evralio.hsalearngeometryarea.globals.settings;

import android.content.Context;

import java.util.ArrayList;

import se.evralio.hsalearngeometryarea.exercise.ShapeTypes;
import se.evralio.hsalearngeometryarea.globals.helpers.Helper;
import se.evralio.hsautils.config.HSaConfig;
import se.evralio.hsautils.log.HSaLog;

/////////////////////////////////////////////////////////////////////////////
// settings
/////////////////////////////////////////////////////////////////////////////
public class Settings
//#################################################################################
{
    private static final String FILE_CONFIG              = "config.txt";
    private static final String CONFIG_GROUP_SETTINGS    = "SETTINGS";
    private static final String CONFIG_KEY_THEME         = "Theme";
    private static final String CONFIG_KEY_SHOW_DEMO     = "ShowDemo";
    private static final String CONFIG_KEY_SELECTED_SHAPE_TYPES = "SelectedTypes";

    public static final int      CONFIG_VALUE_THEME_LIGHT = 1;
    public static final int      CONFIG_VALUE_THEME_DARK  = 2;


    //constructor
    ///////////////////////////////////////////////////////////////////////////
    public Settings()
    {
        // Placeholder store with null context and file; it lets getters and setters be called
        // before init without a null mConfig.
        mConfig         = new HSaConfig(null, null);
    }

    //init
    ///////////////////////////////////////////////////////////////////////////
    public void init(Context Context)
    {
        // Replaces the placeholder object, so values set on the old store before init are dropped
        // with it.
        mConfig = new HSaConfig(Context, FILE_CONFIG);
    }

    //read
    ///////////////////////////////////////////////////////////////////////////
    public void read()
    {
        // Any exception is logged and swallowed, so callers get no signal that reading failed.
        try {mConfig.read();}
        catch (Exception e) {HSaLog.exceptionError("Settings", "readConfig", e);}
    }

    //save
    ///////////////////////////////////////////////////////////////////////////
    public void save()
    {
        // As with read, a failed save is only logged; the caller carries on as if it had
        // succeeded.
        try {mConfig.save();}
        catch (Exception e) {HSaLog.exceptionError("Settings", "saveConfig", e);}
    }

    //getters setters
    ///////////////////////////////////////////////////////////////////////////
    public ArrayList<ShapeTypes>   getSelectedShapes() {return Helper.shapeTypesFromString(mConfig.getString(CONFIG_GROUP_SETTINGS, CONFIG_KEY_SELECTED_SHAPE_TYPES,  Helper.CONFIG_VALUE_SELECTED_SHAPE_DEFAULT));} //startup with a rectangle selected
    /**
     * The list is stored as a single string built by Helper.shapeTypesToString, and
     * getSelectedShapes turns it back with Helper.shapeTypesFromString, defaulting to
     * Helper.CONFIG_VALUE_SELECTED_SHAPE_DEFAULT.
     */
    public void setSelectedShapes(ArrayList<ShapeTypes> Shapes) {mConfig.setString(CONFIG_GROUP_SETTINGS, CONFIG_KEY_SELECTED_SHAPE_TYPES, Helper.shapeTypesToString(Shapes));}

    /**
     * Passes CONFIG_VALUE_THEME_LIGHT (1) as the default; Theme.init treats every value other than
     * 2 as light anyway.
     */
    public int  getTheme      () {return (mConfig.getInt (CONFIG_GROUP_SETTINGS, CONFIG_KEY_THEME,         CONFIG_VALUE_THEME_LIGHT));}
    public void setTheme      (int  Value) {mConfig.setInt (CONFIG_GROUP_SETTINGS, CONFIG_KEY_THEME, Value);}

    /**
     * Passes true as the default, so the demo is requested until setShallShowDemo(false) is
     * stored.
     */
    public boolean getShallShowDemo        () {return (mConfig.getBool(CONFIG_GROUP_SETTINGS, CONFIG_KEY_SHOW_DEMO, true));}
    public void    setShallShowDemo        (boolean shallShowDemo) {mConfig.setBool(CONFIG_GROUP_SETTINGS, CONFIG_KEY_SHOW_DEMO, shallShowDemo);}

    //members
    ///////////////////////////////////////////////////////////////////////////
    private HSaConfig mConfig;
}
