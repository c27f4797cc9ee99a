/*
 * Reads through one string with a cursor, mPosition, which each read moves past the text it
 * returns, and optionally past the matched token. Forward searches start at the cursor, while the
 * "Last" methods find the token's last occurrence in the whole string. stepToNext, getUntilNext,
 * getUntilLast and getBetweenNextAndLast leave the cursor in place and return false or "" when the
 * token is missing.
 */
package se.evralio.hsautils.string;

public class HSaStringParser {

	private String mString;
	private int mPosition;
	public HSaStringParser( String rawString ) {
		mString = rawString;
		mPosition = 0;
	}

	public boolean stepToNext( String token, boolean skipToken) {
		boolean success = false;
		int index = mString.indexOf( token, mPosition );
		if( index >= 0 ) {
			success = true;
			mPosition = index;
			if( skipToken ) {
				mPosition += token.length();
			}
		}
		return success;
	}

	/**
	 * An empty result also happens when the token sits right at the cursor; the cursor has then
	 * already moved. E.g. for "a,b" at position 1 with ",", this returns "b" when skipping the
	 * token and ",b" otherwise.
	 */
	public String getUntilNextOrRemainder( String token, boolean skipToken) {
		String result = getUntilNext( token, skipToken );
		if( result.length() <= 0 ) {
			result = getRemainder();
		}
		return result;
	}
	public String getUntilNext( String token, boolean skipToken) {
		String result = "";
		int index = mString.indexOf( token, mPosition );
		if( index >= 0 ) {
			result = mString.substring( mPosition, index );
			mPosition = index;
			if( skipToken ) {
				mPosition += token.length();
			}
		}
		return result;
	}
	/**
	 * The last occurrence must be at or after the cursor; an occurrence only before it counts as
	 * missing.
	 */
	public String getUntilLast( String token, boolean skipToken) {
		String result = "";
		int index = mString.lastIndexOf( token );
		if( index >= mPosition ) {
			result = mString.substring( mPosition, index );
			mPosition = index;
			if( skipToken ) {
				mPosition += token.length();
			}
		}
		return result;
	}

	/**
	 * Text runs from after the first startToken at or beyond the cursor to the string's last
	 * endToken; e.g. "f(a(b))" with "(" and ")" gives "a(b)".
	 */
	public String getBetweenNextAndLast( String startToken, String endToken, boolean skipEndToken) {
		String result = "";
		int startPosition = mString.indexOf( startToken, mPosition );
		if( startPosition >= 0 ) {
			startPosition += startToken.length();
			int endPosition = mString.lastIndexOf( endToken );
			if( endPosition >= 0 && endPosition >= startPosition && endPosition <= mString.length() ) {
				result = mString.substring( startPosition, endPosition );
				mPosition = endPosition;
				if( skipEndToken ) {
					mPosition += endToken.length();
				}
			}
		}
		return result;
	}
	/**
	 * Always leaves the cursor at the end of the string, even when nothing remains.
	 */
	public String getRemainder() {
		String ret = "";
		if( mPosition < mString.length() ) {
			ret = mString.substring( mPosition, mString.length() );
		}
		mPosition = mString.length();
		return ret;
	}
}
