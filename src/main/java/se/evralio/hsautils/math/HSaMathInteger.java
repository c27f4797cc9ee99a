package se.evralio.hsautils.math;

import java.util.ArrayList;

public class HSaMathInteger
  {

  // find the largest common divisor by trial division
  public static long findLargestCommonDivisorSlow(long num1, long num2)
    {
    // Each common prime factor is divided out and multiplied into the result, e.g. 12 and 18 give
    // 2*3 = 6.
    long largestCommonDivisor = 1;
    long divisor = 2;

    // Returns 1 if either argument is below 2, including zero and negatives.
    while ((divisor <= num1) && (divisor <= num2))
      {
      if ((num1 % divisor == 0) && (num2 % divisor == 0))
        {
        num1 /= divisor;
        num2 /= divisor;
        largestCommonDivisor *= divisor;
        }
      else if (divisor == 2)
        {
        divisor = 3;
        }
      else
        {
        // After 2, only odd divisors are tried; composite ones never divide because their factors
        // were already removed.
        divisor += 2;
        }
      }

    return largestCommonDivisor;
    }

  public static long findSmallestCommonDenominatorSlow(long num1, long num2)
    {
    // The product can overflow long before the division.
    return (num1 * num2) / findLargestCommonDivisorSlow(num1, num2);
    }

  // return true if num1 is dividing a number without rest
  // used to find end conditions in sum of series
  public static boolean isNum1DividingNum2(int num1, int num2)
    {
    boolean retVal = false;

    // A divisor of zero or below returns false, which also avoids division by zero.
    if (num1<=0)
      {
      return retVal;
      }

    if (num2 % num1 == 0)
      {
      retVal = true;
      }

    return retVal;
    }

  // get the digit count of a number
  // base is 10
  public static int digitCount(long number)
    {
    int count = 0;
    if (number != 0)
      {
      if(number < 0)
        {
        ++count;
        number = -number;
        }

      while (number > 0)
        {
        number /= 10;
        ++count;
        }
      }
    else
      {
      // Zero has one digit; the minus sign of a negative counts as a digit.
      count =1;
      }

    return (count);
    }

  // calculate average of two values
  // the average will as close to "a" as "b"
  public static int average(int a, int b)
    {
    // a + b can overflow int for large values.
    return (a + b) / 2;
    }

  // remove the duplicates from an ArrayList
  public static ArrayList<Integer> removeDuplicates(ArrayList<Integer> in)
    {
    ArrayList<Integer> out = null;

    if (in!=null)
      {
      out = new ArrayList<>();
      for (Integer item : in)
        {
        // Null entries are dropped and the first occurrence keeps its order; contains makes this
        // quadratic.
        if ((item!=null) && (!out.contains(item)))
          {
          out.add(item);
          }
        }
      }

    return out;
    }

  // find the smallest value from a number of integer values
  public static int min(int... numbers)
    {
    // An empty input returns Integer.MAX_VALUE.
    int min = Integer.MAX_VALUE;

    for(int num : numbers)
      {
      min = Math.min(min, num);
      }

    return min;
    }

  // find the smallest value from an ArrayList of Integer
  public static int min(ArrayList<Integer> numbers)
    {
    int min = Integer.MAX_VALUE;

    for (Integer num : numbers)
      {
      min = Math.min(min, num);
      }

    return min;
    }

  // find the biggest value from a number of integer values
  public static int max(int... numbers)
    {
    // An empty input returns Integer.MIN_VALUE.
    int max = Integer.MIN_VALUE;

    for(int num : numbers)
      {
      max = Math.max(max, num);
      }

    return max;
    }

  // find the biggest value from an ArrayList of Integer
  public static int max(ArrayList<Integer> numbers)
    {
    int max = Integer.MIN_VALUE;

    for (Integer num : numbers)
      {
      max = Math.max(max, num);
      }

    return max;
    }






  }
