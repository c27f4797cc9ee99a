package se.evralio.hsautils.math.fractional;

import se.evralio.hsautils.math.HSaMathInteger;
import se.evralio.hsautils.misc.HSaConverter;

public class HSaFractional
{
   /**
    * The value is stored as sign and magnitude: whole, nominator and denominator are kept as
    * absolute values and the sign lives only in mPositive.
    */
   private long mWhole;      // Always 0 or larger integer
   private long mNominator;  // Always 0 or larger
   private long mDenominator;// Always 0 or larger, 0==invalid
   private boolean mPositive;

   /**
    * A plain integer, stored with denominator 1 and the sign taken from aWholePart.
    */
   public HSaFractional(long aWholePart)
   {
      this.setAll(aWholePart, 0, 1);
   }
   
   /**
    * The sign is derived from the arguments, see the three-argument setAll.
    */
   public HSaFractional(long aWholePart, long aNominator, long aDenominator)
   {
      this.setAll(aWholePart, aNominator, aDenominator);
   }
   
   /**
    * The explicit sign wins; the signs of the numbers passed in are dropped.
    */
   public HSaFractional(long aWholePart, long aNominator, long aDenominator, boolean isPositive)
   {
      this.setAll(aWholePart, aNominator, aDenominator, isPositive);
   }

   public HSaFractional(HSaFractional aFractional)
   {
      this.setAll(aFractional);
   }

   /**
    * These mutators replace all four fields with the calculator's result, so a null result leaves
    * the object unchanged.
    */
   public void toSimple()
   {
      this.setAll(HSaFractionalCalculator.toSimple(this));
   }
   
   public void toSimpleForceNoWhole()
   {
      this.setAll(HSaFractionalCalculator.toSimpleForceNoWhole(this));
   }
   
   public void toMixed()
   {
      this.setAll(HSaFractionalCalculator.toMixed(this));
   }
   
   public void shorten()
   {
      this.setAll(HSaFractionalCalculator.shorten(this));
   }
   
   public void invert()
   {
      this.setAll(HSaFractionalCalculator.invert(this));
   }
   
   /**
    * Zero keeps a sign flag too, so negating zero gives a "negative" zero that isSame treats as
    * different from positive zero.
    */
   public void negate()
   {
      // Just flip the sign.
      mPositive = !mPositive;
   }

   public void setUnit()
   {
      this.setAll(1, 0, 1, true);
   }
   
   public void copyFrom(HSaFractional aFractional)
   {
      this.setAll(aFractional);
   }
   
   public boolean isValid()
   {
      return mDenominator != 0;
   }
   
   /**
    * Looks at the mixed form, so 6/3 counts as whole even though its stored whole part is 0.
    */
   public boolean isWhole()
   {
      return HSaFractionalCalculator.isWhole(this);
   }
   
   public boolean hasWhole()
   {
      return HSaFractionalCalculator.hasWhole(this);
   }
   
   public long getWhole()
   {
      return mWhole;
   }
   
   public long getNominator()
   {
      return mNominator;
   }
   
   public long getDenominator()
   {
      return mDenominator;
   }
   
   public boolean isPositive()
   {
      return mPositive;
   }
   
   public boolean isNegative()
   {
      return !mPositive;
   }
   
   /**
    * The denominator is not checked, so an invalid 0 0/0 also reports zero.
    */
   public boolean isZero()
   {
     boolean nominatorIsZero = mNominator == 0;
     boolean wholeIsZero = mWhole == 0;
      
     return (nominatorIsZero && wholeIsZero); 
   }
   
   public void setSign(boolean isPositive)
   {
      mPositive = isPositive;
   }
   
   public long getSign()
   {
      return !mPositive ? -1 : 1;
   }
  
   public boolean isSame(HSaFractional aOther)
   {
      return (aOther != null) && (mWhole == aOther.getWhole()) && (mNominator == aOther.getNominator()) && (mDenominator == aOther.getDenominator()) && (mPositive == aOther.isPositive());
   }
   
   /**
    * Both sides are brought to simple form and shortened before the field-by-field compare, so 1
    * 1/2 equals 3/2 equals 6/4; shortening makes every zero 0/1. A null aOther gives a null
    * "other", and calling shorten on it throws.
    */
   public boolean isEqualValue(HSaFractional aOther)
   {
      // Want to check if this and aOther represents the same fractional
      // Same whole, same nominator and same denominator
      
      HSaFractional me = HSaFractionalCalculator.toSimple(this);
      me.shorten();
      
      HSaFractional other = HSaFractionalCalculator.toSimple(aOther);
      other.shorten();
      
      return me.isSame(other);
   }
   
   /**
    * An invalid fraction gives 0.0 rather than NaN or an exception. Example: negative 2 1/4 gives
    * -2.25.
    */
   public double getRealValue()
   {
      double fractionValue = 0.0;
      if (this.isValid())
      {
         fractionValue = mWhole + ((double)mNominator/mDenominator);
      
         if (!mPositive)
         {
            fractionValue = -fractionValue;
         }
      }
      
      return fractionValue;
   }
   
   public String toFormattedString()
   {
      return toFormattedString(false);
   }
   
   public String toFormattedStringSkipDenominatorOne()
   {
      return toFormattedString(true);
   }
   
   /**
    * Output is LaTeX, for example "-2\frac{1}{4}" or "\frac{-3}{4}".
    */
   private String toFormattedString(boolean skipDenominatorOne)
   {
      String str = "";
      
      // An invalid fraction (denominator 0) gives an empty string.
      if (mDenominator != 0)
      {
         // The entire fraction is negative, if the nominator is not zero.
         // Solution: We have two cases. If the fraction has a whole part,
         // we simply negate the whole part and keep the nominator positive.
         // If the whole part is zero, we negate the nominator only, 
         // and keep the whole part at 0.
         String wholeSign = ""; // The whole-part always have a sign.
         String nomSign = "";   // The nominator maY have a sign or may not
         if (!this.isPositive())
         {
            // With a whole part the minus sign goes in front of the whole. Otherwise it goes on
            // the nominator, so the fraction bar never has a minus sign in front of it.
            if (mWhole > 0)
            {
               wholeSign = "-";
            }
            else
            {
               nomSign = "-";
            }
         }
         
         if (mWhole != 0)
         {
            str = wholeSign + HSaConverter.intToString(mWhole);
         }
         
         // A zero value always prints as "0" with no sign, even when mPositive is false.
         if (mWhole == 0 && mNominator == 0)
         {
            str = HSaConverter.intToString(0);
         }
         else 
         {
            if (mNominator != 0)
            {
               // The denominator is dropped only when there is no whole part, so "1\frac{3}{1}"
               // still keeps its fraction.
               if (skipDenominatorOne && mDenominator == 1 && mWhole == 0)
               {
                  str += nomSign + HSaConverter.intToString(mNominator);
               }
               else
               {
                  str += "\\frac{";
                  str += nomSign + HSaConverter.intToString(mNominator);
                  str += "}{";
                  str += HSaConverter.intToString(mDenominator);
                  str += "}";
               }
            }
         }
      }
      return str;
   }
   
   /**
    * Produces whole, nominator and denominator joined by the divider, for example "-2;1;4" with
    * ";". The result can be read back by createFromSimpleString.
    */
   public String toSimpleString(String divider)
   {
      // Quick and dirty way to get a simple string that can be used in calculations

      String str = ""; 
      
      // The entire fraction is negative, if the nominator is not zero.
      // Solution: We have two cases. If the fraction has a whole part,
      // we simply negate the whole part and keep the nominator positive.
      // If the whole part is zero, we negate the nominator only, 
      // and keep the whole part at 0.
      String wholeSign = ""; // The whole-part always have a sign.
      String nomSign = "";   // The nominator maY have a sign or may not
      if (!this.isPositive())
      {
         if (mWhole > 0)
         {
            wholeSign = "-";
         }
         else
         {
            nomSign = "-";
         }
      }
      
      str = wholeSign + mWhole + divider;
      str += nomSign + mNominator + divider;
      str += mDenominator;

      return str;
   }
   
   /**
    * Example: negative 12 3/45 gives 2 + max(1, 2) + 1 = 5.
    */
   public int getWidthInChars()
   {
      // Return the width in chars.
      // A single number has a width of 1.
      // A number with a plus sign should have 2, but I will ignore that.
      // This is used so that I can adjust the number of elements in order to not exceed
      // a given width, for example when generating numbers in test scripts.

      int w = 0;
      
      if (this.mWhole == 0 && mNominator == 0)
      {
         w = 1;
      }
      else 
      {
         if (mWhole != 0)
         {
            w += HSaMathInteger.digitCount(mWhole);
         }
         
         if (mNominator != 0)
         {
            w += Math.max(HSaMathInteger.digitCount(mNominator), HSaMathInteger.digitCount(mDenominator));

         }

         if (!mPositive)
         {
            w++;
         }
      }

      return w;
   }
   
   /**
    * The divider is used by String.split as a regular expression, so characters such as "." or "|"
    * must be escaped. Parsing or format errors return null rather than throwing. The sign is
    * derived as in the three-argument constructor, so "0;-3;4" gives -3/4.
    */
   public static HSaFractional createFromSimpleString(String aMe, String aDivibder)
   {
      // Does a very simple parsing of someone string.
      // It should contain three values, the whole part, nominator and denominator,
      // separated by given divider.
      
      HSaFractional result = null;

      String[] substr = aMe.split(aDivibder);

      // Expect three numbers.
      if (substr.length == 3)
      {
         try
         {
            long w = Long.parseLong(substr[0]);
            long n = Long.parseLong(substr[1]);
            long d = Long.parseLong(substr[2]);
            
            result = new HSaFractional(w, n, d);
         }
         catch (Exception e)
         {
            // Unparsable input, result stays null.
         }
      }

      return result;
   }
   
   /**
    * This is the float counterpart of getRealValue and follows the same rules.
    */
   public float calculate()
   {
      float result = 0.0f;
      
      if (isValid())
      {
         // Calculate value.
         result = mWhole + (float)mNominator / mDenominator;
         
         if (!mPositive)
         {
            result = -result;
         }
      }
      return result;
   }
   
   // Private methods

   private void setAll(HSaFractional aFractional)
   {
      // A null source leaves this object unchanged.
      if (aFractional != null)
      {
         setAll(aFractional.getWhole(), aFractional.getNominator(), aFractional.getDenominator(), aFractional.isPositive());
      }
   }
   
   private void setAll(long aWhole, long aNominator,long aDenominator)
   {
      boolean positive;
      
      // With a non-zero whole part, only the sign of the whole counts; the signs of the nominator
      // and denominator are ignored.
      if (aWhole != 0) // A non-zero whole can only be positive or negative.
      {
         positive = aWhole > 0; 
      }
      else
      {
         // A zero whole allows the nominator to be negative, or the denominator to be negative.
         // If both nominator and denominator is negative, the entire value is positive.
         long product = aNominator * aDenominator;
         // A zero product counts as positive, so 0/-5 gives positive zero.
         positive = product >= 0;
      }
      
      // Set the easy bit, the sign.
      setAll(aWhole, aNominator, aDenominator, positive);
   }
   
   /**
    * The single place where fields are written, so the stored parts are always non-negative.
    */
   private void setAll(long aWhole, long aNominator,long aDenominator,boolean isPositive)
   {
      mPositive = isPositive;
      mWhole = Math.abs(aWhole);
      mNominator = Math.abs(aNominator);
      mDenominator = Math.abs(aDenominator);
   }

}
