/*
 * Callback contract returning a finished task's list of row maps.
 */
package com.galretra;

import java.util.ArrayList;
import java.util.Map;

public interface MyAsyncTask {
	 
	void onAsyncTaskFinished(ArrayList<Map<String, String>> result);
 
}
