/*
 * Carries one record of four Strings and two ints through plain getter and setter pairs with no
 * checks. The fields have package access, so other classes in this package can read or write them
 * directly and skip the accessors.
 */
package com.galretra.GetterSetter;

public class Get_Common_Data {
	
	int Pk_PID;
	String date;
	String Title;
	String Details;
	String Title_BG_Color;
	int Extra;
	
	


	public int getPk_PID() {
		return Pk_PID;
	}
	public void setPk_PID(int pk_PID) {
		Pk_PID = pk_PID;
	}

	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getDetails() {
		return Details;
	}
	public void setDetails(String details) {
		Details = details;
	}
	public String getTitle_BG_Color() {
		return Title_BG_Color;
	}
	public void setTitle_BG_Color(String title_BG_Color) {
		Title_BG_Color = title_BG_Color;
	}
	public int getExtra() {
		return Extra;
	}
	public void setExtra(int extra) {
		Extra = extra;
	}
	



}
