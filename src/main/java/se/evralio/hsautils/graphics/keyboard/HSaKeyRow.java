/*
 * Keeps one keyboard row as an ordered list of keys. Adding a key or copying another row stores
 * new HSaKey copies, while the list constructor copies only the list.
 */
package se.evralio.hsautils.graphics.keyboard;

import java.util.ArrayList;

public class HSaKeyRow {
	
	private ArrayList<HSaKey> mKeys = null;
	
	public HSaKeyRow() {
		mKeys = new ArrayList<>();
	}
	
	public HSaKeyRow(ArrayList<HSaKey> keys) {
		mKeys = new ArrayList<>(keys);
	}		
	
	public HSaKeyRow(HSaKeyRow src) {
		mKeys = new ArrayList<>();
		// A null source gives an empty row, and null keys are dropped, so later keys move down one
		// index.
		if (src != null) {
			for (int i=0; i< src.getCount(); i++) {
				HSaKey key = src.getKey(i);
				if (key != null) {
					mKeys.add(new HSaKey(key));
				}
			}
		}
	}
			
	public int getCount() {
		return mKeys != null ? mKeys.size() : 0;
	}
	
	public HSaKey getKey(int keyIndex) {
		HSaKey key;
		
		// An out-of-range index returns null instead of throwing.
		if (mKeys != null && keyIndex >= 0 && keyIndex < mKeys.size()) {
			key = mKeys.get(keyIndex);
		}
		else {
			key = null;
		}
		
		return key;
	}
	
	public void add(HSaKey key) {
		HSaKey keyClone = new HSaKey(key);
		mKeys.add(keyClone);
	}
}
