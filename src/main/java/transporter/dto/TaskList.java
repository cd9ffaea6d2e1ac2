/*
 * Represents one task row from the getTask reply, filled by Gson from JSON members whose names
 * must equal the field names exactly, capitals included. Each ID field sits beside a display
 * string, such as AssignTo with AssignToID or TaskStatus with TaskStatusID, and the two are stored
 * independently. A missing member leaves an int at 0 and a string null. The class implements
 * Serializable, so a whole row can be passed through Java serialization.
 */
package transporter.dto;

import java.io.Serializable;

public class TaskList implements Serializable {
    private String AssignTo;
    private int AssignToID;
    private String CreateBy;
    private int CreateByID;
    private String CreateDateTime;
    /**
     * Details, EntryBy, EntryByID and EntryDateTime have the same names as TaskDetailDTO's fields,
     * so one JSON entry shape can fill either class.
     */
    private String Details;
    private String EntryBy;
    private int EntryByID;
    private String EntryDateTime;
    /**
     * ParentTaskId and the other int fields read 0 when the member is absent, so 0 cannot be told
     * apart from a real zero; insertTaskParams sends the same key with a string value.
     */
    private int ParentTaskId;
    /**
     * Priority is read here as an int, although insertTaskParams sends it as a string, so the two
     * directions use different JSON types for the same key.
     */
    private int Priority;
    /**
     * ReadID uses the same key name as the ReadID number that getTasks puts in its request body.
     */
    private int ReadID;
    private String TaskDetails;
    private int TaskId;
    private String TaskStatus;
    private int TaskStatusID;
    private String TaskType;
    private int TaskTypeID;

    public int getReadID() {
        return ReadID;
    }

    public void setReadID(int readID) {
        ReadID = readID;
    }

    public String getAssignTo() {
        return AssignTo;
    }

    public void setAssignTo(String assignTo) {
        AssignTo = assignTo;
    }

    public int getAssignToID() {
        return AssignToID;
    }

    public void setAssignToID(int assignToID) {
        AssignToID = assignToID;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public int getCreateByID() {
        return CreateByID;
    }

    public void setCreateByID(int createByID) {
        CreateByID = createByID;
    }

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        CreateDateTime = createDateTime;
    }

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

    public int getParentTaskId() {
        return ParentTaskId;
    }

    public void setParentTaskId(int parentTaskId) {
        ParentTaskId = parentTaskId;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public String getTaskDetails() {
        return TaskDetails;
    }

    public void setTaskDetails(String taskDetails) {
        TaskDetails = taskDetails;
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

    public String getTaskType() {
        return TaskType;
    }

    public void setTaskType(String taskType) {
        TaskType = taskType;
    }

    public int getTaskTypeID() {
        return TaskTypeID;
    }

    public void setTaskTypeID(int taskTypeID) {
        TaskTypeID = taskTypeID;
    }
}
