/*
 * Keeps a decimal number as two digit strings, one for the whole part and one for the decimals, so
 * it can be shown without double formatting noise. Values are built from a double rounded to a
 * given number of decimals, from a "whole.decimals" string, or by copying another value.
 * Arithmetic turns both operands into doubles, computes the result, and builds a new value rounded
 * to a precision taken from the operands' decimal counts. A null operand, or a zero divisor, gives
 * null.
 */
package se.evralio.hsautils.math;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import se.evralio.hsautils.misc.HSaConverter;

public class HSaMathDecimal
  {
  private String mWhole;
  private String mDecimals;

  public HSaMathDecimal(double number, int decimalCount)
    {
    double tmp = HSaMathReal.roundToDecimals(number, decimalCount);
    // The cast after abs drops the fraction, so 3.75 gives whole 3 and -3.75 also gives 3, with
    // the sign added below.
    int whole = (int) java.lang.Math.abs(tmp);
    double fractal;
    if (tmp>=0.0)
      {
      mWhole = HSaConverter.intToString(whole);
      }
    else
      {
      // The minus sign is written before the whole part, so values between -1 and 0 keep it, e.g.
      // -0.5 gives whole "-0".
      mWhole = "-" + HSaConverter.intToString(whole);
      }

    // For 3.75 the remaining fraction is 0.75.
    fractal = java.lang.Math.abs(tmp) - whole;
    if (fractal == 0.0)
      {
      mDecimals = "0";
      }
    else
      {
      //convert fractal to decimals
      String pattern = "0.0";
      // Adds zeros so the pattern has decimalCount digits after the point, with at least one; a
      // count of 3 gives "0.000".
      for (int i=1; i<decimalCount; i++)
        {
        pattern += "0";
        }

      DecimalFormatSymbols symbols = new DecimalFormatSymbols();
      // Fixing the separator to '.' keeps locales that use a comma from breaking the replaceFirst
      // below and the later parse in getAsDouble.
      symbols.setDecimalSeparator('.');
      DecimalFormat myFormatter = new DecimalFormat(pattern, symbols);
      String output = myFormatter.format(fractal);
      // Strips the leading "0.", so 0.75 formatted as "0.750" keeps "750", trailing zeros
      // included.
      mDecimals = output.replaceFirst("0\\.", "");
      }
    }

  public HSaMathDecimal(String whole, String decimals)
    {
    mWhole = whole;
    mDecimals = decimals;
    }

  public HSaMathDecimal(String number)
    {
    // The limit -1 keeps a trailing empty part, so "5." gives whole "5" and decimals "".
    String[] parts = number.split("\\.", -1);
    if (parts.length == 2)
      {
      mWhole = parts[0];
      mDecimals = parts[1];
      }
    else
      {
      if (parts.length == 1)
        {
        mWhole = parts[0];
        mDecimals = "0";
        }
      else
        {
        // Input with more than one point, such as "1.2.3", falls back to zero.
        mWhole = "0";
        mDecimals = "0";
        }
      }
    }

  public HSaMathDecimal(HSaMathDecimal number)
    {
    if (number != null)
      {
      mWhole = number.getWhole();
      mDecimals = number.getDecimals();
      }
    else
      {
      mWhole = "0";
      mDecimals = "0";
      }
    }

  public String getWhole()
    {
    return mWhole;
    }

  public String getDecimals()
    {
    return mDecimals;
    }

  public boolean isZero()
    {
    // Only the exact strings "0" count, so decimals "00" or whole "-0" do not make a zero here.
    return ((mWhole.equalsIgnoreCase("0") && (mDecimals.equalsIgnoreCase("0"))));
    }

  public boolean isWhole()
    {
    // Decimals that are empty or made only of zeros count as whole, so "000" is whole and "500" is
    // not.
    String tmp = mDecimals.replaceAll("0", "");
    if (tmp.length() == 0)
      {
      return true;
      }

    return false;
    }

  public String getAsString()
    {
    if (isWhole())
      {
      return mWhole;
      }
    else
      {
      return mWhole + "." + mDecimals;
      }
    }

  public double getAsDouble()
    {
    return Double.parseDouble(mWhole + "." + mDecimals);
    }

  public int getDecimalCount()
    {
    if (!isWhole())
      {
      return mDecimals.length();
      }

    return 0;
    }

  public static HSaMathDecimal Add(HSaMathDecimal a, HSaMathDecimal b)
    {
    HSaMathDecimal hsaMath = null;

    if ((a!=null) && (b!=null))
      {
      // Keeps the finer precision of the two, so 1.25 + 0.5 is rounded to 2 decimals.
      int dec = Math.max(a.getDecimalCount(), b.getDecimalCount());
      double res = a.getAsDouble() + b.getAsDouble();
      hsaMath = new HSaMathDecimal(res, dec);
      }

    return hsaMath;
    }

  public static HSaMathDecimal Sub(HSaMathDecimal a, HSaMathDecimal b)
    {
    HSaMathDecimal hsaMath = null;

    if ((a!=null) && (b!=null))
      {
      int dec = Math.max(a.getDecimalCount(), b.getDecimalCount());
      double res = a.getAsDouble() - b.getAsDouble();
      hsaMath = new HSaMathDecimal(res, dec);
      }

    return hsaMath;
    }

  public static HSaMathDecimal Mul(HSaMathDecimal a, HSaMathDecimal b)
    {
    HSaMathDecimal hsaMath = null;

    if ((a!=null) && (b!=null))
      {
      // A product needs the sum of the input precisions, e.g. 0.5 * 0.5 keeps 0.25.
      int dec = a.getDecimalCount() + b.getDecimalCount();
      double res = a.getAsDouble() * b.getAsDouble();
      hsaMath = new HSaMathDecimal(res, dec);
      }

    return hsaMath;
    }

  public static HSaMathDecimal Div(HSaMathDecimal a, HSaMathDecimal b)
    {
    HSaMathDecimal hsaMath = null;

    if ((a!=null) && (b!=null) && !b.isZero())
      {
      // This precision can drop digits of a quotient.
      int dec = Math.max(a.getDecimalCount(), b.getDecimalCount());
      double res = a.getAsDouble() / b.getAsDouble();
      hsaMath = new HSaMathDecimal(res, dec);
      }

    return hsaMath;
    }

  // check if they are 'same'
  public static boolean areSame(HSaMathDecimal a, HSaMathDecimal b)
    {
    // Both arguments must be non-null, and they are compared by their rendered strings, so "2.0"
    // matches "2" but "2.50" does not match "2.5".
    if (a.getAsString().equalsIgnoreCase(b.getAsString()))
      {
      return true;
      }

    return false;
    }



  }
