/*
 * Keeps a moving average of the last filterLength samples, using a ring buffer and a running sum,
 * and reports 0 until the buffer has filled once. A length of zero or less leaves the array null,
 * so every method does nothing.
 */
package se.evralio.hsautils.misc;

public class HSaFilterPlain {
	private float[]	mValues;
	private int		mPosition;
	private double	mSum;
	private boolean	mFilterReady;
	public HSaFilterPlain( int filterLength ) {
		if( filterLength > 0 ) {
			mValues = new float[filterLength];
		}
		clear();
	}
	public void clear() {
		if( mValues != null ) {
			for( int i=0; i<mValues.length; i++ ) {
				mValues[i] = 0.0f;
			}
			mPosition = 0;
			mSum = 0.0;
			mFilterReady = false;
		}
	}

	public void add( float value ) {
		if( mValues != null ) {
			// Subtracting the overwritten sample keeps mSum equal to the buffer total; e.g. with
			// length 3, adding 1, 2, 3, 4 gives a sum of 9 and an average of 3.
			mSum -= mValues[mPosition];
			mValues[mPosition] = value;
			mSum += value;
			mPosition++;
			if( mPosition >= mValues.length ) {
				mPosition = 0;
				mFilterReady = true;
			}
		}
	}

	public boolean isFilterReady(){
		return mFilterReady;
	}

	public float getFilteredValue() {
		if( mValues != null && isFilterReady() ) {
			return (float) (mSum / mValues.length);
		}
		return 0.0f;
	}
}
