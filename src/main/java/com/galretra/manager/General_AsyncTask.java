/*
 * Runs one JSON POST off the main thread and turns the reply into string maps for a MyAsyncTask
 * callback. onPreExecute shows the dialog on the main thread. doInBackground sends the request and
 * flattens each element of the reply array into a map keyed by that element's own keys.
 * onPostExecute dismisses the dialog and passes the rows on. The screens then read fields by name.
 */
package com.galretra.manager;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.galretra.Common.HttpRequest;
import com.galretra.Common.MyCustomProgressDialog;
import com.galretra.MyAsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Posts a JSON object to a report or list service behind a progress dialog, and hands the JSON
 * array it gets back to the caller's onAsyncTaskFinished as rows of strings. A reply that is not
 * an array, or a failed call, gives no rows.
 */
public class General_AsyncTask extends AsyncTask<Void, Void, ArrayList<Map<String, String>>> {

	private Context context;
	private String url;
	private JSONObject jsonObject;
	private MyAsyncTask callback;
	private MyCustomProgressDialog dialog;

	public General_AsyncTask(Context context, String url, JSONObject jsonObject, MyAsyncTask callback) {
		this.context = context;
		this.url = url;
		this.jsonObject = jsonObject;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		dialog = new MyCustomProgressDialog(context);
		dialog.show();
	}

	@Override
	protected ArrayList<Map<String, String>> doInBackground(Void... params) {
		// Created before the request and returned on every path, so the callback always gets a
		// list and never null.
		ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		String response = new HttpRequest().sendJSONPost(url, jsonObject);
		try {
			JSONArray jsonArray = new JSONArray(response);
			for (int i = 0; i < jsonArray.length(); i++) {
				// An element that is not an object throws here, and only the rows built before it
				// are returned.
				JSONObject row = jsonArray.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				Iterator<String> keys = row.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					map.put(key, asString(row.opt(key)));
				}
				rows.add(map);
			}
		} catch (JSONException e) {
			Log.e("General_AsyncTask", url + " gave no rows: " + response);
		}
		return rows;
	}

	@Override
	protected void onPostExecute(ArrayList<Map<String, String>> rows) {
		// When the starting screen is already finishing or destroyed, both the dismiss and the
		// callback are skipped, so no view of that screen is touched.
		if (context instanceof Activity
				&& (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
			return;
		}
		dialog.dismiss();
		callback.onAsyncTaskFinished(rows);
	}

	/**
	 * JSON null becomes "", and a whole number read as a decimal (12.0) is written without ".0",
	 * so the screens can parse it as an int.
	 */
	private static String asString(Object value) {
		if (value == JSONObject.NULL) {
			return "";
		}
		if (value instanceof Double || value instanceof Float) {
			double d = ((Number) value).doubleValue();
			// Infinity equals its own rint, which is why the isInfinite test is needed. NaN never
			// equals itself, so it falls through to toString. 12.0 becomes "12", while 12.5 stays
			// "12.5".
			if (d == Math.rint(d) && !Double.isInfinite(d)) {
				return String.valueOf((long) d);
			}
		}
		return value.toString();
	}
}
