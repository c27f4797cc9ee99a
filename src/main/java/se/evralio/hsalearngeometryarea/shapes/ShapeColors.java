/*
 * Supplies shape fill colors from two six-entry palettes, one for dark and one for light
 * appearance, plus a grid-text color for each appearance. Both palettes list the same hues in the
 * same order (red, green, blue, yellow, cyan, magenta), so a given index picks the same hue in
 * either mode. getColorShape wraps the index around the palette length, so any non-negative index
 * gets a color.
 */
package se.evralio.hsalearngeometryarea.shapes;

/////////////////////////////////////////////////////////////////////////////
// shape colors
/////////////////////////////////////////////////////////////////////////////
public class ShapeColors
//#################################################################################
{
    private static final int COLOR_BLUE_DARK         = 0xff101080;
    private static final int COLOR_GREEN_DARK        = 0xff008000;
    private static final int COLOR_CYAN_DARK         = 0xff008080;
    private static final int COLOR_RED_DARK          = 0xff801010;
    private static final int COLOR_YELLOW_DARK       = 0xff808000;
    private static final int COLOR_MAGENTA_DARK      = 0xff800080;
    /**
     * Order matters: ShapeHelper picks colors by position, for example index 0 for rectangles and
     * index 2 for circles.
     */
    private static int[]     mColorsDark  = new int[]{COLOR_RED_DARK, COLOR_GREEN_DARK, COLOR_BLUE_DARK, COLOR_YELLOW_DARK, COLOR_CYAN_DARK, COLOR_MAGENTA_DARK};

    private static final int COLOR_BLUE_LIGHT        = 0xff6060d0;
    private static final int COLOR_GREEN_LIGHT       = 0xff20c020;
    private static final int COLOR_CYAN_LIGHT        = 0xff20c0c0;
    private static final int COLOR_RED_LIGHT         = 0xffc03030;
    private static final int COLOR_YELLOW_LIGHT      = 0xffc0c020;
    private static final int COLOR_MAGENTA_LIGHT     = 0xffc020c0;
    private static int[]     mColorsLight = new int[]{COLOR_RED_LIGHT, COLOR_GREEN_LIGHT, COLOR_BLUE_LIGHT, COLOR_YELLOW_LIGHT, COLOR_CYAN_LIGHT, COLOR_MAGENTA_LIGHT};

    private static final int COLOR_GRID_TEXT_SHAPE_DARK  = 0xffc0c0c0;
    private static final int COLOR_GRID_TEXT_SHAPE_LIGHT = 0xff101010;

    //get color count
    ///////////////////////////////////////////////////////////////////////////
    public static int getColorCount()
    {
        // Uses the dark array's length, which is also correct for the light one because both
        // arrays have six entries.
        return (mColorsDark.length);
    }

    //getColorShape
    ///////////////////////////////////////////////////////////////////////////
    public static int getColorShape(int Index, boolean Dark)
    {
        int Color = 0;
        // The index wraps by modulo, for example 7 % 6 = 1 gives green. Index must not be
        // negative, since Java's % keeps the sign and a negative remainder is not a valid array
        // index.
        if (Dark) {Color = mColorsDark [Index % mColorsDark.length];}
        else      {Color = mColorsLight[Index % mColorsLight.length];}
        return (Color);
    }

   //getColorGridTextShape
    ///////////////////////////////////////////////////////////////////////////
    public static int getColorGridTextShape(boolean Dark)
    {
        // Light grid text on dark backgrounds and near-black text on light ones.
        return (Dark ? COLOR_GRID_TEXT_SHAPE_DARK : COLOR_GRID_TEXT_SHAPE_LIGHT);
    }

}
