/*
 * Holds one form field's read-out for the caller: the values collected so far, the running error
 * count and the field's trno, all set once by the constructor, with fieldtrno also changeable
 * later.
 */
package com.galretra.dynamic;

import org.json.JSONObject;

/**
 * What reading one form field gives back: the form's values so far, the error count so far and
 * the field's trno.
 */
public class ResultOfForm {

	private JSONObject linkedResult;
	private int count;
	private int fieldtrno;

	public ResultOfForm(JSONObject linkedResult, int count, int fieldtrno, int type) {
		this.linkedResult = linkedResult;
		this.count = count;
		this.fieldtrno = fieldtrno;
	}

	public JSONObject getLinkedResult() {
		return linkedResult;
	}

	public int getCount() {
		return count;
	}

	public void setFieldtrno(int fieldtrno) {
		this.fieldtrno = fieldtrno;
	}
}
