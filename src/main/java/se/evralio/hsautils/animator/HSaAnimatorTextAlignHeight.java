/*
 * Names three vertical placements for text, from bottom to top.
 */
package se.evralio.hsautils.animator;

public enum HSaAnimatorTextAlignHeight
{
    Bottom,
    Center,
    Top
}
