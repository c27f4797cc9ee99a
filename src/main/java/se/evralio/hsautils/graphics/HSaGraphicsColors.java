/*
 * Mutable holder for seven color ints: a normal set (background, base, frame, text) and a pressed
 * set (base, frame, text), with no pressed background. Instances are filled through the full
 * constructor, the setters or copyFrom. The copy constructor gives an independent copy because
 * every field is a primitive.
 */
package se.evralio.hsautils.graphics;

public class HSaGraphicsColors {
    /**
     * Every field defaults to 0, which as an ARGB color is fully transparent.
     */
    private int mColorBackground = 0;
    private int mColorBase = 0;
    private int mColorFrame = 0;
    private int mColorText = 0;

    private int mColorBasePressed = 0;
    private int mColorFramePressed = 0;
    private int mColorTextPressed = 0;

    public HSaGraphicsColors() {
    }

    /**
     * The argument order matters because all arguments are ints: the four normal colors come
     * first, then base, frame and text for the pressed state.
     */
    public HSaGraphicsColors(int colorBackground, int colorBase, int colorFrame, int colorText, int colorBasePressed, int colorFramePressed, int colorTextPressed) {
        mColorBackground = colorBackground;
        mColorBase = colorBase;
        mColorFrame = colorFrame;
        mColorText = colorText;
        mColorBasePressed = colorBasePressed;
        mColorFramePressed = colorFramePressed;
        mColorTextPressed = colorTextPressed;
    }

    /**
     * Copying from null leaves every color at 0.
     */
    public HSaGraphicsColors(HSaGraphicsColors hSaGraphicsColors) {
        copyFrom(hSaGraphicsColors);
    }

    public int getColorBase() { return mColorBase; }
    public void setColorBase(int mColorBase) { this.mColorBase = mColorBase; }

    public int getColorBackground() { return mColorBackground; }
    public void setColorBackground(int mColorBackground) { this.mColorBackground = mColorBackground; }

    public int getColorFrame() { return mColorFrame; }
    public void setColorFrame(int mColorFrame) { this.mColorFrame = mColorFrame; }

    public int getColorText() { return mColorText; }
    public void setColorText(int mColorText) { this.mColorText = mColorText; }

    public int getColorBasePressed() { return mColorBasePressed; }
    public void setColorBasePressed(int mColorBasePressed) { this.mColorBasePressed = mColorBasePressed; }

    public int getColorFramePressed() { return mColorFramePressed; }
    public void setColorFramePressed(int mColorFramePressed) { this.mColorFramePressed = mColorFramePressed; }

    public int getColorTextPressed() { return mColorTextPressed; }
    public void setColorTextPressed(int mColorTextPressed) { this.mColorTextPressed = mColorTextPressed; }

    /**
     * Copies all seven values. A null source is ignored, so this object keeps its current colors.
     */
    public void copyFrom(HSaGraphicsColors hSaGraphicsColors) {
        if(hSaGraphicsColors != null) {
            mColorBackground = hSaGraphicsColors.getColorBackground();
            mColorBase = hSaGraphicsColors.getColorBase();
            mColorFrame = hSaGraphicsColors.getColorFrame();
            mColorText = hSaGraphicsColors.getColorText();

            mColorBasePressed = hSaGraphicsColors.getColorBasePressed();
            mColorFramePressed = hSaGraphicsColors.getColorFramePressed();
            mColorTextPressed = hSaGraphicsColors.getColorTextPressed();
        }
    }
}
