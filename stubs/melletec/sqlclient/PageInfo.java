/*
 * Replacement for the maker's melletec.sqlclient (not served by any registry):
 * only the members that jmtc calls, over plain JDBC.
 */
package melletec.sqlclient;

/** A page of a query's rows: pageIndex counts from 1. */
public class PageInfo {
	private final int pageIndex;
	private final int pageSize;

	public PageInfo(int pageIndex, int pageSize) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}
}
