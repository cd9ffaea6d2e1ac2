/*
 * Pairs an int id with a String name, both set by the only constructor and replaceable afterwards
 * through the setters.
 */
package com.galretra.GetterSetter;

public class Get_DopDownValues {

	int sHelpid;
	String hname;

	public  Get_DopDownValues(int id,String name){
		

		this.sHelpid = id;
		this.hname = name;
		
	}

	public int getsHelpid() {
		return sHelpid;
	}

	public void setsHelpid(int sHelpid) {
		this.sHelpid = sHelpid;
	}

	public String getHname() {
		return hname;
	}

	public void setHname(String hname) {
		this.hname = hname;
	}


	
}
