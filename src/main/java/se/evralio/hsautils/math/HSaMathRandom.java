package se.evralio.hsautils.math;

public class HSaMathRandom
  {
  // get a random number between min and max, where both the min and max are included
  public static int getRandomInt(int min, int max)
    {
    // The range max+1-min makes max reachable; flooring keeps each value equally likely, also
    // below zero.
    double tmp = (max + 1 - min) * Math.random() + min;
    return (int) Math.floor(tmp);
    }

  // get a random boolean
  public static boolean getRandomBool()
    {
    return (Math.random() < 0.5);
    }

  // get a random sign
  public static int getRandomSign()
    {
    return ((Math.random() < 0.5) ? 1 : -1);
    }

  // get a random double
  public static double getRandomDouble(double from, double to)
    {
    // The upper bound is exclusive because Math.random is below 1.
    return ((to - from) * Math.random() + from);
    }


  }
