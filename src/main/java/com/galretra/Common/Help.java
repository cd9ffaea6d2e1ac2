/*
 * The constructor takes a Context and ignores it; instances hold no state.
 */
package com.galretra.Common;

import android.content.Context;

/**
 * Kept by the screens beside their other helpers. Help texts themselves are shown through
 * Utils.DisplayHelpFromTable.
 */
public class Help {

	public Help(Context context) {
	}
}
