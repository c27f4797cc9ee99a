/*
 * Names three horizontal placements for text, from left to right.
 */
package se.evralio.hsautils.animator;

public enum HSaAnimatorTextAlignWidth
{
    Left,
    Center,
    Right
}
