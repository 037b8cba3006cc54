/*
 * Replacement for the maker's melletec.util.XmlUtil (not served by any registry):
 * only the members that jmtc calls, written with the JDK.
 */
package melletec.util;

public class XmlUtil {
	/** Escapes &amp; &lt; &gt; &quot; and &apos;; null gives "". */
	public static String escapeXml(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
