/*
 * Two public int fields, both explicitly 0, read and written directly with no accessors.
 */
package com.galretra.GetterSetter;

public class GiftSample {

	public int item_id = 0;
	public int qty = 0;

}
