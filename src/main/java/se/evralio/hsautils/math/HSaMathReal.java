package se.evralio.hsautils.math;

import android.graphics.Point;
import android.graphics.PointF;

public class HSaMathReal
  {

  // check if value is inside a margin
  public static boolean isEqualMargin(double a, double b, double margin)
    {
    return (Math.abs(a-b) <= margin);
    }

  // round to so and so many decimals
  public static double roundToDecimals(double value, int decimalCount)
    {
    double mulNumber = java.lang.Math.pow(10,decimalCount);
    // Math.round returns a long, which limits the value range; 10^decimalCount can also overflow
    // the product.
    double tmp = java.lang.Math.round(value * mulNumber);
    tmp /= mulNumber;
    return (tmp);
    }

  // get the distance between two points
  public static double pointDistance(Point p1, Point p2)
    {
    // Coordinates are squared in int arithmetic, which can overflow for large offsets.
    double distance = (((p2.x - p1.x) * (p2.x - p1.x)) + (((p2.y - p1.y) * (p2.y - p1.y))));
    distance = Math.sqrt(distance);
    return distance;
    }

  // get the distance between two points
  public static double pointDistance(PointF p1, PointF p2)
    {
    float distance = (((p2.x - p1.x) * (p2.x - p1.x)) + (((p2.y - p1.y) * (p2.y - p1.y))));
    return Math.sqrt(distance);
    }

  // find the smallest value from a number of double
  public static double min(double... numbers)
    {
    double min = Double.MAX_VALUE;
    for(double num : numbers)
      {
      min = Math.min(min, num);
      }

    return min;
    }

  // find the biggest value from a number of double
  public static double max(double... numbers)
    {
    // Uses -MAX_VALUE because Double.MIN_VALUE is the smallest positive double.
    double max = -Double.MAX_VALUE;
    for(double num : numbers)
      {
      max = Math.max(max, num);
      }

    return max;
    }

  // check if the point is inside the circle
  public static boolean isInsideCircle(PointF circleOrigin, PointF point, double circleRadius)
    {
    boolean inside = false;
    PointF distance = new PointF(point.x - circleOrigin.x, point.y - circleOrigin.y);
    double distanceLength = Math.sqrt(distance.x * distance.x + distance.y * distance.y);

    // Points exactly on the circle count as inside.
    if (distanceLength <= circleRadius)
      {
      inside = true;
      }

    return inside;
    }




  }
