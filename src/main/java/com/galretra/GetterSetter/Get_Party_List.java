/*
 * Holds an int id and two Strings, a name and a phone number, through unchecked getter and setter
 * pairs. Because the phone number is text, leading zeros and symbols are kept.
 */
package com.galretra.GetterSetter;

public class Get_Party_List {
	
	int party_id;
	String party_name;
	String phone_no;
	
	public int getParty_id() {
		return party_id;
	}
	public void setParty_id(int party_id) {
		this.party_id = party_id;
	}
	
	
	
	public String getPhone_no() {
		return phone_no;
	}
	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}
	public String getParty_name() {
		return party_name;
	}
	public void setParty_name(String party_name) {
		this.party_name = party_name;
	}
	

}
