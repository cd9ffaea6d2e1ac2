/*
 * Plain holder for one picked staff member's id and name.
 */
package com.galretra.Common;

/**
 * One picked site staff member: its id and name. Fields are public and set directly.
 */
public class StaffAdd {

	public int Id;
	public String vname;
}
