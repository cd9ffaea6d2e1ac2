/*
 * Part of the stub server, a small working replacement for the back-office server the app syncs
 * with (see README.md, "The stub server"). This part stands in for the Google Directions web
 * service: GET /maps/api/directions/json?origin=lat,lng&destination=lat,lng answers a route from
 * the origin to the destination, first along the meridian and then along the parallel, in two
 * steps whose paths are written in Google's encoded polyline format (routes[0].legs[0].steps[].polyline.points).
 */
package com.galretra.stub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only numeric "lat,lng" origins and destinations are accepted, so an address or place name, which
 * Google geocodes, answers NOT_FOUND here; every other query parameter, such as key or mode, is
 * ignored.
 */
final class Directions {

	private Directions() {
	}

	/** The reply to a directions request with the given query string. */
	static Map<String, Object> route(String query) {
		Map<String, String> q = new HashMap<>();
		if (query != null)
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		if (!q.containsKey("origin") || !q.containsKey("destination"))
			return Map.of("status", "INVALID_REQUEST", "routes", List.of());
		double[] from = point(q.get("origin")), to = point(q.get("destination"));
		if (from == null || to == null)
			return Map.of("status", "NOT_FOUND", "routes", List.of());
		double[] corner = { to[0], from[1] };
		List<Object> steps = new ArrayList<>();
		for (double[][] part : new double[][][] { { from, corner }, { corner, to } })
			steps.add(Map.of("polyline", Map.of("points", encode(line(part[0], part[1])))));
		// The reply holds only the status and each step's polyline, without the distances,
		// durations, bounds and instructions that Google's routes and legs carry.
		return Map.of("status", "OK", "routes", List.of(Map.of("legs", List.of(Map.of("steps", steps)))));
	}

	/** "lat,lng" as two numbers, or null when the text names no such point. */
	private static double[] point(String text) {
		String[] parts = text.trim().split("\\s*,\\s*");
		if (parts.length != 2)
			return null;
		try {
			double lat = Double.parseDouble(parts[0]), lng = Double.parseDouble(parts[1]);
			return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[] { lat, lng } : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Points from a to b, about every 200 m, both ends included. */
	private static List<double[]> line(double[] a, double[] b) {
		int n = (int) Math.max(1, Math.min(50, Math.ceil(metres(a, b) / 200)));
		List<double[]> out = new ArrayList<>();
		for (int i = 0; i <= n; i++)
			out.add(new double[] { a[0] + (b[0] - a[0]) * i / n, a[1] + (b[1] - a[1]) * i / n });
		return out;
	}

	/** Google's encoded polyline format: deltas of E5 degrees, 5-bit chunks offset by 63. */
	private static String encode(List<double[]> path) {
		StringBuilder sb = new StringBuilder();
		long lastLat = 0, lastLng = 0;
		for (double[] p : path) {
			long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
			chunk(sb, lat - lastLat);
			chunk(sb, lng - lastLng);
			lastLat = lat;
			lastLng = lng;
		}
		return sb.toString();
	}

	private static void chunk(StringBuilder sb, long value) {
		long v = value < 0 ? ~(value << 1) : value << 1;
		while (v >= 0x20) {
			sb.append((char) ((0x20 | (v & 0x1f)) + 63));
			v >>= 5;
		}
		sb.append((char) (v + 63));
	}

	static double metres(double[] a, double[] b) {
		double r = 6371000, dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
