/*
 * Pairs one String with one int amount through getter and setter pairs, with defaults of null and
 * 0.
 */
package com.galretra.GetterSetter;

public class Get_Expense_DateTypeWise {

	String  date_type;
	int amt;
	
	public int getAmt() {
		return amt;
	}
	public void setAmt(int amt) {
		this.amt = amt;
	}
	
	public String getDate_type() {
		return date_type;
	}
	public void setDate_type(String date_type) {
		this.date_type = date_type;
	}


}
