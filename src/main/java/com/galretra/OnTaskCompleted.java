/*
 * Callback that receives a String result when a task finishes.
 */
package com.galretra;

public interface OnTaskCompleted {
	
	void onTaskCompleted(String result);

	
}
