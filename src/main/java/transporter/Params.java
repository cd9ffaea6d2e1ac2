/*
 * Builds the JSON request bodies for the web service: each static method copies its arguments into
 * a new HashMap under fixed key names, and nothing is checked, defaulted or shared between calls.
 * The map types match the @Body parameters in WebServices, and Retrofit serializes those bodies
 * with Gson, so each key becomes a JSON member name exactly as spelled. A null argument is stored
 * as a null value. The value type decides the JSON type: int arguments in an Object map go out as
 * numbers, while String maps send every value, IDs included, as strings.
 */
package transporter;

import java.util.HashMap;

public class Params {
    /**
     * Every value except db_name is an int, so getTasks(db, 5, 3, 1, 2, 0, 1) yields a body with
     * "AssignToID": 5 and "Priority": 1 as JSON numbers. The Object value type is what lets this
     * map pass to getTaskLists.
     */
    public static HashMap<String, Object> getTasks(String db_name,
                                                   int assignToID,
                                                   int createById,
                                                   int taskStatusId,
                                                   int taskTypeId,
                                                   int readId,
                                                   int priority) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("db_name", db_name);
        map.put("AssignToID", assignToID);
        map.put("CreateByID", createById);
        map.put("TaskStatusID", taskStatusId);
        map.put("TaskTypeID", taskTypeId);
        map.put("ReadID", readId);
        map.put("Priority", priority);
        return map;
    }

    /**
     * Unlike getTasks, every value here is a String, so passing "2" for priority sends "Priority":
     * "2" as a JSON string, and the caller must format IDs itself. The HashMap<String, String>
     * type matches the list element that insertMainTask takes, so several of these maps can go
     * into one List and be posted in a single call.
     */
    public static HashMap<String, String> insertTaskParams(String db_name,
                                                           String AssignToID,
                                                           String createById,
                                                           String taskStatusId,
                                                           String taskTypeId,
                                                           String taskDetails,
                                                           String priority,
                                                           String parentTaskId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("db_name", db_name);
        map.put("AssignToID", AssignToID);
        map.put("CreateByID", createById);
        map.put("TaskStatusID", taskStatusId);
        map.put("TaskTypeID", taskTypeId);
        map.put("TaskDetails", taskDetails);
        map.put("Priority", priority);
        map.put("ParentTaskId", parentTaskId);
        return map;
    }

    /**
     * Two-entry String body whose type matches getTaskSub; the task id travels as a string under
     * "TaskID".
     */
    public static HashMap<String, String> getSubTasks(String db_name,
                                                      String taskID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("db_name", db_name);
        map.put("TaskID", taskID);
        return map;
    }

    /**
     * The task key here is "TaskId" with a lowercase d, unlike "TaskID" in getSubTasks; keys go
     * out verbatim, so that casing is what the service receives. The Object map type matches the
     * list element of insertTaskSub.
     */
    public static HashMap<String, Object> getInsertTaskSub(String db_name,
                                                           int taskStatusId,
                                                           String taskId,
                                                           String detail,
                                                           int entryById) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("db_name", db_name);
        map.put("TaskId", taskId);
        map.put("TaskStatusID", taskStatusId);
        map.put("Details", detail);
        map.put("EntryByID", entryById);
        return map;
    }

    /**
     * The event id is stored as an Integer and goes out as a JSON number, while the mobile number
     * stays a string, so leading zeros or a plus sign are kept.
     */
    public static HashMap<String, Object> getMobileVerification(String db_name,
                                                                int eventId,
                                                                String mobileNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("db_name", db_name);
        map.put("Mobile", mobileNo);
        map.put("EventID", eventId);
        return map;
    }

    /**
     * Entries are put in a different order from the parameters. This has no effect, because
     * HashMap iteration order, and so JSON member order, does not follow put order. Latitude and
     * longitude go out as the strings given, under "Lat" and "Long", and the three IDs go out as
     * numbers.
     */
    public static HashMap<String, Object> insertEventParam(String db_name,
                                                           int staffId,
                                                           int eventRouteId,
                                                           int eventPartyId,
                                                           String eventDate,
                                                           String eventName,
                                                           String eventDetails,
                                                           String eventGift,
                                                           String eventRemark,
                                                           String lat,
                                                           String lng,
                                                           String address,
                                                           String nextEventDate) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("db_name", db_name);
        map.put("EventDate", eventDate);
        map.put("EventName", eventName);
        map.put("EventDetails", eventDetails);
        map.put("Gift", eventGift);
        map.put("Remark", eventRemark);
        map.put("RouteID", eventRouteId);
        map.put("PartyID", eventPartyId);
        map.put("StaffID", staffId);
        map.put("Lat", lat);
        map.put("Long", lng);
        map.put("Address", address);
        map.put("NextEventDate", nextEventDate);
        return map;
    }

    /**
     * Uses the underscored keys "Top_Records" and "Staff_ID", unlike the "StaffID" key that
     * insertEventParam sends; a topRecords of 20 becomes the number 20 in the body.
     */
    public static HashMap<String, Object> getEventListParams(String db_name,
                                                             int staffId,
                                                             int topRecords) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("db_name", db_name);
        map.put("Top_Records", topRecords);
        map.put("Staff_ID", staffId);
        return map;
    }

    /**
     * Same shape as getEventListParams, with the mobile number, kept as a string, in place of the
     * staff id.
     */
    public static HashMap<String, Object> getEventByMobileParams(String dbName,
                                                                 String mobileNo,
                                                                 int topRecords) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("db_name", dbName);
        map.put("Top_Records", topRecords);
        map.put("Mobile", mobileNo);
        return map;
    }
}
