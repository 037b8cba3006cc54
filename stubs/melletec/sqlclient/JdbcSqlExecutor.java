/*
 * Replacement for the maker's melletec.sqlclient (not served by any registry):
 * only the members that jmtc calls, over plain JDBC.
 */
package melletec.sqlclient;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import melletec.util.StringUtil;

/** The ISqlExecutor over a java.sql.Connection that the caller hands in. */
public class JdbcSqlExecutor implements ISqlExecutor {
	private final Connection connection;

	public JdbcSqlExecutor(Connection connection) {
		this.connection = connection;
	}

	public ISqlExecutor getSqlParser() {
		return this;
	}

	public int executeNonQuery(DbCommand command) throws SQLException {
		return executeNonQuery(command.getCommandText(), command.getValues());
	}

	public int executeNonQuery(String sql, SqlValue[] values) throws SQLException {
		try (PreparedStatement ps = prepare(sql, values)) {
			return ps.executeUpdate();
		}
	}

	public String[] find(String sql, SqlValue[] values) throws SQLException {
		List<String[]> rows = findList(sql, values, new PageInfo(1, 1));
		return rows.isEmpty() ? null : rows.get(0);
	}

	public List<String[]> findList(String sql, SqlValue[] values, PageInfo pageInfo) throws SQLException {
		List<String[]> rows = new ArrayList<String[]>();
		int skip = (pageInfo.getPageIndex() - 1) * pageInfo.getPageSize();
		try (PreparedStatement ps = prepare(sql, values)) {
			ps.setMaxRows(skip + pageInfo.getPageSize());
			try (ResultSet rs = ps.executeQuery()) {
				int columns = rs.getMetaData().getColumnCount();
				for (int row = 0; rs.next(); row++) {
					if (row < skip) {
						continue;
					}
					String[] item = new String[columns];
					for (int i = 0; i < columns; i++) {
						item[i] = rs.getString(i + 1);
					}
					rows.add(item);
				}
			}
		}
		return rows;
	}

	private PreparedStatement prepare(String sql, SqlValue[] values) throws SQLException {
		PreparedStatement ps = connection.prepareStatement(sql.replace("%s", "?"));
		for (int i = 0; i < values.length; i++) {
			Object value = values[i].getValue();
			if (value instanceof Date) {
				value = new Timestamp(((Date) value).getTime());
			} else if (values[i].getType() == SqlParamType.DateTime) {
				value = StringUtil.isNullOrEmpty((String) value) ? null : Timestamp.valueOf((String) value);
			}
			if (values[i].getType() == SqlParamType.Text && value != null) {
				ps.setCharacterStream(i + 1, new StringReader((String) value));
			} else {
				ps.setObject(i + 1, value);
			}
		}
		return ps;
	}
}
