/*
 * Replacement for the maker's melletec.logger (not served by any registry):
 * hands the log on to java.util.logging.
 */
package melletec.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogManager {
	public static ILog getLogger(String name) {
		final Logger logger = Logger.getLogger(name);
		return new ILog() {
			public void debug(String message) {
				logger.fine(message);
			}

			public void error(String message, Throwable t) {
				logger.log(Level.SEVERE, message, t);
			}
		};
	}
}
