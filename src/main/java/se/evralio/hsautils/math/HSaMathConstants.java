/*
 * Holds the two parts of a golden-ratio split of a unit length, which add up to 1.
 */
package se.evralio.hsautils.math;

public class HSaMathConstants
  {
  public static final double GOLDEN_CUT_LARGE = 0.6180339887498949;
  public static final double GOLDEN_CUT_SMALL = 0.38196601125010515;

  }
