/*
 * Replacement for the maker's melletec.sqlclient (not served by any registry):
 * only the members that jmtc calls, over plain JDBC.
 */
package melletec.sqlclient;

public enum SqlParamType {
	/** a long text */
	Text,
	/** a time, given as a Date or as text "yyyy-MM-dd HH:mm:ss" */
	DateTime
}
