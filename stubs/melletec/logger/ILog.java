/*
 * Replacement for the maker's melletec.logger (not served by any registry):
 * only the members that jmtc calls.
 */
package melletec.logger;

public interface ILog {
	void debug(String message);

	void error(String message, Throwable t);
}
