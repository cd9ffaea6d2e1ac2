/*
 * Static colour ints shared by every screen in the process. Each starts at 0 until something
 * assigns it, and none is kept when the process ends.
 */
package com.galretra.Common;

/**
 * Theme colours of the current session, copied from the preferences when the theme is applied.
 */
public class Pref_Var {

	public static int Col_Top_BC;
	public static int Col_SubTitle_BC;
	public static int Col_Middle_BC;
	public static int Col_Bottom_BC;
	public static int Col_Top_FC;
	public static int Col_Bottom_FC;
	public static int Col_Button_BC;
}
