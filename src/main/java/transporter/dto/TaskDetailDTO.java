/*
 * Holds one entry of a task's history as Gson parses it from the getTaskSub reply, matching each
 * JSON member to the field with exactly the same name; absent members leave ints at 0 and strings
 * null.
 */
package transporter.dto;

public class TaskDetailDTO {
    private String Details;
    private String EntryBy;
    private int EntryByID;
    private String EntryDateTime;
    private int ID;
    private int TaskId;
    private String TaskStatus;
    /**
     * TaskStatusID arrives as a number and TaskStatus as text; they are stored independently, and
     * nothing here keeps them consistent.
     */
    private int TaskStatusID;
    /**
     * Typed Object, so Gson keeps a JSON string as a String, a number as a Double and null as
     * null; callers must check the type before casting.
     */
    private Object db_name;

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public String getEntryBy() {
        return EntryBy;
    }

    public void setEntryBy(String entryBy) {
        EntryBy = entryBy;
    }

    public int getEntryByID() {
        return EntryByID;
    }

    public void setEntryByID(int entryByID) {
        EntryByID = entryByID;
    }

    public String getEntryDateTime() {
        return EntryDateTime;
    }

    public void setEntryDateTime(String entryDateTime) {
        EntryDateTime = entryDateTime;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getTaskId() {
        return TaskId;
    }

    public void setTaskId(int taskId) {
        TaskId = taskId;
    }

    public String getTaskStatus() {
        return TaskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        TaskStatus = taskStatus;
    }

    public int getTaskStatusID() {
        return TaskStatusID;
    }

    public void setTaskStatusID(int taskStatusID) {
        TaskStatusID = taskStatusID;
    }

    public Object getDb_name() {
        return db_name;
    }

    public void setDb_name(Object db_name) {
        this.db_name = db_name;
    }
}
