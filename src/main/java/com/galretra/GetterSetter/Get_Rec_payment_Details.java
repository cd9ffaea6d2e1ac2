/*
 * Holds one record of five ints and four Strings through getter and setter pairs, with no
 * constructor beyond the default. Unset ints read 0 and unset Strings read null, and nothing links
 * the values to one another.
 */
package com.galretra.GetterSetter;

public class Get_Rec_payment_Details {
	
	String date;
	int Rec_type;
	int amt;
	String Firm;
	int paid_type;
	/**
	 * Both date and depo_date are plain Strings, so no format or order between them is enforced,
	 * and comparing them needs parsing first.
	 */
	String depo_date;
	String partyName;
	int pk_pid;
	int Pay_Hand_Over;
	
	
	public int getPay_Hand_Over() {
		return Pay_Hand_Over;
	}
	public void setPay_Hand_Over(int pay_Hand_Over) {
		Pay_Hand_Over = pay_Hand_Over;
	}
	public int getPk_pid() {
		return pk_pid;
	}
	public void setPk_pid(int pk_pid) {
		this.pk_pid = pk_pid;
	}
	public String getPartyName() {
		return partyName;
	}
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
	public String getFirm() {
		return Firm;
	}
	public void setFirm(String firm) {
		Firm = firm;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public int getRec_type() {
		return Rec_type;
	}
	public void setRec_type(int rec_type) {
		Rec_type = rec_type;
	}
	public int getAmt() {
		return amt;
	}
	public void setAmt(int amt) {
		this.amt = amt;
	}
	public int getPaid_type() {
		return paid_type;
	}
	public void setPaid_type(int paid_type) {
		this.paid_type = paid_type;
	}
	public String getDepo_date() {
		return depo_date;
	}
	public void setDepo_date(String depo_date) {
		this.depo_date = depo_date;
	}

}
