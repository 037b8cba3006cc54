package melletec.jmtc;

import java.util.HashMap;
import java.util.Map;

public class MapReduceTypes
{

    private static Map<Integer, Integer> taskMapTypes = new HashMap<Integer, Integer>();

    private static Map<Integer, Integer> taskReduceTypes = new HashMap<Integer, Integer>();

    static
    {
        taskMapTypes.put(1, 1);
        taskMapTypes.put(200, 200);

        taskReduceTypes.put(200, 201);
    }

    public static int getMapType(int taskType)
    {
        if (taskMapTypes.containsKey(taskType))
        {
            return taskMapTypes.get(taskType);
        }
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
