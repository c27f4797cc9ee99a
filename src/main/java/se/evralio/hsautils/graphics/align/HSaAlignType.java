/*
 * Nine alignment positions: the center, four edges and four corners.
 */
package se.evralio.hsautils.graphics.align;

public enum HSaAlignType {
	  Center
	, Left
	, Right
	, Bottom
	, Top
	, LeftTop
	, LeftBottom
	, RightTop
	, RightBottom
}
