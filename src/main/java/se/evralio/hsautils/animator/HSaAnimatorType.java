/*
 * Names the kinds of animation progression, with None for no easing.
 */
package se.evralio.hsautils.animator;

public enum HSaAnimatorType
{
    None,
    Linear,
    Quadratic,
    QuadraticInverted,
    AccelerateDecelerate,
}
