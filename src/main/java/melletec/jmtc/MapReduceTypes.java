/*
 * Translates a task type into its map-phase and reduce-phase task types through two static lookup
 * tables filled once at class load, returning 0 for any type a table does not list.
 */
package melletec.jmtc;

import java.util.HashMap;
import java.util.Map;

public class MapReduceTypes
{

    private static Map<Integer, Integer> taskMapTypes = new HashMap<Integer, Integer>();

    private static Map<Integer, Integer> taskReduceTypes = new HashMap<Integer, Integer>();

    /**
     * Disk-transfer and transcode tasks map to themselves, and only transcode has a reduce step,
     * which becomes a compile task.
     */
    static
    {
        taskMapTypes.put(TaskTypes.MTC_DISK_TRRNSFER_TASK, TaskTypes.MTC_DISK_TRRNSFER_TASK);
        taskMapTypes.put(TaskTypes.MTC_TRANSCODE_TASK, TaskTypes.MTC_TRANSCODE_TASK);

        taskReduceTypes.put(TaskTypes.MTC_TRANSCODE_TASK, TaskTypes.MTC_COMPILE_TASK);
    }

    public static int getMapType(int taskType)
    {
        if (taskMapTypes.containsKey(taskType))
        {
            return taskMapTypes.get(taskType);
        }
        // Example: getMapType(MTC_COMPILE_TASK) finds no entry and returns 0, so 0 means the type
        // has no map step.
        return 0;
    }

    public static int getReduceType(int taskType)
    {
        if (taskReduceTypes.containsKey(taskType))
        {
            return taskReduceTypes.get(taskType);
        }
        return 0;
    }
}
