/*
 * Fetches a URL with GET and returns the body as UTF-8 text through HttpRequest.readAll, always
 * disconnecting afterwards. I/O errors go to the caller.
 */
package com.galretra.Common;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET of a URL, used for the Google Directions route of the staff route map.
 */
public class HttpConnection {

	public String readUrl(String mapsApiDirectionsUrl) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(mapsApiDirectionsUrl).openConnection();
		try {
			connection.setRequestMethod("GET");
			return HttpRequest.readAll(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}
}
