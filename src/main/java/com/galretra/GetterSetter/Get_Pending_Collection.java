/*
 * Holds one record of three ints and five Strings through getter and setter pairs, with no checks
 * and no derived values. Unset ints read 0 and unset Strings read null.
 */
package com.galretra.GetterSetter;

public class Get_Pending_Collection {

	int partyid;
	int pay_rec;
	/**
	 * Held as an int, so it takes values only up to 2,147,483,647 and keeps no leading zeros.
	 */
	int mobile_no;
	String part_name;
	String pay_rec_details;
	String firm_name;
	String city_name;
	String person_names;
	
	public int getPartyid() {
		return partyid;
	}
	public void setPartyid(int partyid) {
		this.partyid = partyid;
	}
	public int getPay_rec() {
		return pay_rec;
	}
	public void setPay_rec(int pay_rec) {
		this.pay_rec = pay_rec;
	}
	public int getMobile_no() {
		return mobile_no;
	}
	public void setMobile_no(int mobile_no) {
		this.mobile_no = mobile_no;
	}
	public String getPart_name() {
		return part_name;
	}
	public void setPart_name(String part_name) {
		this.part_name = part_name;
	}
	public String getPay_rec_details() {
		return pay_rec_details;
	}
	public void setPay_rec_details(String pay_rec_details) {
		this.pay_rec_details = pay_rec_details;
	}
	public String getFirm_name() {
		return firm_name;
	}
	public void setFirm_name(String firm_name) {
		this.firm_name = firm_name;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getPerson_names() {
		return person_names;
	}
	public void setPerson_names(String person_names) {
		this.person_names = person_names;
	}

	
}
