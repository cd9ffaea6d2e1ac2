/*
 * Walks a directions reply route by route, then leg by leg, then step by step, and appends each
 * step's decoded points in order to that route's list, so one list traces the whole route.
 * decodePoly keeps running latitude and longitude totals, because each encoded pair is a change
 * from the previous point. A JSON error stops the walk and returns the routes completed so far.
 */
package com.galretra.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns a Google Directions reply into one list of points per route. Each point is a map with the
 * keys "lat" and "lng", decoded from the encoded polyline of every step of every leg.
 */
public class PathJSONParser {

	/**
	 * Coordinates are kept as decimal strings in maps, so callers parse them back to doubles.
	 */
	public List<List<HashMap<String, String>>> parse(JSONObject jObject) {
		List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();
		try {
			JSONArray jRoutes = jObject.getJSONArray("routes");
			for (int i = 0; i < jRoutes.length(); i++) {
				List<HashMap<String, String>> path = new ArrayList<HashMap<String, String>>();
				JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
				for (int j = 0; j < jLegs.length(); j++) {
					JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
					for (int k = 0; k < jSteps.length(); k++) {
						// Every step must have polyline.points; a step without them throws
						// JSONException and ends the walk.
						String polyline = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
						for (double[] point : decodePoly(polyline)) {
							HashMap<String, String> hm = new HashMap<String, String>();
							hm.put("lat", Double.toString(point[0]));
							hm.put("lng", Double.toString(point[1]));
							path.add(hm);
						}
					}
				}
				// A route is added only after all its steps have parsed, so a JSONException part
				// way through drops that route and every later one.
				routes.add(path);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return routes;
	}

	/**
	 * Decodes Google's encoded polyline format: each value is a zig-zag signed delta from the
	 * previous point in 1e-5 degrees, written in 5-bit chunks offset by 63.
	 */
	private List<double[]> decodePoly(String encoded) {
		List<double[]> poly = new ArrayList<double[]>();
		int index = 0, len = encoded.length();
		// Totals in units of 1e-5 degrees. They restart at zero for every call, so each step's
		// polyline begins from an absolute point.
		int lat = 0, lng = 0;
		// The input must be a complete encoded polyline. A string cut off in the middle of a value
		// runs charAt past the end and throws StringIndexOutOfBoundsException, which the
		// JSONException catch in parse does not handle.
		while (index < len) {
			int b, shift = 0, result = 0;
			do {
				// Each character minus 63 gives six bits: the low five are data, placed least
				// significant chunk first, and bit 0x20 set means another chunk follows.
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			// Undoes the zig-zag sign: an odd value is negative. '@' gives b 1, so the change is
			// ~0 = -1; 'A' gives b 2, so the change is +1, that is 0.00001 degrees.
			lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

			shift = 0;
			result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

			// Dividing the integer totals by 1E5 turns them into degrees.
			poly.add(new double[] { lat / 1E5, lng / 1E5 });
		}
		return poly;
	}
}
