/*
 * Part of the stub server, a small working replacement for the back-office server the app syncs
 * with (see README.md, "The stub server"). This part stands in for the Google Directions web
 * service: GET /maps/api/directions/json?origin=lat,lng&destination=lat,lng[&waypoints=a|b]
 * answers a route from the origin through the waypoints to the destination. Each leg runs first
 * along the meridian and then along the parallel, in steps whose paths are written in Google's
 * encoded polyline format (routes[0].legs[].steps[].polyline.points and overview_polyline).
 */
package com.galretra.stub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Directions {

	private static final int MAX_WAYPOINTS = 25;
	private static final double SPEED_M_PER_S = 40000 / 3600.0;

	private Directions() {
	}

	/** The reply to a directions request with the given query string. */
	static Map<String, Object> route(String query) {
		Map<String, String> q = new LinkedHashMap<>();
		if (query != null)
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		Map<String, Object> reply = new LinkedHashMap<>();
		List<Object> routes = new ArrayList<>();
		reply.put("geocoded_waypoints", new ArrayList<>());
		reply.put("routes", routes);
		if (!q.containsKey("origin") || !q.containsKey("destination")) {
			reply.put("status", "INVALID_REQUEST");
			return reply;
		}
		List<double[]> stops = new ArrayList<>();
		stops.add(point(q.get("origin")));
		String waypoints = q.getOrDefault("waypoints", "").replace("optimize:true", "");
		int count = 0;
		for (String w : waypoints.split("\\|")) {
			if (w.isBlank())
				continue;
			count++;
			stops.add(point(w.replace("via:", "")));
		}
		stops.add(point(q.get("destination")));
		if (count > MAX_WAYPOINTS) {
			reply.put("status", "MAX_WAYPOINTS_EXCEEDED");
			return reply;
		}
		if (stops.contains(null)) {
			reply.put("status", "NOT_FOUND");
			return reply;
		}
		List<Object> legs = new ArrayList<>();
		List<double[]> overview = new ArrayList<>();
		double south = 90, west = 180, north = -90, east = -180;
		for (int i = 0; i + 1 < stops.size(); i++) {
			double[] from = stops.get(i), to = stops.get(i + 1);
			double[] corner = { to[0], from[1] };
			List<Object> steps = new ArrayList<>();
			long legMetres = 0;
			for (double[][] part : new double[][][] { { from, corner }, { corner, to } }) {
				List<double[]> path = line(part[0], part[1]);
				long metres = Math.round(metres(part[0], part[1]));
				legMetres += metres;
				Map<String, Object> step = new LinkedHashMap<>();
				step.put("distance", amount(metres, km(metres)));
				step.put("duration", amount(seconds(metres), minutes(metres)));
				step.put("end_location", latLng(part[1]));
				step.put("html_instructions", "Head " + heading(part[0], part[1]));
				step.put("polyline", Map.of("points", encode(path)));
				step.put("start_location", latLng(part[0]));
				step.put("travel_mode", "DRIVING");
				steps.add(step);
				if (overview.isEmpty())
					overview.add(path.get(0));
				overview.addAll(path.subList(1, path.size()));
			}
			Map<String, Object> leg = new LinkedHashMap<>();
			leg.put("distance", amount(legMetres, km(legMetres)));
			leg.put("duration", amount(seconds(legMetres), minutes(legMetres)));
			leg.put("end_address", text(to));
			leg.put("end_location", latLng(to));
			leg.put("start_address", text(from));
			leg.put("start_location", latLng(from));
			leg.put("steps", steps);
			leg.put("traffic_speed_entry", new ArrayList<>());
			leg.put("via_waypoint", new ArrayList<>());
			legs.add(leg);
		}
		for (double[] p : stops) {
			south = Math.min(south, p[0]);
			north = Math.max(north, p[0]);
			west = Math.min(west, p[1]);
			east = Math.max(east, p[1]);
		}
		Map<String, Object> route = new LinkedHashMap<>();
		route.put("bounds", Map.of("northeast", latLng(new double[] { north, east }), "southwest",
				latLng(new double[] { south, west })));
		route.put("copyrights", "Stub server");
		route.put("legs", legs);
		route.put("overview_polyline", Map.of("points", encode(overview)));
		route.put("summary", text(stops.get(0)) + " to " + text(stops.get(stops.size() - 1)));
		route.put("warnings", new ArrayList<>());
		route.put("waypoint_order", new ArrayList<>());
		routes.add(route);
		reply.put("status", "OK");
		return reply;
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
	static String encode(List<double[]> path) {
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

	private static Map<String, Object> amount(long value, String text) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("text", text);
		m.put("value", value);
		return m;
	}

	private static long seconds(long metres) {
		return Math.round(metres / SPEED_M_PER_S);
	}

	private static String km(long metres) {
		return metres < 1000 ? metres + " m" : String.format(Locale.US, "%.1f km", metres / 1000.0);
	}

	private static String minutes(long metres) {
		return Math.max(1, Math.round(seconds(metres) / 60.0)) + " mins";
	}

	private static String heading(double[] a, double[] b) {
		if (a[0] == b[0] && a[1] == b[1])
			return "on";
		if (a[1] == b[1])
			return b[0] > a[0] ? "north" : "south";
		return b[1] > a[1] ? "east" : "west";
	}

	private static Map<String, Object> latLng(double[] p) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("lat", p[0]);
		m.put("lng", p[1]);
		return m;
	}

	private static String text(double[] p) {
		return String.format(Locale.US, "%.5f,%.5f", p[0], p[1]);
	}
}
