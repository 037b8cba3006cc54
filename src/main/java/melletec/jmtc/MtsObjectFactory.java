/*
 * Static factory: each call returns a new MtsFormat or MediaTrans behind its interface.
 */
package melletec.jmtc;

import melletec.sqlclient.ISqlExecutor;

public class MtsObjectFactory {
	public static IMtsFormat createMtsFormat() {
		return new MtsFormat();
	}

	public static IMediaTrans createMediaTrans(ISqlExecutor sqlExecutor) {
		return new MediaTrans(sqlExecutor);
	}
}
