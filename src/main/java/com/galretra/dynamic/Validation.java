/*
 * Checks form text against fixed patterns. Each isValid method requires the whole string to match
 * one regex. isInRange parses the text as a number and returns either "valid" or a message ready
 * to show.
 */
package com.galretra.dynamic;

import android.app.Activity;
import android.util.Patterns;

/**
 * Checks a form field's text against the rule named in the field setup.
 */
public class Validation {

	public Validation(Activity activity) {
	}

	/**
	 * Uses the platform's email pattern; matches() needs the whole text to fit, so a trailing
	 * space makes it fail.
	 */
	public boolean isValidEmail(String text) {
		return Patterns.EMAIL_ADDRESS.matcher(text).matches();
	}

	/**
	 * Letters and digits only.
	 */
	public boolean isValidAlphaNumeric(String text) {
		// The + needs at least one character, so an empty string fails here and in every other
		// pattern check in this class.
		return text.matches("[a-zA-Z0-9]+");
	}

	/**
	 * Letters only.
	 */
	public boolean isValidAlphabets(String text) {
		return text.matches("[a-zA-Z]+");
	}

	/**
	 * Letters, spaces and apostrophes, as in names.
	 */
	public boolean isValidAlphabetsWithSpecialChars(String text) {
		return text.matches("[a-zA-Z ']+");
	}

	/**
	 * A phone number of 10 to 13 digits, with an optional leading "+".
	 */
	public boolean isValidPhone(String text) {
		// For example, "+919876543210" has 12 digits after the plus and passes, while "98765
		// 43210" fails on the space.
		return text.matches("\\+?[0-9]{10,13}");
	}

	/**
	 * A whole number, optionally signed.
	 */
	public boolean isValidInteger(String text) {
		return text.matches("[-+]?[0-9]+");
	}

	/**
	 * "valid" when text is a number from min to max, otherwise the reason.
	 */
	public String isInRange(String text, int min, int max) {
		// The text is parsed as a double, so "7.5" passes for min 5, max 10 even though the bounds
		// are ints. Both bounds are inclusive, so 10 passes for max 10. Text such as "abc" or ""
		// throws and gives "Enter a number".
		try {
			double value = Double.parseDouble(text);
			if (value >= min && value <= max) {
				return "valid";
			}
			return "Value should be between " + min + " and " + max;
		} catch (NumberFormatException e) {
			return "Enter a number";
		}
	}
}
