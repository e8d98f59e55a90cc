/*
 * The single field, record, is the whole entity; the no-arg constructor leaves it null, and the
 * DAO then binds no key.
 */
package com.welrabex.freegame.stream.database.local.bean;

/**
 * greenDAO entity of one search term; the term itself is the key.
 */
public class SearchRecord {

    private String record;

    public SearchRecord() {
    }

    public SearchRecord(String record) {
        this.record = record;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
