/*
 * Fetches a URL and parses the whole body as one JSON object; any failure, such as a timeout, an
 * empty body or invalid JSON, gives null.
 */
package gioi.developer.mylib;

import java.net.URLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class GetData {

	public static JSONObject getData(String url, int timeout) {
		try {
			URLConnection mConnection = new URL(url).openConnection();
			mConnection.setConnectTimeout(timeout);
			mConnection.setReadTimeout(timeout);
			try (Scanner mScanner = new Scanner(mConnection.getInputStream(), "UTF-8")) {
				// The \A delimiter makes next() return the entire stream as one token.
				return new JSONObject(mScanner.useDelimiter("\\A").next());
			}
		} catch (Exception e) {
			return null;
		}
	}
}
