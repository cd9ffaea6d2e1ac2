/*
 * Holds the five text fields of one demo registration (name, email, mobile_no, ref, city) behind
 * plain getters and setters. Nothing is checked or converted, so each field stays null until its
 * setter runs.
 */
package com.galretra.GetterSetter;

/**
 * The details entered on the demo registration screen, kept between its visits.
 */
public class DemoRegistrationModel {

	private String name;
	private String email;
	private String mobile_no;
	private String ref;
	private String city;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile_no() {
		return mobile_no;
	}

	public void setMobile_no(String mobile_no) {
		this.mobile_no = mobile_no;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
