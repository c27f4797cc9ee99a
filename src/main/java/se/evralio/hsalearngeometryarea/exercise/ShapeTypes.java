/*
 * Lists the shape kinds an exercise can select, plus None and Multiple.
 */
package se.evralio.hsalearngeometryarea.exercise;

public enum ShapeTypes
{
	None,
    Circle,
	Parallelogram,
	Rectangle,
	Sector,
	Triangle,
	Trapeze,
	Multiple
}
