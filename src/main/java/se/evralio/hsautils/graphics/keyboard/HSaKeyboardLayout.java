/*
 * Holds the ordered rows that make up a keyboard. The copy constructor clones every row and its
 * keys, while the list constructor reuses the given row objects.
 */
package se.evralio.hsautils.graphics.keyboard;

import java.util.ArrayList;

public class HSaKeyboardLayout {
	
	private ArrayList<HSaKeyRow> mRows = null;
	
	public HSaKeyboardLayout(ArrayList<HSaKeyRow> rows) {
		mRows = new ArrayList<>(rows);
	}
	
	public HSaKeyboardLayout(HSaKeyboardLayout layout) {
		copyFrom(layout);
	}
	
	private void copyFrom(HSaKeyboardLayout src) {
		mRows = new ArrayList<>();
		// A null source gives zero rows, and null rows are skipped, so later rows move up one
		// index.
		if (src != null) {
			for (int i = 0; i< src.getRowCount(); i++) {
				HSaKeyRow keyRow = src.getRow(i);
				if (keyRow != null) {
					HSaKeyRow clonedRow = new HSaKeyRow(keyRow);
					mRows.add(clonedRow);
				}
			}
		}
	}
	
	public int getRowCount() {
		return mRows != null ? mRows.size() : 0;
	}
	
	public HSaKeyRow getRow(int rowIndex) {
		HSaKeyRow row;
		
		// An out-of-range index returns null instead of throwing; HSaKeyboard.init fails when it
		// gets a null row.
		if (mRows != null && rowIndex >= 0 && rowIndex < mRows.size()) {
			row = mRows.get(rowIndex);
		}
		else {
			row = null;
		}
		
		return row;
	}
}
