/*
 * Serializable holder for an import request made of two string values and a list of file entries,
 * filled and read only through its accessors.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

public class PutInDataBean implements Serializable {
    private String tableProjectImport;
    private String tableInter;
    private List<String> prepareFiles;

    public String getTableProjectImport() {
        return tableProjectImport;
    }

    public void setTableProjectImport(String tableProjectImport) {
        this.tableProjectImport = tableProjectImport;
    }

    public String getTableInter() {
        return tableInter;
    }

    public void setTableInter(String tableInter) {
        this.tableInter = tableInter;
    }

    public List<String> getPrepareFiles() {
        return prepareFiles;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getPrepareFiles.
     */
    public void setPrepareFiles(List<String> prepareFiles) {
        this.prepareFiles = prepareFiles;
    }
}
