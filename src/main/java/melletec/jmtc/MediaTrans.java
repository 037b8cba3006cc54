/*
 * Stores, re-runs, queries and searches tasks in a SQL database through the ISqlExecutor supplied
 * at construction. Live tasks sit in MTC_TASKEXEC and finished ones in MTC_TASKLOG. createTask
 * inserts a new row into the exec table. reexecTask moves a row from the log table back into the
 * exec table. getTaskState checks the log table before the exec table and reads MTC_TASKRESULT for
 * successful tasks. searchTaskList queries the union of both tables with optional filters and
 * paging.
 */
package melletec.jmtc;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import melletec.jmtc.command.MtsTaskNew;
import melletec.sqlclient.DbCommand;
import melletec.sqlclient.DbCommandType;
import melletec.sqlclient.ISqlExecutor;
import melletec.sqlclient.PageInfo;
import melletec.sqlclient.SqlParamType;
import melletec.sqlclient.SqlValue;
import melletec.util.StringUtil;

public class MediaTrans implements IMediaTrans {

	/**
	 * Every method in this class runs its SQL through this executor; createTask also uses it to
	 * obtain the SQL parser for DbCommand.
	 */
	protected ISqlExecutor sqlExecutor;

	public MediaTrans(ISqlExecutor mtcDal) {
		this.sqlExecutor = mtcDal;
	}

	/**
	 * Fills in defaults on the passed task, so the caller's object is changed. It then inserts one
	 * MTC_TASKEXEC row and returns the task id, which may have just been generated.
	 */
	public String createTask(Task task) throws Exception {
		if (StringUtil.isNullOrEmpty(task.getTaskId())) {
			task.setTaskId(UUID.randomUUID().toString());
		}
		// Any state other than RELY, READY or WAITING is reset to READY. For example, a task
		// arriving with SUCCESS is stored as READY.
		if (task.getTaskState() != TaskStatus.RELY && task.getTaskState() != TaskStatus.READY
				&& task.getTaskState() != TaskStatus.WAITING) {
			task.setTaskState(TaskStatus.READY);
		}
		// The XML is built only after the id and state are settled, so the MtsTaskNew marshaller
		// reads the final values; XML the caller already supplied is kept unchanged.
		if (StringUtil.isNullOrEmpty(task.getTaskXml())) {
			MtsTaskNew newCmd = new MtsTaskNew();
			newCmd.setTask(task);
			task.setTaskXml(MtsObjectFactory.createMtsFormat().marshal(newCmd));
		}
		try {
			DbCommand cmd = new DbCommand(sqlExecutor.getSqlParser(), DbCommandType.InsertCommand);
			cmd.setTableName("MTC_TASKEXEC");
			cmd.addField("TASK_ID", task.getTaskId());
			// An empty parent id is stored as SQL null rather than as an empty string.
			cmd.addField("PARENT_ID", StringUtil.isNullOrEmpty(task.getParentId()) ? null : task.getParentId());
			cmd.addField("PREV_TASKID", task.getPrevTaskId());
			cmd.addField("APP_OBJSOURCE", task.getAppObjSource());
			cmd.addField("APP_OBJTYPE", task.getAppObjType());
			cmd.addField("APP_OBJID", task.getAppObjId());
			cmd.addField("TASK_NAME", task.getTaskName());
			cmd.addField("TASK_TYPE", task.getTaskType());
			cmd.addField("TASK_GROUP", task.getTaskGroup());
			cmd.addField("SUB_TYPE", task.getSubType());
			cmd.addField("TASK_LEVEL", task.getTaskLevel());
			cmd.addField("EXEC_MODE", task.getExecMode());
			cmd.addField("TASK_XML", task.getTaskXml(), SqlParamType.Text);
			cmd.addField("TASK_STATE", task.getTaskState());
			// Progress always starts at 0 and the creation time is the insert time; the task's own
			// percent and create time are ignored.
			cmd.addField("TASK_PERCENT", 0);
			cmd.addField("TASK_ACTOR", task.getTaskActor());
			cmd.addField("TASK_WORKER", task.getTaskWorker());
			cmd.addField("NOTIFY_URL", task.getTaskNotifyURL());
			cmd.addField("NOTIFY_TYPE", task.getTaskNotifyType());
			cmd.addField("CREATE_USER", task.getCreateUser());
			cmd.addField("CREATE_TIME", new Date());
			cmd.addField("START_TIME", task.getStartTime(), SqlParamType.DateTime);
			cmd.addField("END_TIME", task.getEndTime(), SqlParamType.DateTime);
			sqlExecutor.executeNonQuery(cmd);
		} catch (Exception e) {
			throw e;
		}

		return task.getTaskId();
	}

	/**
	 * Copies the task's MTC_TASKLOG row into MTC_TASKEXEC as READY with a fresh create time. The
	 * log row is deleted only after the insert reports rows, so a failed insert leaves the log
	 * intact. Columns not listed in the INSERT, such as PARENT_ID, PREV_TASKID, TASK_GROUP,
	 * TASK_PERCENT and the actor and worker fields, are left to the table defaults.
	 */
	public void reexecTask(String taskId) throws Exception {
		int count = sqlExecutor
				.executeNonQuery(
						"INSERT INTO MTC_TASKEXEC (TASK_ID,APP_OBJSOURCE,APP_OBJTYPE,APP_OBJID,TASK_NAME,TASK_TYPE,SUB_TYPE,TASK_LEVEL,EXEC_MODE,TASK_XML,TASK_STATE,NOTIFY_URL,NOTIFY_TYPE,CREATE_USER,CREATE_TIME) SELECT TASK_ID,APP_OBJSOURCE,APP_OBJTYPE,APP_OBJID,TASK_NAME,TASK_TYPE,SUB_TYPE,TASK_LEVEL,EXEC_MODE,TASK_XML,%s,NOTIFY_URL,NOTIFY_TYPE,CREATE_USER,%s FROM MTC_TASKLOG WHERE TASK_ID=%s",
						new SqlValue[] { new SqlValue(TaskStatus.READY), new SqlValue(new Date()),
								new SqlValue(taskId) });

		// A count of 0 means no log row had this id. That also covers a task that is still in the
		// exec table, and in that case an exception is thrown.
		if (count > 0) {
			sqlExecutor.executeNonQuery("DELETE FROM MTC_TASKLOG WHERE TASK_ID=%s", new SqlValue[] { new SqlValue(taskId) });
		} else {
			throw new Exception("无效的任务");
		}
	}

	/**
	 * The log table is read first, so a finished task reports its final state even if a row with
	 * the same id also exists in the exec table.
	 */
	public TaskResult getTaskState(String taskId) throws Exception {
		String[] stateItem = sqlExecutor.find("SELECT TASK_STATE,TASK_PERCENT,STATE_DESC FROM MTC_TASKLOG WHERE TASK_ID=%s", new SqlValue[] { new SqlValue(taskId) });
		if (stateItem == null) {
			stateItem = sqlExecutor.find("SELECT TASK_STATE,TASK_PERCENT,STATE_DESC FROM MTC_TASKEXEC WHERE TASK_ID=%s", new SqlValue[] { new SqlValue(taskId) });
		}
		TaskResult result = new TaskResult();
		if (stateItem != null) {
			// The three columns arrive as strings in SELECT order: state, percent and description.
			result.setTaskState(Integer.parseInt(stateItem[0]));
			result.setTaskPercent(Integer.parseInt(stateItem[1]));
			result.setStateDesc(stateItem[2]);
			// Result XML is fetched only for SUCCESS; in any other state, or when no result row
			// exists, resultInfo stays unset.
			if (result.getTaskState() == TaskStatus.SUCCESS) {
				String[] resultItem = sqlExecutor.find("SELECT RESULT_XML FROM MTC_TASKRESULT WHERE TASK_ID=%s", new SqlValue[] { new SqlValue(taskId) });
				if (resultItem != null) {
					result.setResultInfo(resultItem[0]);
				}
			}
		} else {
			throw new Exception("无效的任务");
		}
		return result;
	}

	/**
	 * Builds the WHERE clause filter by filter, adding one SqlValue per %s marker in the same
	 * order.
	 */
	public List<Task> searchTaskList(TaskCondition taskCondition, PageInfo pageInfo) throws Exception {
		List<Task> taskList = new ArrayList<Task>();
		String columns = "TASK_ID,TASK_NAME,TASK_TYPE,TASK_STATE,TASK_PERCENT,STATE_DESC,CREATE_USER,CREATE_TIME";
		// "WHERE 1=1" lets every optional filter start with " AND" without tracking whether it is
		// the first one.
		StringBuilder sql = new StringBuilder("SELECT * FROM (SELECT " + columns + " FROM MTC_TASKEXEC UNION ALL SELECT "
				+ columns + " FROM MTC_TASKLOG) T WHERE 1=1");
		List<SqlValue> values = new ArrayList<SqlValue>();
		if (!StringUtil.isNullOrEmpty(taskCondition.getTaskName())) {
			// Example: name "abc" with state 2 appends " AND TASK_NAME LIKE %s AND TASK_STATE=%s"
			// with values "%abc%" and 2. That matches any name containing abc.
			sql.append(" AND TASK_NAME LIKE %s");
			values.add(new SqlValue("%" + taskCondition.getTaskName() + "%"));
		}
		// TaskTypes.UNKNOW for the type, or -1 for the state, switches that filter off.
		if (taskCondition.getTaskType() != TaskTypes.UNKNOW) {
			sql.append(" AND TASK_TYPE=%s");
			values.add(new SqlValue(taskCondition.getTaskType()));
		}
		if (taskCondition.getTaskState() != -1) {
			sql.append(" AND TASK_STATE=%s");
			values.add(new SqlValue(taskCondition.getTaskState()));
		}
		sql.append(" ORDER BY CREATE_TIME DESC");
		// Paging is applied by the executor from pageInfo. Each row's cells follow the order of
		// the columns string above, which is why fixed indexes 0 to 7 are used.
		for (String[] row : sqlExecutor.findList(sql.toString(), values.toArray(new SqlValue[0]), pageInfo)) {
			Task task = new Task();
			task.setTaskId(row[0]);
			task.setTaskName(row[1]);
			task.setTaskType(Integer.parseInt(row[2]));
			task.setTaskState(Integer.parseInt(row[3]));
			task.setTaskPercent(Integer.parseInt(row[4]));
			task.setStateDesc(row[5]);
			task.setCreateUser(row[6]);
			task.setCreateTime(row[7]);
			taskList.add(task);
		}
		return taskList;
	}

}
