/*
 * Static helpers that convert between strings, numbers, digit characters and points. The parse
 * helpers catch any exception and fall back to a default, and the wrapper formatters turn null
 * into "". The packing pair stores a list of strings as one string, with each entry's length
 * zero-padded to 8 digits by intToString(value, length) and read back in the same order.
 */
package se.evralio.hsautils.misc;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Utility class for string and integer conversions
 */

public class HSaConverter {

	/**
	 * Each remainder is inserted at index 0, so the digits end up most significant first; e.g.
	 * -120 gives '-', '1', '2', '0'.
	 */
	public static ArrayList<Character> getDigits( int value ) {
		ArrayList<Character> digits = new ArrayList<Character>();
		boolean negative = false;
		if( value == 0 ) {
			digits.add( '0' );
		}
		else {
			if( value < 0 ) {
				negative = true;
				value = -value;
			}
			while( value > 0 ) {
				digits.add(0, intToCharacter( value % 10 ));
				value /= 10;
			}
			if( negative) {
				digits.add( 0, '-' );
			}
		}
		return digits;
	}

    public static String boolToString( Boolean value ){
       if( value == null ) return "";
       return Boolean.toString( value );
    }

    public static String intToString( Integer value ) {
        if( value == null ) return "";
        return Integer.toString(value);
    }

	/**
	 * Pads with zeros up to length characters, inserting after the minus sign for negatives; e.g.
	 * (-5, 3) gives "-05". Longer values are not cut, and null gives "" whatever the length.
	 */
	public static String intToString( Integer value, int length ) {
		StringBuilder text = new StringBuilder();
		if (value != null) {
			text.append(Integer.toString(value));

			while (text.length() < length) {
				if (value >= 0) {
					text.insert(0,"0");
				}
				else {
					text.insert(1,"0");
				}
			}
		}
		return text.toString();
	}

    public static String intToString( Long value ) {
       if( value == null ) return "";
       return Long.toString(value);
    }

    /**
     * True only if every argument parses as an int; a null argument gives false, and an empty
     * argument list gives true.
     */
    public static boolean isStringInt( String... parameters ) {
	    try {
		    for( String p : parameters ) {
			    if( p == null ) {
				    return false;
			    }
		    	Integer.parseInt( p );
		    }
	    	return true;
	    }
	    catch( Exception e ) {
        }
        return false;
    }

    /**
     * Null, non-numeric or out-of-range text all end in the catch and return defaultValue.
     */
    public static int stringToInt( String parameter, int defaultValue ) {
        int ret = defaultValue;
        try {
            ret = Integer.parseInt(parameter);
        } catch (Exception e) {
        }
        return ret;
    }
    /**
     * Boolean.parseBoolean does not throw; it returns true only for "true" in any letter case, and
     * false for null or any other text.
     */
    public static boolean stringToBool( String parameter, boolean defaultValue ) {
        boolean ret = defaultValue;
        try {
            ret = Boolean.parseBoolean(parameter);
        } catch (Exception e) {
        }
        return ret;
    }

    public static int stringToInt( String parameter  ) {
       return stringToInt( parameter, 0 );
    }
    public static boolean stringToBool( String parameter ) {
       return stringToBool( parameter, false );
    }

    /**
     * Signed form, so -1 gives "-1", unlike the padded overload below, which gives "ffffffff".
     */
    public static String intToHexString( int param ) {
        return Integer.toString( param, 16 );
    }

	/**
	 * Pads the lowercase hex to len digits, then prepends extra, e.g. (255, 4, "0x") gives
	 * "0x00ff". The 32 bits are written unsigned, so -1 gives "ffffffff".
	 */
	public static String intToHexString( int param, int len, String extra ) {
		String ret = Integer.toHexString( param );
		while( ret.length() < len ) {
			ret = "0" + ret;
		}
		return extra + ret;
	}

    /**
     * Removes every "0x"/"0X" anywhere in the string, not only a prefix; unparsable or null input
     * gives 0. Reads both forms intToHexString writes: signed with '-', or up to 8 digits unsigned.
     */
    public static int hexStringToInt( String parameter ) {
        int ret = 0;
        try {
            // Parsing as a long, then casting, keeps the low 32 bits; e.g. "ffffffff" parses to
            // 4294967295, and the cast yields -1.
            ret = (int) Long.parseLong(parameter.replaceAll("0x", "").replaceAll("0X", ""), 16);
        } catch (Exception e) {
        }
        return ret;
    }

	/**
	 * Position 0 is the units digit, and each loop pass drops one digit. For negative values,
	 * Java's % keeps the sign, so (-123, 1) gives -2.
	 */
	public static int getDigit( int value, int position ) {
		int i = position;
		while( i > 0 ) {
			value /= 10;
			i--;
		}
		return value % 10;
	}

	/**
	 * Math.round rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2.
	 */
	public static Point toPoint( PointF pointF ) {
		return (pointF != null) ? new Point( Math.round(pointF.x), Math.round(pointF.y)) : null;
	}

	/**
	 * Same rules as isStringInt, but each argument must be accepted by Double.parseDouble.
	 */
	public static boolean isStringDouble( String... parameters ) {
		try {
			for( String p : parameters ) {
				if( p == null ) {
					return false;
				}
				double d = Double.parseDouble( p );
			}
			return true;
		}
		catch( Exception e ) {
		}
		return false;
	}
	public static double stringToDouble( String parameter, double defaultValue ) {
		double ret = defaultValue;
		try {
			ret = Double.parseDouble( parameter );
		}
		catch( Exception e ) {
		}
		return ret;
	}

	public static double stringToDouble( String parameter ) {
		return stringToDouble( parameter, 0.0 );
	}
	public static String doubleToString( Double value ) {
		if( value == null ) return "";
		return Double.toString( value );
	}
	/**
	 * A null item is written as length 0, so it reads back as "" rather than null; e.g. ["ab",
	 * null] packs to "00000002ab00000000". A null list gives "".
	 */
	public static String arrayListStringToPackedString( ArrayList<String> list ){
		StringBuilder packed = new StringBuilder();
		if( list != null ){
			// Each entry is prefixed with its length as an 8 digit number
			for( String item : list ){
				if( item != null) {
					packed.append( intToString( item.length(), 8) + item );
				}
				else {
					packed.append( intToString(0,8));
				}
			}
		}
		return packed.toString();
	}

	public static ArrayList<String> packedStringToArrayListString(String packedString) {
		ArrayList<String> unpacked = new ArrayList();
		if( packedString != null) {
			int n = 0;
			// Reading stops once fewer than 8 characters remain, so trailing text shorter than a
			// header is ignored.
			while( n <= packedString.length()-8 ) {
				String len = packedString.substring(n, n+8);
				n += 8;
				int l = stringToInt(len, -1);
				// A header that fails to parse (giving -1) or claims more text than remains ends
				// decoding; entries read before it are kept.
				if( l >= 0 & n+l <= packedString.length()) {
					String s = packedString.substring(n, n + l );
					n += l;
					unpacked.add(s);
				}
				else {
					break;
				}
			}
		}
		return unpacked;
	}

	/**
	 * Any character other than an ASCII digit gives -1.
	 */
	public static int charToInt( char ch ) {
		switch( ch ) {
			case '0' : return 0;
			case '1' : return 1;
			case '2' : return 2;
			case '3' : return 3;
			case '4' : return 4;
			case '5' : return 5;
			case '6' : return 6;
			case '7' : return 7;
			case '8' : return 8;
			case '9' : return 9;
			default : return -1;
		}
	}

	/**
	 * Values outside 0 to 9 give a space.
	 */
	public static char intToCharacter( int value ) {
		switch( value ) {
			case 0 : return '0';
			case 1 : return '1';
			case 2 : return '2';
			case 3 : return '3';
			case 4 : return '4';
			case 5 : return '5';
			case 6 : return '6';
			case 7 : return '7';
			case 8 : return '8';
			case 9 : return '9';
			default : return ' ';
		}
	}

}
