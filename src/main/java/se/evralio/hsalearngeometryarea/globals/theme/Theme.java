/*
 * Builds the app's active color set: a ColorTheme for general UI, and two HSaGraphicsColors sets
 * for buttons and radio buttons. init selects the dark set only when Flag equals
 * Settings.CONFIG_VALUE_THEME_DARK (2); every other value, including 0 and 1, gives the light set.
 * Each init call creates new objects for all three color sets, so references that callers took
 * earlier from the getters keep the old colors. The constructor runs init(0), so the getters never
 * return null.
 */
package se.evralio.hsalearngeometryarea.globals.theme;

import android.graphics.Color;

import se.evralio.hsalearngeometryarea.globals.settings.Settings;
import se.evralio.hsautils.graphics.HSaGraphicsColors;

/////////////////////////////////////////////////////////////////////////////
// theme
/////////////////////////////////////////////////////////////////////////////
public class Theme
//#################################################################################
{
    //constructor
    ///////////////////////////////////////////////////////////////////////////
    public Theme()
    {
        // 0 is not the dark value, so a new Theme starts light.
        init(0);
    }

    //init with flag, 0 = standard, 1 = light, 2 = dark
    ///////////////////////////////////////////////////////////////////////////
    public void init(int Flag)
    {
        // Reset first so that re-initialising a dark Theme with any other flag leaves mDark false.
        mDark = false;
        // Exact match only: for example, a stored value of 3 falls through to the light branch.
        if (Flag == Settings.CONFIG_VALUE_THEME_DARK)
        {
            mDark = true;

            // Built with the empty constructor and filled through setters, so the measurement and
            // grid colors that the eight-argument constructor does not cover are set too.
            mColorTheme = new ColorTheme();

            mColorTheme.setColorBackground         (Color.BLACK);
            mColorTheme.setColorBackgroundSecondary(0xff101010);
            mColorTheme.setColorText               (0xff909090);
            mColorTheme.setColorTextHighlight      (0xffa0a0a0);
            mColorTheme.setColorHeaderText         (0xffB0B0B0);
            mColorTheme.setColorTipText            (Color.BLACK);
            mColorTheme.setColorTipBackground      (0xffc0c050);
            mColorTheme.setColorTipFrame           (0xffb0b040);
            mColorTheme.setColorMeasurements       (0xffa0a0a0);
            mColorTheme.setColorGrid               (0xff707070);
            mColorTheme.setColorGridBackground      (0xff181818);
            mColorTheme.setColorGridLines           (0xff808080);
            mColorTheme.setColorGridText            (0xffc0c0c0);

            // Base and background share one dark grey; the pressed state lightens the base and
            // changes the frame, while the text color stays 0xff707070 in both states.
            mButtonColors = new HSaGraphicsColors();
            mButtonColors.setColorBase           (0xff202020);
            mButtonColors.setColorBackground     (0xff202020);
            mButtonColors.setColorFrame          (0xff808080);
            mButtonColors.setColorText           (0xff707070);
            mButtonColors.setColorBasePressed    (0xff404040);
            mButtonColors.setColorFramePressed   (0xff606060);
            mButtonColors.setColorTextPressed    (0xff707070);

            // The frame is barely lighter than the base when not pressed and becomes 0xff808080
            // when pressed, while the base stays unchanged; the frame is the part that changes.
            mRadioButtonColors = new HSaGraphicsColors();
            mRadioButtonColors.setColorBase           (0xff202020);
            mRadioButtonColors.setColorBackground     (0xff202020);
            mRadioButtonColors.setColorFrame          (0xff303030);
            mRadioButtonColors.setColorText           (0xff707070);
            mRadioButtonColors.setColorBasePressed    (0xff202020);
            mRadioButtonColors.setColorFramePressed   (0xff808080);
            mRadioButtonColors.setColorTextPressed    (0xff707070);
        }
        else
        {
            //standard = light
            mColorTheme = new ColorTheme();

            mColorTheme.setColorBackground         (Color.WHITE);
            mColorTheme.setColorBackgroundSecondary(0xffd0d0d0);
            mColorTheme.setColorText               (Color.BLACK);
            mColorTheme.setColorTextHighlight      (0xff808080);
            mColorTheme.setColorHeaderText         (Color.BLACK);
            mColorTheme.setColorTipText            (Color.BLACK);
            mColorTheme.setColorTipBackground      (0xfff4c990);
            mColorTheme.setColorTipFrame           (0xffb0b040);
            mColorTheme.setColorMeasurements       (0xff202020);
            mColorTheme.setColorGrid               (0xff808080);
            mColorTheme.setColorGridBackground     (0xffe0e0e0);
            mColorTheme.setColorGridLines          (0xff505050);
            mColorTheme.setColorGridText           (0xff101010);

            mButtonColors = new HSaGraphicsColors();
            mButtonColors.setColorBase         (Color.WHITE);
            mButtonColors.setColorBackground   (Color.WHITE);
            mButtonColors.setColorFrame        (0xff808080);
            mButtonColors.setColorText         (0xff808080);
            mButtonColors.setColorBasePressed  (0xffB0B0B0);
            mButtonColors.setColorFramePressed (0xff808080);
            mButtonColors.setColorTextPressed  (0xff707070);

            // As in the dark set, the radio button's base is the same pressed and not pressed
            // (white here), and only the frame darkens from 0xffe0e0e0 to 0xff808080.
            mRadioButtonColors = new HSaGraphicsColors();
            mRadioButtonColors.setColorBase         (Color.WHITE);
            mRadioButtonColors.setColorBackground   (Color.WHITE);
            mRadioButtonColors.setColorFrame        (0xffe0e0e0);
            mRadioButtonColors.setColorText         (0xff808080);
            mRadioButtonColors.setColorBasePressed  (Color.WHITE);
            mRadioButtonColors.setColorFramePressed (0xff808080);
            mRadioButtonColors.setColorTextPressed  (0xff707070);
        }
    }

    //getters setters
    ///////////////////////////////////////////////////////////////////////////
    public ColorTheme getColorTheme() {return (mColorTheme);}

    /**
     * True only after init was called with 2.
     */
    public boolean isThemeDark() {return mDark;}

    /**
     * Returns the live object, so a caller changing its colors changes them for every later user
     * of this Theme until the next init.
     */
    public HSaGraphicsColors getButtonColors() {return (mButtonColors);}

    public HSaGraphicsColors getRadioButtonColors() {return (mRadioButtonColors);}

    //members
    ///////////////////////////////////////////////////////////////////////////
    private ColorTheme mColorTheme;
    private HSaGraphicsColors mButtonColors;
    private HSaGraphicsColors mRadioButtonColors;

    private boolean mDark;
}
