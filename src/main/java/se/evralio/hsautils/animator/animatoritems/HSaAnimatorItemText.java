/*
 * Animates a block of text that is rendered into an HSaAnimatorImage. Setters change text, size
 * and colours under mLock and then call checkRedraw. The add methods queue timed jobs, and
 * handleJob turns each job's elapsed fraction into an in-between colour or text size on the image.
 * Fades and size changes interpolate from a stored "original" value and write the end value back
 * as the new original once the job finishes, so a following job starts where the last one ended.
 * Flash jobs leave the originals untouched. mInitTextSize and the image's init colours let
 * setInitValues and reInit restore the starting look.
 */
package se.evralio.hsautils.animator.animatoritems;

import android.graphics.Canvas;
import android.graphics.Point;

import java.util.ArrayList;

import se.evralio.hsautils.animator.HSaAnimatorImage;
import se.evralio.hsautils.animator.HSaAnimatorTextWithPosition;
import se.evralio.hsautils.animator.HSaAnimatorType;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJob;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJobFadeColor;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJobFadeColorTextSize;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJobFlashColor;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJobFlashColorTextSize;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJobSetColorText;
import se.evralio.hsautils.animator.animatorjobs.HSaAnimatorJobTextSize;
import se.evralio.hsautils.graphics.HSaGraphicsHelper;
import se.evralio.hsautils.graphics.align.HSaAlignType;

public class HSaAnimatorItemText extends HSaAnimatorItem {

	private HSaAnimatorImage 	mImage;
	private String 				mText;
	/**
	 * Base size that text-size jobs interpolate from; it is replaced when such a job finishes, and
	 * a negative value is resolved to the image's automatic size.
	 */
	private float 				mTextSizeOriginal;
	/**
	 * Size as last passed to init or setTextSize, which may be negative; setInitValues and reInit
	 * reapply it.
	 */
	private float 				mInitTextSize;
	private int 				mColorBackground;
	private HSaAlignType mAlign;
	
	/**
	 * Wraps the single colour in a one-element list so the rest of the setup matches the
	 * multi-colour constructor.
	 */
	public HSaAnimatorItemText(String text, Point position, Point size, int colorBackground, int colorText, float textSize, HSaAlignType alignment, boolean visible, HSaAnimatorItemView view) {
		super(position, size, visible, view);
		ArrayList<Integer> colorsText = new ArrayList<Integer>();
		colorsText.add(colorText);
		init(text, colorBackground, colorsText, textSize, alignment);
	}

	public HSaAnimatorItemText(String text, Point position, Point size, int colorBackground, ArrayList<Integer> colorsText, float textSize, HSaAlignType alignment, boolean visible, HSaAnimatorItemView view) {
		super(position, size, visible, view);
		init(text, colorBackground, colorsText, textSize, alignment);
	}
	
	private void init(String text, int colorBackground, ArrayList<Integer> colorsText, float textSize, HSaAlignType alignment) {
		mText = text;
		mColorBackground = colorBackground;
		mTextSizeOriginal = textSize;
		mInitTextSize = mTextSizeOriginal;
		mAlign = alignment;
		// The image is built before a negative size is resolved because the automatic size is read
		// back from the image.
		mImage = new HSaAnimatorImage(mText, mSize, mColorBackground, colorsText, mTextSizeOriginal, mAlign);
		// A negative text size means the image picks the size automatically
		if (mTextSizeOriginal < 0.0f)
			mTextSizeOriginal = mImage.getTextSizeAuto(); 
	}

	/**
	 * Builds a new item with the given item's text, position, size, background, original text
	 * size, alignment, visibility and view, but with newColor as its only text colour.
	 */
	public static HSaAnimatorItemText createAnimator (HSaAnimatorItemText animText, int newColor) {
		ArrayList<Integer> colorsText = new ArrayList<Integer>();
		colorsText.add(newColor);
		HSaAnimatorItemText animator = new HSaAnimatorItemText(animText.getText(),
				animText.getPosition(),
				animText.getSize(),
				animText.getColorBackground(),
				colorsText,
				animText.getTextSizeOriginal(),
				animText.getAlign(), animText.isVisible(), animText.getView());
		return animator;
	}
	
	public void addAnimateFadeColor(int colorId, int colorFrom, int colorTo, int timeMilliSeconds, HSaAnimatorType animatorType) {
		// Jobs built here start at time offset 0; when handled, the fade starts from the image's
		// original colour for colorId.
		HSaAnimatorJobFadeColor job = new HSaAnimatorJobFadeColor(0, timeMilliSeconds, colorId, colorTo, animatorType);
		addJob(job);
	}

	public void addAnimateFadeColorTextSize(int colorId, int colorFrom, int colorTo, int timeMilliSeconds, float textSizeTo, HSaAnimatorType animatorType) {
		HSaAnimatorJobFadeColorTextSize job = new HSaAnimatorJobFadeColorTextSize(0, timeMilliSeconds, colorId, colorTo, textSizeTo, animatorType);
		addJob(job);
	}

	public void addAnimateFlashColor(int colorId, int colorFrom, int colorTo, int timeMilliSeconds, HSaAnimatorType animatorType) {
		HSaAnimatorJobFlashColor job = new HSaAnimatorJobFlashColor(0, timeMilliSeconds, colorId, colorTo, animatorType);
		addJob(job);
	}

	public void addAnimateSetColor(int colorId, int newColor) {
		HSaAnimatorJobSetColorText jobSetColor = new HSaAnimatorJobSetColorText(colorId, newColor);
		addJob(jobSetColor);
	}
	
	public void animateFlashColorTextSize (int colorId, int timeMilliSeconds, int textColor, float newTextSize, HSaAnimatorType animatorType) {
		HSaAnimatorJobFlashColorTextSize job = new HSaAnimatorJobFlashColorTextSize(0, timeMilliSeconds, textColor, newTextSize, animatorType);
		addJob(job);
	}

	/**
	 * The only add method that takes a start offset for its job.
	 */
	public void addAnimateTextSize (int timeMilliSecondsStart, int timeMilliSeconds, float newTextSize, HSaAnimatorType animatorType) {
		HSaAnimatorJobTextSize job = new HSaAnimatorJobTextSize(timeMilliSecondsStart, timeMilliSeconds, newTextSize, animatorType);
		addJob(job);
	}
	
	/**
	 * Each setter changes state under mLock so draw, which takes the same lock, never sees a
	 * half-updated image.
	 */
	public void setText(String newText) {
		synchronized (mLock) {
			mText = newText;
			mImage.setText(newText);
			checkRedraw();
		}
	}

	/**
	 * Resets both the original and the init size. A negative value selects the automatic size: for
	 * example -1 leaves mInitTextSize at -1 while mTextSizeOriginal becomes the image's auto size.
	 */
	public void setTextSize(float newTextSize) {
		synchronized (mLock) {
			mTextSizeOriginal = newTextSize;
			mInitTextSize = mTextSizeOriginal;
			mImage.setTextSize(newTextSize);
			// A negative text size means the image picks the size automatically
			if (mTextSizeOriginal < 0.0f)
				mTextSizeOriginal = mImage.getTextSizeAuto();
			checkRedraw();
		}
	}

	public void setTextColor(int colorId, int newColorText) {
		synchronized (mLock) {
			// Current and original colours are set together so later fades and flashes start from
			// the new colour.
			mImage.setColorText(colorId, newColorText);
			mImage.setColorOriginalText(colorId, newColorText);
			checkRedraw();
		}
	}

	public void setBackgroundColor(int newBackgroundColor) {
		synchronized (mLock) {
			mColorBackground = newBackgroundColor;
			mImage.setColorBackground(mColorBackground);
			checkRedraw();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		synchronized (mLock) {
			// A hidden item draws nothing but keeps its state and jobs.
			if (mVisible) 
				mImage.draw(canvas, mPositionCurrent.x, mPositionCurrent.y); 
		}
	}
	
	@Override
	protected boolean handleJob (HSaAnimatorJob job, long currentTime ) {
		boolean isHandled = true;
		if (job instanceof HSaAnimatorJobFadeColor) 
		{
			float fraction = job.getFraction (currentTime);
			HSaAnimatorJobFadeColor jobFadeText = (HSaAnimatorJobFadeColor)job;
			int colorId = jobFadeText.getColorId();
			// Interpolates from the original rather than the current colour, so each frame uses
			// fixed endpoints and the result does not compound over frames.
			int fadedColor = calculateColor (mImage.getColorOriginalText (colorId), jobFadeText.getToColor(), fraction);
			mImage.setColorText(colorId, fadedColor);
			// Saving the final colour as the original lets the next colour job continue from it.
			if (job.isFinished()) 
				mImage.setColorOriginalText (colorId, fadedColor);
		}
		else if (job instanceof HSaAnimatorJobFlashColor)
		{
			float fraction = job.getFraction (currentTime);
			HSaAnimatorJobFlashColor jobFlashText = (HSaAnimatorJobFlashColor)job;
			int colorId = jobFlashText.getColorId();
			// The original colour is not changed here, so it remains the base for later jobs.
			int flashColor = calculateColor (mImage.getColorOriginalText (colorId), jobFlashText.getToColorMax(), fraction);
			mImage.setColorText(colorId, flashColor);
		}
		else if (job instanceof HSaAnimatorJobTextSize) 
		{
			float fraction = job.getFraction (currentTime);
			// Linear interpolation: original 20, target 40 and fraction 0.25 give 20 + 20 × 0.25 =
			// 25.
			float intermedSize = 
					mTextSizeOriginal +
					(((HSaAnimatorJobTextSize)job).getToTextSize() - mTextSizeOriginal) * fraction;
			// Rounds to a whole size; for example, 25.6 becomes 26.
			float intermedSizeRound = Math.round (intermedSize);
			mImage.setTextSize(intermedSizeRound);
			if (job.isFinished()) {
				// The rounded end size becomes the base for the next size job.
				mTextSizeOriginal = intermedSizeRound;
			}
		}
		else if (job instanceof HSaAnimatorJobFlashColorTextSize) {
			float fraction = job.getFraction (currentTime);
			// Unlike the plain size job, this size is not rounded and the original size is not
			// updated.
			float intermedSize = calculateFloatFraction (mTextSizeOriginal, ((HSaAnimatorJobFlashColorTextSize)job).getToTextSizeMax(), fraction);
			HSaAnimatorJobFlashColorTextSize jobFlashText = (HSaAnimatorJobFlashColorTextSize)job;
			int colorId = jobFlashText.getColorId();
			int flashColor = calculateColor (mImage.getColorOriginalText (colorId), jobFlashText.getToColorMax(), fraction);
			mImage.setTextSize(intermedSize);
			mImage.setColorText(colorId, flashColor);
		}
		else if (job instanceof HSaAnimatorJobSetColorText) 
		{
			// Advances the job so that isFinished() reflects the current time
			job.getFraction (currentTime);
			// The colour is applied only once the job's time has passed; before that, nothing
			// changes.
			if (job.isFinished()) 
			mImage.setColorText(-99, ((HSaAnimatorJobSetColorText)job).getColor());
		}
		else if (job instanceof HSaAnimatorJobFadeColorTextSize) {
			float fraction = job.getFraction (currentTime);
			HSaAnimatorJobFadeColorTextSize jobFadeTextSize = (HSaAnimatorJobFadeColorTextSize)job;
			int colorId = jobFadeTextSize.getColorId();
			int fadedColor = calculateColor (mImage.getColorOriginalText (colorId), jobFadeTextSize.getToColor(), fraction);
			mImage.setColorText (colorId, fadedColor);
			// Same interpolation and rounding as the text-size case; for example, original 30,
			// target 10 and fraction 0.5 give 20.
			float intermedSize = 
					mTextSizeOriginal +
					(jobFadeTextSize.getToTextSize() - mTextSizeOriginal) * fraction;
			float intermedSizeRound = Math.round (intermedSize);
			mImage.setTextSize(intermedSizeRound);
			// Both end values become the new originals together, so a following job starts from
			// them.
			if (job.isFinished()) {
				mImage.setColorOriginalText (colorId, fadedColor);
				mTextSizeOriginal = intermedSizeRound;
			}
		}
		else 
			isHandled = false;
		return isHandled;
	}
	
	/**
	 * The image keeps three colour lists: init (restored by setInitValues), original (the base for
	 * fades and flashes) and current (set by jobs on each frame).
	 */
	public ArrayList<Integer> getColorsTextInit() { 
		return mImage.getColorsInitText(); 
	}

	public ArrayList<Integer> getColorsTextOriginal() { 
		return mImage.getColorsOriginalText(); 
	}

	public ArrayList<Integer> getColorsTextCurrent() { 
		return mImage.getColorsCurrentText(); 
	} 
	
	public float getTextSizeOriginal() { 
		return mTextSizeOriginal; 
	}

	public int getColorBackground() { 
		return mColorBackground; 
	}
	
	public String getText() { 
		return mText; 
	}
	
	/**
	 * Passes the rendered bitmap and the image's background colour to HSaGraphicsHelper; the lock
	 * keeps setters from changing the image during the scan.
	 */
	public int getBlankPixelsLeft() {
		synchronized (mLock) {
			return HSaGraphicsHelper.getBlankPixelsLeft(mImage.getAsBitmap(), mImage.getColorBackground() ); 
		}
	}
	
	public int getBlankPixelsRight() {
		synchronized (mLock) {
			return HSaGraphicsHelper.getBlankPixelsRight(mImage.getAsBitmap(), mImage.getColorBackground() ); 
		}
	}
	
	public int getBlankPixelsTop() {
		synchronized (mLock) {
			return HSaGraphicsHelper.getBlankPixelsTop(mImage.getAsBitmap(), mImage.getColorBackground() ); 
		}
	}
	
	public int getBlankPixelsBottom() {
		synchronized (mLock) {
			return HSaGraphicsHelper.getBlankPixelsBottom(mImage.getAsBitmap(), mImage.getColorBackground() ); 
		}
	}

	public HSaAlignType getAlign() { 
		return mAlign; 
	}
	
	/**
	 * Treats mPositionOriginal as the bottom centre: x 100 and width 51 give left 100 − 25 = 75
	 * and right 125, because of integer division. The top is y minus the full height.
	 */
	public int getLeftOriginal() { 
		return mPositionOriginal.x - mSize.x / 2; 
	}

	public int getRightOriginal() { 
		return mPositionOriginal.x + mSize.x / 2; 
	}

	public int getTopOriginal() { 
		return mPositionOriginal.y - mSize.y; 
	}

	public int getBottomOriginal() { 
		return mPositionOriginal.y; 
	}

	@Override
	public void setInitValues() {
		synchronized (mLock) {
			mImage.setInitValuesColors();
		}
		setTextSize(mInitTextSize);
		checkRedraw();
	}
	
	/**
	 * Returns null when there is no image; otherwise it delegates to the image for that colour id.
	 */
	public HSaAnimatorTextWithPosition getTextInfo (int colorId) {
		HSaAnimatorTextWithPosition txtInfo = null;
		synchronized (mLock) {
			if (mImage != null) 
				txtInfo = mImage.getTextInfo(colorId);
		}
		return txtInfo;
	}
	
	@Override
	public void reInit (Point position, Point size) {
		setPosition(position);
		setSize(size);
		synchronized (mLock) {
			mImage.setSize(size);
		}
		setTextSize(mInitTextSize);
		checkRedraw();
	}
	
}
