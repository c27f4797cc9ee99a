/*
 * Classifies alignment values by the edge or axis center they use, and finds the matching anchor
 * point of an outer view in the inner view's coordinates. The point is the outer view's window
 * location minus the inner view's, plus zero, half or all of the outer size on each axis.
 */
package se.evralio.hsautils.graphics.align;

import android.graphics.Point;
import android.view.View;

public class HSaAlign {

	/**************************************************************************************************************************
	 * Static Methods
	 **************************************************************************************************************************/

	public static boolean isLeft(HSaAlignType aAlign) {
		// A null value matches no constant, so each predicate returns false for it.
		return (aAlign == HSaAlignType.Left || aAlign == HSaAlignType.LeftTop || aAlign == HSaAlignType.LeftBottom);
	}

	public static boolean isRight(HSaAlignType aAlign) {
		return (aAlign == HSaAlignType.Right || aAlign == HSaAlignType.RightTop || aAlign == HSaAlignType.RightBottom);
	}

	public static boolean isTop(HSaAlignType aAlign) {
		return (aAlign == HSaAlignType.Top || aAlign == HSaAlignType.LeftTop || aAlign == HSaAlignType.RightTop);
	}

	public static boolean isBottom(HSaAlignType aAlign) {
		return (aAlign == HSaAlignType.Bottom || aAlign == HSaAlignType.LeftBottom || aAlign == HSaAlignType.RightBottom);
	}

	/**
	 * True for the values centered horizontally (Top, Bottom, Center); Left, Right and the corners
	 * give false.
	 */
	public static boolean isCenterWidth(HSaAlignType aAlign) {
		return (aAlign == HSaAlignType.Bottom || aAlign == HSaAlignType.Top || aAlign == HSaAlignType.Center);
	}

	/**
	 * True for the values centered vertically (Left, Right, Center); Top, Bottom and the corners
	 * give false.
	 */
	public static boolean isCenterHeight(HSaAlignType aAlign) {
		return (aAlign == HSaAlignType.Left || aAlign == HSaAlignType.Right || aAlign == HSaAlignType.Center);
	}

	public static boolean isCenter(HSaAlignType aAlign) {
		return (aAlign == HSaAlignType.Center);
	}

	
	public static Point getAlignedPosInView(View aInnerView, View aOuterView, HSaAlignType aAlign) {
		int[] vInnerLocation = {0, 0};
		aInnerView.getLocationInWindow(vInnerLocation);
		int[] vOuterLocation = {0, 0};
		aOuterView.getLocationInWindow(vOuterLocation);

		// Subtracting the inner location makes the result relative to the inner view's top-left.
		// Example: outer x 100, inner x 40, outer width 50 gives left 60, right 110, middle 85.
		int vLeft = vOuterLocation[0] - vInnerLocation[0];
		int vTop = vOuterLocation[1] - vInnerLocation[1];
		int vRight = vOuterLocation[0] - vInnerLocation[0] + aOuterView.getWidth();
		int vBottom = vOuterLocation[1] - vInnerLocation[1] + aOuterView.getHeight();
		// Integer division rounds odd sizes down, so a width of 51 adds 25.
		int vMiddleX = vLeft + (aOuterView.getWidth() / 2);
		int vMiddleY = vTop + (aOuterView.getHeight() / 2);
		
		if (aAlign == HSaAlignType.LeftTop) {
			return new Point(vLeft, vTop);
		}
		else if (aAlign == HSaAlignType.Top) {
			return new Point(vMiddleX, vTop);
		}
		else if (aAlign == HSaAlignType.RightTop) {
			return new Point(vRight, vTop);
		}
		else if (aAlign == HSaAlignType.Right) {
			return new Point(vRight, vMiddleY);
		}
		else if (aAlign == HSaAlignType.RightBottom) {
			return new Point(vRight, vBottom);
		}
		else if (aAlign == HSaAlignType.Bottom) {
			return new Point(vMiddleX, vBottom);
		}
		else if (aAlign == HSaAlignType.LeftBottom) {
			return new Point(vLeft, vBottom);
		}
		else if (aAlign == HSaAlignType.Left) {
			return new Point(vLeft, vMiddleY);
		}
		else {
			// Center and any null value both reach this branch.
			return new Point(vMiddleX, vMiddleY);
		}
	}
	
}
