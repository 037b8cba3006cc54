/*
 * Replacement for the maker's melletec.sqlclient (not served by any registry):
 * only the members that jmtc calls, over plain JDBC.
 */
package melletec.sqlclient;

/** A parameter of SQL text, bound in place of its %s marker. */
public class SqlValue {
	private final Object value;
	private final SqlParamType type;

	public SqlValue(Object value) {
		this(value, null);
	}

	public SqlValue(Object value, SqlParamType type) {
		this.value = value;
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public SqlParamType getType() {
		return type;
	}
}
