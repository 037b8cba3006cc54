/*
 * Gives a name to an ArrayList of Task values without adding any fields or behavior.
 */
package melletec.jmtc.util;

import java.util.ArrayList;

import melletec.jmtc.Task;

public class TaskList extends ArrayList<Task> {
	private static final long serialVersionUID = 1L;
}
