/*
 * Holds one record of six private values, four ints and two Strings, each reached only through its
 * own getter and setter pair. Nothing is validated or derived, and until set the ints read 0 and
 * the Strings read null, so a caller cannot tell an unset field from a real zero.
 */
package com.galretra.GetterSetter;

public class AgentModel {
    private int AgentID;
    private int GroupID;
    private int RegStatusID;
    private String Name;
    private String RegStatus;
    private int MemRegId;

    public int getAgentID() {
        return AgentID;
    }

    public void setAgentID(int agentID) {
        AgentID = agentID;
    }

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int groupID) {
        GroupID = groupID;
    }

    public int getRegStatusID() {
        return RegStatusID;
    }

    public void setRegStatusID(int regStatusID) {
        RegStatusID = regStatusID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRegStatus() {
        return RegStatus;
    }

    public void setRegStatus(String regStatus) {
        RegStatus = regStatus;
    }

    public int getMemRegId() {
        return MemRegId;
    }

    public void setMemRegId(int memRegId) {
        MemRegId = memRegId;
    }
}
