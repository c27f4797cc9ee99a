package se.evralio.hsautils.math.fractional;

import se.evralio.hsautils.math.HSaMathInteger;

public class HSaFractionalCalculator 
{

   /**
    * The None operator, or any operator not listed, gives null.
    */
   public static HSaFractional calculate(HSaFractional aLhs, HSaFractionalOperator aOperand, HSaFractional aRhs)
   {
      HSaFractional result = null;
      
      if (aOperand == HSaFractionalOperator.Add)
      {
         result = add(aLhs, aRhs);
      }
      else if (aOperand == HSaFractionalOperator.Sub)
      {
         result = sub(aLhs, aRhs);
      }
      else if (aOperand == HSaFractionalOperator.Mul)
      {
         result = mul(aLhs, aRhs);
      }
      else if (aOperand == HSaFractionalOperator.Div)
      {
         result = div(aLhs, aRhs);
      }

      return result;
   }
   
   /**
    * Inverting a zero gives a denominator of 0, which is an invalid fraction.
    */
   public static HSaFractional invert(HSaFractional aMe)
   {
      // invert a/b = b/a
      // A copy of me, inverted.
      
      HSaFractional simple = HSaFractionalCalculator.toSimpleForceNoWhole(aMe);
      
      // Example: 2 1/3 becomes 7/3, and inverting gives 3/7 with the same sign.
      HSaFractional invertedFraction = new HSaFractional(0, simple.getDenominator(), simple.getNominator(), simple.isPositive());

      return invertedFraction;
   }
   
   public static boolean isWhole(HSaFractional aMe)
   {
      // A whole fraction has no nominator, so check if the nominator is zero
      HSaFractional mixed = HSaFractionalCalculator.toMixed(aMe);
      return mixed.getNominator() == 0;
   }
   
   public static boolean hasWhole(HSaFractional aMe)
   {
      // A fraction has a whole if its whole part is non-zero.
      return aMe.getWhole() != 0;
   }

   /**
    * Example: 2 1/4 becomes 0 9/4. A denominator of 1 puts everything into the whole part instead,
    * so 3/1 becomes 3. A null input gives null, and an invalid input gives 0/0.
    */
   public static HSaFractional toSimple(HSaFractional aMe)
   {
      HSaFractional result = null;
      
      if (aMe != null)
      {
         if (aMe.isValid())
         {
            long d = aMe.getDenominator();
            long n = aMe.getWhole() * d + aMe.getNominator();
            
            if (d == 1)
            {
               // Indicate that is is a simple type, all whole and no fraction.
               // By putting the value into the whole part, and with denomiator == 1
               // we signal that this is to be intepreted as a simple type.
               result = new HSaFractional(n, 0, 1, aMe.isPositive());

            }
            else
            {
               // Must be fractional.
               result = new HSaFractional(0, n, d, aMe.isPositive());
            }
         }
         else
         {
            result = new HSaFractional(0, 0, 0);
         }
      }
      return result;
   }

   /**
    * The sign and the denominator are kept; the nominator is not shortened.
    */
   public static HSaFractional toMixed(HSaFractional aMe)
   {
      HSaFractional result = null;
      
      if (aMe != null)
      {
         if (aMe.isValid())
         {
            // Get the "Simple" value, add all to the nominator, leave denominator and sign alone.
            long d = aMe.getDenominator();
            
            // Put all into the nominator
            long n = aMe.getWhole() * d + aMe.getNominator();
            
            // n=42, d=5 will give 8 2/5
            // n = n / d and n % d
            
            result = new HSaFractional(n / d, n % d, d, aMe.isPositive()); 
         }
         else
         {
            // Return an invalid fraction
            result = new HSaFractional(0, 0, 0);
         }
      }

      return result;
   }

   /**
    * Only the fractional part is reduced. Afterwards the value is put into mixed form if it had a
    * whole part, otherwise into simple form. Example: 0 6/4 becomes 3/2, and 1 6/4 becomes 2 1/2.
    */
   public static HSaFractional shorten(HSaFractional aMe)
   {
      HSaFractional result = null;
      long n;
      long d;

      if (aMe != null)
      {
         // Extract the facts from our lhs operand
         n = aMe.getNominator();
         d = aMe.getDenominator();
         
         // Find the largest common divisor
         long largestCommonDivisor = HSaMathInteger.findLargestCommonDivisorSlow(n, d);

         n = n / largestCommonDivisor;
         d = d / largestCommonDivisor;

         // A zero is 0/1 and never negative; a zero denominator stays invalid.
         if ((n == 0) && (d != 0) && (aMe.getWhole() == 0))
            result = new HSaFractional(0);
         else
            result = new HSaFractional(aMe.getWhole(), n, d, aMe.isPositive());
         
         if (aMe.getWhole() != 0)
         {
            result.toMixed();
         }
         else
         {
            // Make it into a "simple" number, free of whole parts.
            result.toSimple();         
         }
      }
      return result;
   }

   /**
    * The stored parts are unsigned, so each term is multiplied by its operand's sign. The sign of
    * the result then comes from the sign of n in the three-argument constructor. Example: 1/2 +
    * (-1/3) gives d=6 and n=3-2=1, which is 1/6. The products can overflow a long for large
    * denominators.
    */
   public static HSaFractional add(HSaFractional aLhs, HSaFractional aRhs)
   {
      HSaFractional result = null;
      long n;
      long d;

      if (aLhs != null && aRhs != null)
      {
         // If any of both operands have a whole, both must be converted to simple.
         // Since we want the same denominator, we convert also all with non is simple.
         HSaFractional lhs = toSimpleForceNoWhole(aLhs);
         HSaFractional rhs = toSimpleForceNoWhole(aRhs);
         
         long lhsN = lhs.getNominator();
         long lhsD = lhs.getDenominator();
         long rhsN = rhs.getNominator();
         long rhsD = rhs.getDenominator();
         
         // Signs will be delt with upon addition.
         // a/b + c/d
         d = lhsD * rhsD;
         n = aLhs.getSign() * lhsN * rhsD + aRhs.getSign() * rhsN * lhsD;
         result = new HSaFractional(0, n, d);

         // Make the d-tail as short as possible. Note that we do not shorten with whole up-carry.
         result = shorten(result);
      }
      
      return result;
   }

   /**
    * Works the same way as add, with the second term subtracted. Example: 1/2 - 1/3 gives n=3-2=1
    * and d=6.
    */
   public static HSaFractional sub(HSaFractional aLhs, HSaFractional aRhs)
   {
      HSaFractional result = null;
      long n;
      long d;
      
      if (aLhs != null && aRhs != null)
      {
         // If any of both operands have a whole, both must be converted to simple.
         // Since we want the same denominator, we convert also all with non is simple.
         HSaFractional lhs = toSimpleForceNoWhole(aLhs);
         HSaFractional rhs = toSimpleForceNoWhole(aRhs);

         long lhsN = lhs.getNominator();
         long lhsD = lhs.getDenominator();
         long rhsN = rhs.getNominator();
         long rhsD = rhs.getDenominator();

         // Signs will be delt with upon subtraction.
         // a/b - c/d
         d = lhsD * rhsD;
         n = aLhs.getSign() * lhsN * rhsD - aRhs.getSign() * rhsN * lhsD;
         result = new HSaFractional(0, n, d);

         // Make the d-tail as short as possible. Note that we do not shorten with whole up-carry.
         result = shorten(result);
      }
      
      return result;
   }

   /**
    * The result is positive exactly when both operands have the same sign.
    */
   public static HSaFractional mul(HSaFractional aLhs, HSaFractional aRhs)
   {
      HSaFractional result = null;
      long n;
      long d;
      
      if (aLhs != null && aRhs != null)
      {
         // If any of both operands have a whole, both must be converted to simple.
         HSaFractional lhs = toSimpleForceNoWhole(aLhs);
         HSaFractional rhs = toSimpleForceNoWhole(aRhs);

         n = lhs.getNominator() * rhs.getNominator();
         d = lhs.getDenominator() * rhs.getDenominator();
         result = new HSaFractional(0, n, d, lhs.isPositive() == rhs.isPositive());

         result = shorten(result);
      }
      
      return result;
   }

   /**
    * Dividing by zero gives a denominator of 0, which is an invalid result.
    */
   public static HSaFractional div(HSaFractional aLhs, HSaFractional aRhs)
   {
      HSaFractional result = null;
      long n;
      long d;
      
      if (aLhs != null && aRhs != null)
      {
         // If any of both operands have a whole, both must be converted to simple.
         HSaFractional lhs = toSimpleForceNoWhole(aLhs);
         HSaFractional rhs = toSimpleForceNoWhole(aRhs);

         n = lhs.getNominator() * rhs.getDenominator();
         d = lhs.getDenominator() * rhs.getNominator();
         result = new HSaFractional(0, n, d, lhs.isPositive() == rhs.isPositive());

         result = shorten(result);
      }
     
      return result;
   }
   
   /**
    * A negative exponent, or a null input, returns null. Example: (2/3)^3 is reached by
    * multiplying twice, giving 8/27.
    */
   public static HSaFractional raiseTo(HSaFractional aMe, int aExp)
   {
      HSaFractional result = null;

      if (aMe != null)
      {
         if (aExp == 0)
         {
            // Anything raised to zero gives 1
            result = new HSaFractional(1);
         }
         else if (aExp >= 1)
         {
            result = new HSaFractional(aMe);

            // Multiply myself N times
            for (int n = 1; n < aExp; n++)
            {
               result = HSaFractionalCalculator.mul(result, aMe);
            }
         }
      }
      return result;
   } 
   
   public static HSaFractional toSimpleForceNoWhole(HSaFractional aMe)
   {
      HSaFractional result = null;

      if (aMe != null)
      {
         if (aMe.isValid())
         {
            long d = aMe.getDenominator();
            
            if (d == 0) 
            {
               d = 1;
            }
            
            // When the nominator is zero, the denominator is reset to 1, so that 3 0/7 becomes 3/1
            // and not 21/7.
            if (aMe.getNominator() == 0)
            {
               d = 1; // Whole is all that counts
            }
            
            // Put all into the nominator
            long n = aMe.getWhole() * d + aMe.getNominator();
            
            result = new HSaFractional(0, n, d, aMe.isPositive()); 
         }
         else
         {
            // Return an invalid fraction
            result = new HSaFractional(0, 0, 0);
         }
      }

      return result;

   }
}
