/*
 * Input filter that works out the whole text an edit would leave and keeps the edit only when that
 * text parses as an int from min to max, both inclusive.
 */
package com.galretra.Common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an edit box hold only whole numbers from min to max. An edit that would leave any other
 * text is refused.
 */
public class InputFilterMinMax implements InputFilter {

	private int min, max;

	/**
	 * Throws NumberFormatException when either bound is not a whole number.
	 */
	public InputFilterMinMax(String min, String max) {
		this.min = Integer.parseInt(min);
		this.max = Integer.parseInt(max);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			// The result is the kept head, the inserted span and the kept tail: field "12" with
			// the caret at the end and "5" typed gives "125", which is then range-checked.
			String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
					+ dest.subSequence(dend, dest.length());
			int input = Integer.parseInt(result);
			if (input >= min && input <= max) {
				return null;
			}
		} catch (NumberFormatException nfe) {
		}
		// Returning "" replaces the typed span with nothing. For a deletion the span is already
		// empty, so a deletion still goes through.
		return "";
	}
}
