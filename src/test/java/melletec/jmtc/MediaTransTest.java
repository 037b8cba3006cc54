/*
 * Exercises the IMediaTrans task service against a fresh in-memory H2 database for each test.
 * Tasks are created through the service, extra rows go straight into the log and result tables
 * through plain SQL, and then the tables or the service's answers are checked. The tests cover
 * task creation, state lookup, moving a logged task back to execution, and paged search across the
 * execution and log tables.
 */
package melletec.jmtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import melletec.jmtc.command.MtsTaskNew;
import melletec.sqlclient.JdbcSqlExecutor;
import melletec.sqlclient.PageInfo;

public class MediaTransTest {
	private Connection connection;
	private IMediaTrans mediaTrans;

	@Before
	public void openDatabase() throws Exception {
		// A random UUID in the database name gives each test its own empty database, and INIT runs
		// the schema script from the classpath when that database is opened.
		connection = DriverManager.getConnection("jdbc:h2:mem:" + UUID.randomUUID()
				+ ";INIT=RUNSCRIPT FROM 'classpath:mtc-schema.sql'");
		mediaTrans = MtsObjectFactory.createMediaTrans(new JdbcSqlExecutor(connection));
	}

	@After
	public void closeDatabase() throws Exception {
		connection.close();
	}

	private void sql(String text) throws Exception {
		try (Statement statement = connection.createStatement()) {
			statement.execute(text);
		}
	}

	/**
	 * Returns the first row of the query as strings in column order, or null when there is no row;
	 * SQL NULL columns come back as null.
	 */
	private String[] row(String query) throws Exception {
		try (Statement statement = connection.createStatement(); ResultSet rs = statement.executeQuery(query)) {
			if (!rs.next()) {
				return null;
			}
			String[] row = new String[rs.getMetaData().getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				row[i] = rs.getString(i + 1);
			}
			return row;
		}
	}

	/**
	 * Inserts a finished log row with fixed level 3, percent 100 and state description finished.
	 * The values are concatenated into the SQL, so they must not contain quotes.
	 */
	private void logTask(String id, String name, int type, int state, String createTime) throws Exception {
		sql("INSERT INTO MTC_TASKLOG (TASK_ID,TASK_NAME,TASK_TYPE,TASK_LEVEL,TASK_XML,TASK_STATE,TASK_PERCENT,STATE_DESC,"
				+ "CREATE_USER,CREATE_TIME) VALUES ('" + id + "','" + name + "'," + type + ",3,'<mts/>'," + state
				+ ",100,'finished','admin','" + createTime + "')");
	}

	private static Task task(String id, String name, int type) {
		Task task = new Task();
		task.setTaskId(id);
		task.setTaskName(name);
		task.setTaskType(type);
		return task;
	}

	@Test
	public void createTaskWritesAReadyRowWithItsTaskXml() throws Exception {
		// An empty id makes createTask generate one; the test expects 36 characters, the length of
		// a UUID in text form.
		Task task = task("", "news", TaskTypes.MTC_TRANSCODE_TASK);
		task.setTaskState(TaskStatus.RUNNING);
		task.setStartTime("2026-12-10 11:00:00");
		String taskId = mediaTrans.createTask(task);

		assertEquals(36, taskId.length());
		String[] row = row("SELECT TASK_STATE,TASK_NAME,START_TIME,END_TIME,TASK_XML FROM MTC_TASKEXEC WHERE TASK_ID='"
				+ taskId + "'");
		// The row is expected to hold state 1, the name, the start time and a null end time, and
		// its XML must unmarshal to the same id, name and type.
		assertEquals("1|news|2026-12-10 11:00:00|null", row[0] + "|" + row[1] + "|" + row[2] + "|" + row[3]);
		MtsTaskNew taskNew = (MtsTaskNew) MtsObjectFactory.createMtsFormat().unmarshal(row[4]);
		assertEquals(taskId, taskNew.getTask().getTaskId());
		assertEquals("news", taskNew.getTask().getTaskName());
		assertEquals(TaskTypes.MTC_TRANSCODE_TASK, taskNew.getTask().getTaskType());
	}

	@Test
	public void getTaskStatePrefersTheLogAndBringsTheResult() throws Exception {
		mediaTrans.createTask(task("t1", "running", 1));
		TaskResult running = mediaTrans.getTaskState("t1");
		assertEquals(1, running.getTaskState());
		assertEquals(0, running.getTaskPercent());
		assertNull(running.getResultInfo());

		// Once a log row exists for the same id its values win over the execution row, and the
		// result XML comes from MTC_TASKRESULT.
		logTask("t1", "done", 1, TaskStatus.SUCCESS, "2026-12-10 10:00:00");
		sql("INSERT INTO MTC_TASKRESULT (TASK_ID,RESULT_XML) VALUES ('t1','<result>ok</result>')");
		TaskResult done = mediaTrans.getTaskState("t1");
		assertEquals("200|100|finished|<result>ok</result>", done.getTaskState() + "|" + done.getTaskPercent() + "|"
				+ done.getStateDesc() + "|" + done.getResultInfo());

		// An id found in neither table must throw the fixed invalid-task message.
		try {
			mediaTrans.getTaskState("nothing");
			fail("an unknown task has a state");
		} catch (Exception expected) {
			assertEquals("无效的任务", expected.getMessage());
		}
	}

	@Test
	public void reexecTaskMovesALoggedTaskBackToExecution() throws Exception {
		logTask("t2", "failed", 1, TaskStatus.FIALURE, "2026-12-10 10:00:00");
		mediaTrans.reexecTask("t2");

		// Re-execution deletes the log row and copies the name and XML into a new execution row
		// with state 1.
		assertNull(row("SELECT TASK_ID FROM MTC_TASKLOG WHERE TASK_ID='t2'"));
		String[] row = row("SELECT TASK_NAME,TASK_STATE,TASK_XML FROM MTC_TASKEXEC WHERE TASK_ID='t2'");
		assertEquals("failed|1|<mts/>", row[0] + "|" + row[1] + "|" + row[2]);
		assertEquals(1, mediaTrans.getTaskState("t2").getTaskState());

		try {
			mediaTrans.reexecTask("nothing");
			fail("an unknown task was run again");
		} catch (Exception expected) {
			assertEquals("无效的任务", expected.getMessage());
		}
	}

	private List<String> search(String name, int type, int state, int pageIndex, int pageSize) throws Exception {
		TaskCondition condition = new TaskCondition();
		condition.setTaskName(name);
		condition.setTaskType(type);
		condition.setTaskState(state);
		List<String> ids = new ArrayList<String>();
		for (Task task : mediaTrans.searchTaskList(condition, new PageInfo(pageIndex, pageSize))) {
			ids.add(task.getTaskId());
		}
		return ids;
	}

	@Test
	public void searchTaskListFiltersAndPagesBothTables() throws Exception {
		logTask("log-old", "news evening", 200, TaskStatus.SUCCESS, "2026-12-01 10:00:00");
		logTask("log-new", "sport", 1, TaskStatus.FIALURE, "2026-12-02 10:00:00");
		mediaTrans.createTask(task("exec-news", "morning news", 200));
		mediaTrans.createTask(task("exec-copy", "copy", 1));

		// Type UNKNOW and state -1 act as no filter. Execution rows come first and log rows follow
		// newest first, so log-new comes before log-old.
		List<String> all = search(null, TaskTypes.UNKNOW, -1, 1, 10);
		assertEquals(4, all.size());
		assertEquals("[log-new, log-old]", all.subList(2, 4).toString());
		assertTrue(all.subList(0, 2).contains("exec-news") && all.subList(0, 2).contains("exec-copy"));

		// The name filter matches substrings in both tables, so morning news and news evening both
		// match news.
		assertEquals("[exec-news, log-old]", search("news", TaskTypes.UNKNOW, -1, 1, 10).toString());
		assertEquals(2, search("", TaskTypes.MTC_TRANSCODE_TASK, -1, 1, 10).size());
		assertEquals("[log-new]", search(null, TaskTypes.UNKNOW, TaskStatus.FIALURE, 1, 10).toString());
		assertEquals("[exec-copy]", search("o", 1, TaskStatus.READY, 1, 10).toString());
		// Paging spans both tables: page 2 of size 2 holds items 3 and 4, and page 2 of size 3
		// holds only item 4.
		assertEquals("[log-new, log-old]", search(null, TaskTypes.UNKNOW, -1, 2, 2).toString());
		assertEquals("[log-old]", search(null, TaskTypes.UNKNOW, -1, 2, 3).toString());

		Task found = mediaTrans.searchTaskList(new TaskCondition(), new PageInfo(2, 3)).get(0);
		assertEquals("news evening|200|200|100|finished|admin|2026-12-01 10:00:00", found.getTaskName() + "|"
				+ found.getTaskType() + "|" + found.getTaskState() + "|" + found.getTaskPercent() + "|"
				+ found.getStateDesc() + "|" + found.getCreateUser() + "|" + found.getCreateTime());
	}
}
