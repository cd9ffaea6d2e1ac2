/*
 * Holds one point record with two double coordinates, three date or time Strings, a name, a String
 * DbName and an int AgentId, all behind plain getter and setter pairs. The setters store what they
 * get with no range or format checks, so latitude and longitude can hold any double, including
 * out-of-range values.
 */
package com.galretra.GetterSetter;

public class RouteModel {

    /**
     * Both coordinates default to 0.0, so a point that was never set reads as 0.0, 0.0 and looks
     * the same as a real location there.
     */
    private double Longi;
    private double Lat;
    /**
     * DateTime, Date1 and Date2 are Strings with no parsing, so ordering or range checks between
     * them are left to the caller.
     */
    private String DateTime;
    private String Name;
    private String Date1;
    private String Date2;
    private String DbName;

    private int AgentId;

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDate1() {
        return Date1;
    }

    public void setDate1(String date1) {
        Date1 = date1;
    }

    public String getDate2() {
        return Date2;
    }

    public void setDate2(String date2) {
        Date2 = date2;
    }

    public String getDbName() {
        return DbName;
    }

    public void setDbName(String dbName) {
        DbName = dbName;
    }

    public int getAgentId() {
        return AgentId;
    }

    public void setAgentId(int agentId) {
        AgentId = agentId;
    }

    public double getLongi() {
        return Longi;
    }

    public void setLongi(double longi) {
        Longi = longi;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }
}
