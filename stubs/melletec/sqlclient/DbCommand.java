/*
 * Replacement for the maker's melletec.sqlclient (not served by any registry):
 * only the members that jmtc calls, over plain JDBC.
 */
package melletec.sqlclient;

import java.util.ArrayList;
import java.util.List;

/** An insert of a table's fields, written as %s SQL text with its values. */
public class DbCommand {
	private String tableName;
	private final List<String> fields = new ArrayList<String>();
	private final List<SqlValue> values = new ArrayList<SqlValue>();

	/** sqlParser: the executor that runs the text; the insert is the only type jmtc uses. */
	public DbCommand(ISqlExecutor sqlParser, DbCommandType commandType) {
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void addField(String name, Object value) {
		addField(name, value, null);
	}

	public void addField(String name, Object value, SqlParamType type) {
		fields.add(name);
		values.add(new SqlValue(value, type));
	}

	public String getCommandText() {
		StringBuilder markers = new StringBuilder();
		for (int i = 0; i < fields.size(); i++) {
			markers.append(i == 0 ? "%s" : ",%s");
		}
		return "INSERT INTO " + tableName + " (" + String.join(",", fields) + ") VALUES (" + markers + ")";
	}

	public SqlValue[] getValues() {
		return values.toArray(new SqlValue[0]);
	}
}
