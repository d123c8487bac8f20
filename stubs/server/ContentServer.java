/*
 * Stand-in for the content server: java stubs/server/ContentServer.java PORT FOLDER
 * /API/Android/TYPE/list_*.php lists FOLDER/TYPE's sub-folders that hold an icon.* file:
 * {"data": [{"link_icon": its link, "images": [links of the other files]}]}. Other paths: files.
 */
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.*;

public class ContentServer {

	public static void main(String[] args) throws IOException {
		final File root = new File(args[1]);
		HttpServer mServer = HttpServer.create(new InetSocketAddress(
				InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		mServer.createContext("/", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				Matcher mMatcher = Pattern.compile("/API/Android/(\\w+)/list_\\w+\\.php").matcher(path);
				String data = "";
				for (File category : mMatcher.matches() ? list(new File(root, mMatcher.group(1)), File::isDirectory) : new File[0]) {
					String icon = null, images = "";
					for (File file : list(category, File::isFile)) {
						String link = "\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/"
								+ root.toPath().relativize(file.toPath()) + "\"";
						if (file.getName().startsWith("icon.")) {
							icon = link;
						} else {
							images += "," + link;
						}
					}
					data += icon == null ? "" : ",{\"link_icon\":" + icon + ",\"images\":[" + images.replaceFirst(",", "") + "]}";
				}
				byte[] body = mMatcher.matches() ? ("{\"data\":[" + data.replaceFirst(",", "") + "]}").getBytes("UTF-8")
						: Files.readAllBytes(new File(root, path).toPath());
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		mServer.start();
	}

	static File[] list(File folder, FileFilter filter) {
		File[] files = folder.listFiles(filter);
		files = files == null ? new File[0] : files;
		Arrays.sort(files);
		return files;
	}
}
