/*
 * Replacement for the maker's melletec.sqlclient (not served by any registry):
 * only the members that jmtc calls, over plain JDBC.
 */
package melletec.sqlclient;

public enum DbCommandType {
	InsertCommand
}
