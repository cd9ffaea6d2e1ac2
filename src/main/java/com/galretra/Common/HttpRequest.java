/*
 * sendJSONPost, sendJSONArrayPost and sendJSONObjectPost all serialise the body and call post.
 * post writes the body as UTF-8 JSON and reads the reply through readAll, which HttpConnection
 * also uses. Failures are logged and turned into "".
 */
package com.galretra.Common;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts JSON to the back-office service and returns the reply body as text. On any failure the
 * reply is "" so callers that test the text never meet null.
 */
public class HttpRequest {

	/**
	 * Applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT_MS = 60000;

	/**
	 * Posts body.toString(): a JSONObject, a JSONArray or one row taken from a JSONArray.
	 */
	public String sendJSONPost(String url, Object body) {
		return post(url, body.toString());
	}

	public String sendJSONArrayPost(String url, JSONArray body) {
		return post(url, body.toString());
	}

	public String sendJSONObjectPost(String url, JSONObject body) {
		return post(url, body.toString());
	}

	/**
	 * Reads a reply as one JSON object.
	 */
	public JSONObject RegisterUserJson(String response) throws JSONException {
		// A failed post returns "", which makes this throw JSONException.
		return new JSONObject(response);
	}

	/**
	 * Blocks the calling thread. On the Android main thread the network call throws
	 * NetworkOnMainThreadException, which the catch below turns into "".
	 */
	private String post(String url, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			connection.setRequestProperty("Accept", "application/json");

			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();

			// An error status still carries a body, which is returned as it is.
			InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
			// getErrorStream can be null when there is no body, which gives "".
			return in == null ? "" : readAll(in);
		} catch (Exception e) {
			Log.e("HttpRequest", "POST " + url + " failed", e);
			return "";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Collects every byte before decoding as UTF-8, so a multi-byte character split across two
	 * 4096-byte reads still decodes correctly. The stream is closed here.
	 */
	static String readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int length;
		while ((length = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, length);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
