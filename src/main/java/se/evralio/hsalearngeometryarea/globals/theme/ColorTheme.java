/*
 * Holds the ARGB color ints for one appearance: background, text, header, tip box, measurement
 * marks and grid. The eight-argument constructor fills only the background, text, header and tip
 * colors. The measurement and grid colors stay at Java's default 0 until their setters run, and
 * the no-argument constructor leaves every color at 0. Theme builds its instances with the
 * no-argument constructor and then calls every setter, and ShapeHelper reads the measurement color
 * for its labels and lines.
 */
package se.evralio.hsalearngeometryarea.globals.theme;

/////////////////////////////////////////////////////////////////////////////
// colors for theme
/////////////////////////////////////////////////////////////////////////////
public class ColorTheme
//#################################################################################
{
    /**
     * With alpha zero in ARGB this is fully transparent, and it is the same value every int field
     * of this class holds before it is set.
     */
    public static final int           COLOR_TRANSPARENT = 0x0;

    //constructor
    ///////////////////////////////////////////////////////////////////////////
    public ColorTheme()
    {
    }

    //constructor
    ///////////////////////////////////////////////////////////////////////////
    public ColorTheme(int ColorBackground,
                      int ColorBackgroundSecondary,
                      int ColorText,
                      int ColorTextHighlight,
                      int ColorHeaderText,
                      int ColorTipText,
                      int ColorTipBackground,
                      int ColorTipFrame)
    {
        // Only these eight colors are set here; mColorMeasurements and the four grid colors keep
        // the value 0 (fully transparent) unless their setters are called afterwards.
        mColorBackground          = ColorBackground;
        mColorBackgroundSecondary = ColorBackgroundSecondary;
        mColorText                = ColorText;
        mColorTextHighlight       = ColorTextHighlight;
        mColorHeaderText          = ColorHeaderText;
        mColorTipText             = ColorTipText;
        mColorTipBackground       = ColorTipBackground;
        mColorTipFrame            = ColorTipFrame;
    }

    //getters setters
    ///////////////////////////////////////////////////////////////////////////
    public int getColorBackground         () {return (mColorBackground);}
    public void setColorBackground (int Value) {mColorBackground = Value;}

    public int getColorBackgroundSecondary         () {return (mColorBackgroundSecondary);}
    public void setColorBackgroundSecondary (int Value) {mColorBackgroundSecondary = Value;}

    public int getColorText         () {return (mColorText);}
    public void setColorText (int Value) {mColorText = Value;}

    public int getColorTextHighlight         () {return (mColorTextHighlight);}
    public void setColorTextHighlight (int Value) {mColorTextHighlight = Value;}

    public int getColorHeaderText         () {return (mColorHeaderText);}
    public void setColorHeaderText (int Value) {mColorHeaderText = Value;}

    public int getColorTipText         () {return (mColorTipText);}
    public void setColorTipText (int Value) {mColorTipText = Value;}

    public int getColorTipBackground         () {return (mColorTipBackground);}
    public void setColorTipBackground (int Value) {mColorTipBackground = Value;}

    public int getColorTipFrame         () {return (mColorTipFrame);}
    public void setColorTipFrame (int Value) {mColorTipFrame = Value;}

    /**
     * ShapeHelper.createBitmap paints its formula text and its measurement lines in this color,
     * taken from the current theme.
     */
    public int getColorMeasurements         () {return (mColorMeasurements);}
    public void setColorMeasurements (int Value) {mColorMeasurements = Value;}

    /**
     * Grid colors have no constructor parameter, so a ColorTheme built with either constructor
     * needs these setters called before the grid is drawn in a visible color.
     */
    public int getColorGrid         () {return (mColorGrid);}
    public void setColorGrid (int Value) {mColorGrid = Value;}

    public int getColorGridBackground         () {return (mColorGridBackground);}
    public void setColorGridBackground (int Value) {mColorGridBackground = Value;}

    public int getColorGridLines        () {return (mColorGridLines);}
    public void setColorGridLines (int Value) {mColorGridLines = Value;}

    public int getColorGridText         () {return (mColorGridText);}
    public void setColorGridText (int Value) {mColorGridText = Value;}

    //members
    ///////////////////////////////////////////////////////////////////////////
    private int mColorBackground;
    private int mColorBackgroundSecondary;
    private int mColorText;
    private int mColorTextHighlight;

    private int mColorHeaderText;

    private int mColorTipText;
    private int mColorTipBackground;
    private int mColorTipFrame;

    /**
     * Shared by formula text and measurement strokes, so changing it affects both at once.
     */
    private int mColorMeasurements;

    /**
     * The four grid fields are all set only through setters; Theme.init sets each of them for both
     * the dark and the light theme.
     */
    private int mColorGrid;
    private int mColorGridBackground;
    private int mColorGridLines;
    private int mColorGridText;
}
