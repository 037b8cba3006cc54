/*
 * Replacement for the maker's melletec.sqlclient (not served by any registry):
 * only the members that jmtc calls, over plain JDBC.
 */
package melletec.sqlclient;

import java.util.List;

public interface ISqlExecutor {
	/** The executor whose %s SQL text a DbCommand writes. */
	ISqlExecutor getSqlParser();

	/** Runs an insert command; gives the row count. */
	int executeNonQuery(DbCommand command) throws Exception;

	/** Runs SQL text whose %s markers are the values, bound in order; gives the row count. */
	int executeNonQuery(String sql, SqlValue[] values) throws Exception;

	/** The first row as text, or null when there is none. */
	String[] find(String sql, SqlValue[] values) throws Exception;

	/** The rows of one page, each as text. */
	List<String[]> findList(String sql, SqlValue[] values, PageInfo pageInfo) throws Exception;
}
