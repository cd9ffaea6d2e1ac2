/*
 * Lets a list hand a tapped collection row's map to its host screen.
 */
package com.galretra.appinterface;

import java.util.Map;

/**
 * Called with a collection row to show where it was taken.
 */
public interface CollectionInterface {

	void viewLocation(Map<String, String> rowObject);
}
