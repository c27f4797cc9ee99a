/*
 * Evaluates an internal expression string to a double and returns NaN when the string cannot be
 * reduced. It splits the text into alternating operand and operator tokens. Two left-to-right
 * passes then fold operand-operator-operand triples in place within the token list. Operands are
 * parsed as products of numbers and pi factors.
 */
package se.evralio.hsalearngeometryarea.globals.helpers;

import java.util.ArrayList;

import se.evralio.hsautils.math.HSaMathInteger;
import se.evralio.hsautils.misc.HSaConverter;

// Evaluates expressions with + - * / and pi; multiplication and division are done before addition and subtraction.

public class HelperCalculatorSimple
{
	public static double calculate(String expression)
	{
		double resultValue = Double.NaN;

        // A decimal point touching pi, as in "pi.5" or "2.pi", is rejected as NaN before any
        // parsing.
        if (expression.contains(Helper.STRING_PI + Helper.STRING_DECIMAL))
        	return resultValue;
        
        if (expression.contains(Helper.STRING_DECIMAL + Helper.STRING_PI))
        	return resultValue;

        ArrayList<String> tokens = new ArrayList<>();

        // A leading minus becomes zero minus, so "-3*2" splits into 0, -, 3, *, 2 and yields -6.
        if (expression.startsWith(Helper.STRING_SUB))
			expression =  "0" + expression;
        
        int nextOperatorPos = findNextOperatorPos(expression);
        
        // Each cut takes the text before the earliest operator and then the operator itself. An
        // operator at position 0, as in the "-3" left from "2*-3", produces an empty operand
        // token, which parses to NaN.
        while (nextOperatorPos >= 0)
        {
        	tokens.add(expression.substring(0, nextOperatorPos));
        	tokens.add(expression.substring(nextOperatorPos, nextOperatorPos + 1));
        	expression = expression.substring(nextOperatorPos + 1);
        	nextOperatorPos = findNextOperatorPos(expression);
        }
        tokens.add(expression);
        
        // The first pass folds only * and /. After a fold the index stays put, so "2*3*4" becomes
        // 6*4 and then 24.
        for (int index = 1 ; index < tokens.size() - 1 ; )
        {
        	String temp1 = tokens.get(index - 1);
        	String temp2 = tokens.get(index);
        	String temp3 = tokens.get(index + 1);
        	if ((isOperator(temp1) == false) && (isOperator(temp2) == true) && (isOperator(temp3) == false))
        	{
        		double val1 = strToVal(temp1);
        		double val3 = strToVal(temp3);
        		if (temp2.equalsIgnoreCase(Helper.STRING_MUL))
        		{
        			tokens.remove(index + 1);
        			tokens.remove(index);
        			tokens.set(index - 1, valToStr(val1 * val3));
        		}
        		else if (temp2.equalsIgnoreCase(Helper.STRING_DIV))
        		{
        			tokens.remove(index + 1);
        			tokens.remove(index);
        			tokens.set(index - 1, valToStr(val1 / val3));
        		}
        		else
        		{
        			index += 1;
        		}
        	}
        	else
        	{
        		index += 1;
        	}
        }

        // The second pass folds + and - strictly left to right, so "8-3+1" gives 5 and then 6, not
        // 8-4.
        for (int index = 1 ; index < tokens.size() - 1 ; )
        {
        	String temp1 = tokens.get(index - 1);
        	String temp2 = tokens.get(index);
        	String temp3 = tokens.get(index + 1);
        	if ((isOperator(temp1) == false) && (isOperator(temp2) == true) && (isOperator(temp3) == false))
        	{
        		double val1 = strToVal(temp1);
        		double val3 = strToVal(temp3);
        		if (temp2.equalsIgnoreCase(Helper.STRING_ADD))
        		{
        			tokens.remove(index + 1);
        			tokens.remove(index);
        			tokens.set(index - 1, valToStr(val1 + val3));
        		}
        		else if (temp2.equalsIgnoreCase(Helper.STRING_SUB))
        		{
        			tokens.remove(index + 1);
        			tokens.remove(index);
        			tokens.set(index - 1, valToStr(val1 - val3));
        		}
        		else
        		{
        			index += 1;
        		}
        	}
        	else
        	{
        		index += 1;
        	}
        }

        // Only a list reduced to a single token is parsed; any other result stays NaN.
        if (tokens.size() == 1)
        	resultValue = strToVal(tokens.get(0));
		
		return resultValue;
	}
	
	/**
	 * Returns the smallest index of any of + - * /, or -1 when none occurs.
	 */
	private static int findNextOperatorPos(String text)
	{
		int nextOperatorPos = -1;
		ArrayList<Integer> operatorPositions = new ArrayList<>();
		
		int pos = 0;
		
		pos = text.indexOf(Helper.STRING_ADD);
		if (pos >= 0)
			operatorPositions.add(pos);
		
		pos = text.indexOf(Helper.STRING_SUB);
		if (pos >= 0)
			operatorPositions.add(pos);
		
		pos = text.indexOf(Helper.STRING_MUL);
		if (pos >= 0)
			operatorPositions.add(pos);
		
		pos = text.indexOf(Helper.STRING_DIV);
		if (pos >= 0)
			operatorPositions.add(pos);
		
		if (operatorPositions.size() > 0)
			nextOperatorPos = HSaMathInteger.min(operatorPositions);
		
		return nextOperatorPos;
	}
	
	/**
	 * A token that starts with "-" counts as an operand when the whole token parses as a number,
	 * so a folded negative result such as "-6" is not taken for a minus sign.
	 */
	private static boolean isOperator(String text)
	{
		boolean isOperator = false;
		
		if (text.startsWith(Helper.STRING_ADD))
			isOperator = true;
		else if (text.startsWith(Helper.STRING_MUL))
			isOperator = true;
		else if (text.startsWith(Helper.STRING_DIV))
			isOperator = true;
		else if (text.startsWith(Helper.STRING_SUB))
		{
			// Check for negative number!
			isOperator = !HSaConverter.isStringDouble(text);
		}
		
		return isOperator;
	}

	/**
	 * Multiplies numeric parts and pi factors in any order: "2pi" and "pi2" both give 2π, and
	 * "pipi" gives π². An empty token gives NaN, and any part that won't parse makes the product
	 * NaN through the fallback.
	 */
	private static double strToVal(String text)
	{
		double value = (text.length() > 0) ? 1 : Double.NaN;
		
		while (text.length() > 0)
		{
			int operatorIndex = text.indexOf(Helper.STRING_PI);
			if (operatorIndex == 0)
			{
				value *= Math.PI;
				
				text = text.substring(Helper.STRING_PI.length());
			}
			else if (operatorIndex > 0)
			{
				value *= HSaConverter.stringToDouble(text.substring(0, operatorIndex), Double.NaN);
				
				text = text.substring(operatorIndex);
			}
			else
			{
				value *= HSaConverter.stringToDouble(text, Double.NaN);
				
				text = "";
			}
		}
		
		return value;
	}

	/**
	 * Folded values go back into the token list as text, so this format must parse back through
	 * strToVal.
	 */
	private static String valToStr(double value)
	{
		return HSaConverter.doubleToString(value);
	}
}
