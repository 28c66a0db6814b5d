/*
 * Holds a row as two public fields; the accessors only read and write label, and storing or
 * loading goes through what BaseModel provides.
 */
package com.belmero.yuzhiconnect.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * DBFlow model of one remembered device-search keyword (table SearchLabel, see
 * app.database.SearchLabelTable); id is assigned by the database on insert.
 */
public class SearchLabel extends BaseModel {
    public long id;
    public String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
