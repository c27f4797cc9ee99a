/*
 * Keeps named colours grouped into named themes, with names matched without regard to case. Reads
 * fall back to one default colour whenever the theme or colour name is unknown, and the
 * single-argument getColor and setColor act on the theme chosen by setDefaultTheme. Colours can be
 * exported and imported as "name, separator, hex value" strings, and a set of named colours from
 * the default theme can be bundled into an HSaGraphicsColors.
 */
package se.evralio.hsautils.graphics.theme;

import java.util.ArrayList;

import se.evralio.hsautils.graphics.HSaGraphicsColors;
import se.evralio.hsautils.misc.HSaConverter;

public class HSaThemeColors
{
    /**
     * One name-colour pair; the name is fixed and only the colour can change.
     */
    private class ColorItem
    {
        private String mColorName;
        private int mColor;

        public ColorItem(String colorName, int color)
        {
            mColorName = colorName;
            mColor = color;
        }

        public String getColorName()
        {
            return mColorName;
        }

        public int getColor()
        {
            return mColor;
        }

        public void setColor(int mColor)
        {
            this.mColor = mColor;
        }
    }

    /**
     * A theme's name with its colours in insertion order.
     */
    private class ThemeItem
    {
        private String mThemeName;
        private ArrayList<ColorItem> mColors;

        public ThemeItem(String themeName)
        {
            mColors = new ArrayList<>();
            mThemeName = themeName;
        }

        public String getThemeName()
        {
            return mThemeName;
        }

        public ArrayList<ColorItem> getColors()
        {
            return mColors;
        }

    }

    private String mDefaultTheme;
    private int mDefaultColor;
    /**
     * Searched in order; addTheme keeps at most one entry per name regardless of case.
     */
    private ArrayList<ThemeItem> mThemes;

    public HSaThemeColors(int defaultColor)
    {
        mThemes = new ArrayList<>();
        mDefaultColor = defaultColor;
    }

    public void addTheme(String theme)
    {
        // Re-adding a theme removes the old one first, so all its colours are discarded and it
        // moves to the end of the list.
        removeTheme(theme);
        mThemes.add(new ThemeItem(theme));
    }

    public void removeTheme(String theme)
    {
        for (int i = mThemes.size() - 1; i >= 0; i--)
        {
            if (mThemes.get(i).getThemeName().equalsIgnoreCase(theme))
                mThemes.remove(i);
        }
    }

    public ArrayList<String> getThemeNames()
    {
        ArrayList<String> themeNames = new ArrayList<>();
        for (ThemeItem theme : mThemes)
            themeNames.add(theme.getThemeName());
        return themeNames;
    }

    /**
     * Until this is set the default theme is null, which matches no theme, so getColor(name)
     * returns the default colour and setColor(name, color) does nothing.
     */
    public void setDefaultTheme(String theme)
    {
        mDefaultTheme = theme;
    }

    public int getColor(String colorName)
    {
        return getColor(mDefaultTheme, colorName);
    }

    /**
     * Unknown theme and unknown colour name give the same result, the default colour, so callers
     * cannot tell them apart.
     */
    public int getColor(String theme, String colorName)
    {
        ThemeItem themeItem = findTheme(theme);
        if (themeItem != null)
        {
            for (ColorItem colorItem : themeItem.getColors())
            {
                if (colorItem.getColorName().equalsIgnoreCase(colorName))
                    return colorItem.getColor();
            }
        }
        return mDefaultColor;
    }

    public void setColor(String colorName, int color)
    {
        setColor(mDefaultTheme, colorName, color);
    }

    /**
     * Writes to a theme that does not exist are dropped; the theme must be added first.
     */
    public void setColor(String theme, String colorName, int color)
    {
        ThemeItem themeItem = findTheme(theme);
        if (themeItem != null)
        {
            for (ColorItem colorItem : themeItem.getColors())
            {
                if (colorItem.getColorName().equalsIgnoreCase(colorName))
                {
                    colorItem.setColor(color);
                    return;
                }
            }
            // A name not yet in the theme is appended as a new colour.
            themeItem.getColors().add(new ColorItem(colorName, color));
        }
    }

    /**
     * Each entry joins the colour name, the separator and the colour formatted by intToHexString
     * with 8 digits and prefix "0x", for reading back by setColorsFromStrings with the same
     * separator.
     */
    public ArrayList<String> getColorsAsStrings(String theme, String separator)
    {
        ArrayList<String> colors = new ArrayList<>();

        ThemeItem themeItem = findTheme(theme);
        if (themeItem != null)
        {
            for(ColorItem colorItem : themeItem.getColors())
                colors.add(colorItem.getColorName() + separator + HSaConverter.intToHexString(colorItem.getColor(), 8, "0x"));
        }

        return colors;
    }

    public void setColorsFromStrings(String theme, ArrayList<String> colors, String separator)
    {
        for (String color : colors)
        {
            // String.split treats the separator as a regular expression, and any entry that does
            // not split into exactly two parts is skipped.
            String[] splitted = color.split(separator);
            if (splitted.length == 2)
            {
                int col = HSaConverter.hexStringToInt(splitted[1]);
                setColor(theme, splitted[0], col);
            }
        }
    }

    /**
     * Each argument is a colour name looked up in the default theme.
     */
    public HSaGraphicsColors getHSaGraphicsColors(String text, String disabledText, String highlightedText,
                                                  String background, String disabledBackground,
                                                  String frame, String disabledFrame)
    {
        return new HSaGraphicsColors(getColor(text), getColor(disabledText), getColor(highlightedText), getColor(background),
                getColor(disabledBackground), getColor(frame), getColor(disabledFrame));
    }

    private ThemeItem findTheme(String theme)
    {
        for (ThemeItem currentTheme : mThemes)
        {
            if (currentTheme.getThemeName().equalsIgnoreCase(theme))
                return currentTheme;
        }
        return null;
    }
}
