/*
 * Converts lists of ShapeTypes to and from a slash-separated config string. It also holds the
 * plain-text operator and pi tokens that the calculator and the font helper share.
 */
package se.evralio.hsalearngeometryarea.globals.helpers;

import java.util.ArrayList;

import se.evralio.hsalearngeometryarea.exercise.ShapeTypes;

public class Helper
{
	private static final String CONFIG_VALUE_DELIMITER = "/";

	public static final String CONFIG_VALUE_SELECTED_SHAPE_DEFAULT = "Rectangle";
	private static final String CONFIG_VALUE_SELECTED_SHAPE_RECTANGLE = "Rectangle";
	private static final String CONFIG_VALUE_SELECTED_SHAPE_TRIANGLE = "Triangle";
	private static final String CONFIG_VALUE_SELECTED_SHAPE_CIRCLE = "Circle";
	private static final String CONFIG_VALUE_SELECTED_SHAPE_SECTOR = "Sector";
	private static final String CONFIG_VALUE_SELECTED_SHAPE_PARALLELOGRAM = "Parallelogram";
	private static final String CONFIG_VALUE_SELECTED_SHAPE_TRAPEZE = "Trapeze";
	private static final String CONFIG_VALUE_SELECTED_SHAPE_MULTIPLE = "Multiple";

	/**
	 * These plain-text tokens make up the internal expression form; HelperFont maps them to and
	 * from display characters.
	 */
	static final String STRING_PI = "pi";

	static final String STRING_ADD = "+";
	static final String STRING_SUB = "-";
	static final String STRING_MUL = "*";
	static final String STRING_DIV = "/";
	static final String STRING_DECIMAL = ".";

	/**
	 * Matching is by substring, and output order is fixed (Rectangle, Triangle, Circle, Sector,
	 * Parallelogram, Trapeze, Multiple) whatever the input order, with each type at most once.
	 * None is never produced. Example: "Circle/Rectangle" gives [Rectangle, Circle]. A null
	 * argument throws on contains.
	 */
	public static ArrayList<ShapeTypes> shapeTypesFromString(String shapeTypes)
	{
		ArrayList<ShapeTypes> shapes = new ArrayList<>();
		
		if (shapeTypes.contains(CONFIG_VALUE_SELECTED_SHAPE_RECTANGLE))
			shapes.add(ShapeTypes.Rectangle);
		if (shapeTypes.contains(CONFIG_VALUE_SELECTED_SHAPE_TRIANGLE))
			shapes.add(ShapeTypes.Triangle);
		if (shapeTypes.contains(CONFIG_VALUE_SELECTED_SHAPE_CIRCLE))
			shapes.add(ShapeTypes.Circle);
		if (shapeTypes.contains(CONFIG_VALUE_SELECTED_SHAPE_SECTOR))
			shapes.add(ShapeTypes.Sector);
		if (shapeTypes.contains(CONFIG_VALUE_SELECTED_SHAPE_PARALLELOGRAM))
			shapes.add(ShapeTypes.Parallelogram);
		if (shapeTypes.contains(CONFIG_VALUE_SELECTED_SHAPE_TRAPEZE))
			shapes.add(ShapeTypes.Trapeze);
		if (shapeTypes.contains(CONFIG_VALUE_SELECTED_SHAPE_MULTIPLE))
			shapes.add(ShapeTypes.Multiple);
		
		return shapes;
	}

	/**
	 * None, and a null element, map to an empty string.
	 */
	private static String shapeTypeToString(ShapeTypes shapeType)
	{
		String shapes = "";
		
		if (shapeType == ShapeTypes.Rectangle)
			shapes = CONFIG_VALUE_SELECTED_SHAPE_RECTANGLE;
		else if (shapeType == ShapeTypes.Triangle)
			shapes = CONFIG_VALUE_SELECTED_SHAPE_TRIANGLE;
		else if (shapeType == ShapeTypes.Circle)
			shapes = CONFIG_VALUE_SELECTED_SHAPE_CIRCLE;
		else if (shapeType == ShapeTypes.Sector)
			shapes = CONFIG_VALUE_SELECTED_SHAPE_SECTOR;
		else if (shapeType == ShapeTypes.Parallelogram)
			shapes = CONFIG_VALUE_SELECTED_SHAPE_PARALLELOGRAM;
		else if (shapeType == ShapeTypes.Trapeze)
			shapes = CONFIG_VALUE_SELECTED_SHAPE_TRAPEZE;
		else if (shapeType == ShapeTypes.Multiple)
			shapes = CONFIG_VALUE_SELECTED_SHAPE_MULTIPLE;

		return shapes;
	}

	/**
	 * A null list gives "", and repeated types are written once. Example: [Circle, Rectangle,
	 * Circle] gives "Circle/Rectangle".
	 */
	public static String shapeTypesToString(ArrayList<ShapeTypes> shapeTypes)
	{
		String shapes = "";
		
		if (shapeTypes != null)
		{
			for (ShapeTypes shapeType : shapeTypes)
				shapes = addCheckDuplicates(shapeTypeToString(shapeType), shapes);
		}
		
		return shapes;
	}

	/**
	 * Appends the name after a "/" separator unless it already occurs in the string. An empty name
	 * is always contained, so None adds nothing. Example: ("Circle", "Rectangle") gives
	 * "Rectangle/Circle".
	 */
	private static String addCheckDuplicates(String shapeType, String shapes)
	{
		if (shapes.contains(shapeType) == false)
		{
			if (shapes.length() > 0)
				shapes += CONFIG_VALUE_DELIMITER;
			shapes += shapeType;
		}
		
		return shapes;
    }
}
