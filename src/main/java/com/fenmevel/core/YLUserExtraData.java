/*
 * Collects the role details the game reports at each stage, held as plain fields behind setters.
 * Some values are stored as ints but read back as text: the level and creation-time getters
 * convert with String.valueOf. The guild, profession, power and money fields have setters only, so
 * this class stores them without exposing them.
 */
package com.fenmevel.core;

/**
 * Role data the game reports. dataType: 1 enter server, 2 create role, 3 enter game, 4 level up,
 * 5 exit game.
 */
public class YLUserExtraData {
    /**
     * Unchecked: a value outside the documented codes is stored as is.
     */
    private int dataType;
    /**
     * Stored independently of roleID; nothing here ties the two together.
     */
    private String uid;
    private String serverID;
    private String serverName;
    private String roleName;
    private String roleID;
    private int roleLevel;
    /**
     * Stored as an int; getRoleCreateTime turns, for example, 0 into "0" and 42 into "42".
     */
    private int roleCreateTime;
    /**
     * An int here, while YLPayParams keeps vip as a String.
     */
    private int vip;
    /**
     * Free text; no set of values is enforced.
     */
    private String gender;
    /**
     * Text, not a number, so no arithmetic or range check is applied.
     */
    private String moneyNum;
    private String guildId;
    private String guildName;
    private String guildLevel;
    private String guildLeader;
    private int power;
    private int professionid;
    private String profession;
    private int professionroleid;
    private String professionrolename;
    private int guildroleid;
    private String guildrolename;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    /**
     * Converts on each call, so the result follows the latest setRoleLevel; for example, level 35
     * gives "35" and a level never set gives "0".
     */
    public String getRoleLevel() {
        return String.valueOf(roleLevel);
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    /**
     * Formats the stored int the same way, with no date conversion.
     */
    public String getRoleCreateTime() {
        return String.valueOf(roleCreateTime);
    }

    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setGuildLevel(String guildLevel) {
        this.guildLevel = guildLevel;
    }

    public void setGuildLeader(String guildLeader) {
        this.guildLeader = guildLeader;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setProfessionid(int professionid) {
        this.professionid = professionid;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProfessionroleid(int professionroleid) {
        this.professionroleid = professionroleid;
    }

    public void setProfessionrolename(String professionrolename) {
        this.professionrolename = professionrolename;
    }

    public void setGuildroleid(int guildroleid) {
        this.guildroleid = guildroleid;
    }

    public void setGuildrolename(String guildrolename) {
        this.guildrolename = guildrolename;
    }
}
