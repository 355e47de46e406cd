/*
 * A greenDAO entity with one row per stored key, holding a string value under it.
 */
package com.zenvinia.apptool.db.entitys;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One key-value row of SessionStorage.
 */
@Entity
public class Session {
    /**
     * key is the primary key, so the table holds at most one row for any key.
     */
    @Id
    private String key;
    private String value;

    public Session(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public Session() {
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
