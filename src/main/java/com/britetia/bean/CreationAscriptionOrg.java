/*
 * Names one organisation by id and name, with an optional int mapId and dictValue. The
 * constructors fill progressively more of id, orgName and mapId. None of them sets dictValue,
 * which stays 0 until setDictValue.
 */
package com.britetia.bean;

public class CreationAscriptionOrg {
    private int dictValue;
    private String id;
    private int mapId;
    private String orgName;

    public CreationAscriptionOrg() {
    }

    public CreationAscriptionOrg(String id) {
        this.id = id;
    }

    public CreationAscriptionOrg(String id, String orgName) {
        this.id = id;
        this.orgName = orgName;
    }

    /**
     * The only way to give mapId a value, since the field has no setter; the shorter constructors
     * leave it at 0.
     */
    public CreationAscriptionOrg(String id, String orgName, int mapId) {
        this.id = id;
        this.orgName = orgName;
        this.mapId = mapId;
    }

    public int getDictValue() {
        return dictValue;
    }

    public void setDictValue(int dictValue) {
        this.dictValue = dictValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMapId() {
        return mapId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
