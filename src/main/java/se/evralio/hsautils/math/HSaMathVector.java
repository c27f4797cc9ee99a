package se.evralio.hsautils.math;

import android.graphics.PointF;

/**
 * Angles are in radians in the range 0 to pi and carry no direction.
 */
public class HSaMathVector
  {
  // get angle between two points from an origin
  public static double angleBetweenVectors(PointF origin, PointF point1, PointF point2)
    {
    PointF vec1 = new PointF(point1.x - origin.x, point1.y - origin.y);
    PointF vec2 = new PointF(point2.x - origin.x, point2.y - origin.y);

    double dot = vec1.x * vec2.x + vec1.y * vec2.y;
    // A zero-length vector makes this product 0, and the angle becomes NaN.
    double lengthProduct = lengthOfVector(vec1) * lengthOfVector(vec2);

    // Float rounding can push the ratio slightly outside -1..1, so it is kept inside.
    double angle = Math.acos(Math.max(-1.0, Math.min(1.0, dot/lengthProduct)));

    return angle;
    }

  // get length of vector
  public static double lengthOfVector(PointF vector)
    {
    return Math.sqrt(vector.x * vector.x + vector.y * vector.y);
    }




  }
