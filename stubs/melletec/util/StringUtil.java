/*
 * Replacement for the maker's melletec.util.StringUtil (not served by any registry):
 * only the members that jmtc calls, written with the JDK.
 */
package melletec.util;

public class StringUtil {
	public static boolean isNullOrEmpty(String value) {
		return value == null || value.isEmpty();
	}

	/** The last n characters; the whole string when it is shorter. */
	public static String right(String value, int n) {
		return value.length() <= n ? value : value.substring(value.length() - n);
	}

	/** %s markers are replaced by the arguments in order. */
	public static String format(String format, Object[] args) {
		return String.format(format, args);
	}
}
