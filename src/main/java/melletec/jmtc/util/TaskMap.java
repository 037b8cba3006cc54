/*
 * Gives a name to a ConcurrentHashMap from String keys to Task values; like its parent, it rejects
 * null keys and values.
 */
package melletec.jmtc.util;

import java.util.concurrent.ConcurrentHashMap;

import melletec.jmtc.Task;

public class TaskMap extends ConcurrentHashMap<String, Task> {
	private static final long serialVersionUID = 1L;
}
