/*
 * Replacement for the maker's melletec.util.FileUtil (not served by any registry):
 * only the members that jmtc calls, written with the JDK.
 */
package melletec.util;

public class FileUtil {
	/** The folder of a path ("/data/out/a.mp4" gives "/data/out/"; without the last separator when trimSeparator). */
	public static String getFilePath(String path, boolean trimSeparator) {
		int end = lastSeparator(path) + 1;
		return path.substring(0, trimSeparator && end > 0 ? end - 1 : end);
	}

	/** The name of a path ("/data/out/a.mp4" gives "a.mp4"). */
	public static String getFileName(String path) {
		return path.substring(lastSeparator(path) + 1);
	}

	private static int lastSeparator(String path) {
		return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
	}
}
