/*
 * Describes what may be done with the records of one type: four nullable action flags and two
 * String fields. Instances are collected in the per-area lists of RecordsPermissions.
 */
package org.alnovel.server.rest.model;

/**
 * Permissions over the records of a type
 */
public class RecordPermissions implements RestModel {

    /**
     * The record type this entry applies to; nothing prevents two entries in one list naming the
     * same type.
     */
    private RecordType type;
    /**
     * Create, edit, update and remove are separate flags, each null until set; this class does not
     * derive one from another.
     */
    private Boolean create;
    private Boolean edit;
    private Boolean update;
    private Boolean remove;
    /**
     * singleRecordId and singleId are independent strings, set and read separately with no link
     * between them here.
     */
    private String singleRecordId;
    private String singleId;

    public RecordType getType() {
        return type;
    }

    public void setType(final RecordType type) {
        this.type = type;
    }

    public Boolean getCreate() {
        return create;
    }

    public void setCreate(final Boolean create) {
        this.create = create;
    }

    public Boolean getEdit() {
        return edit;
    }

    public void setEdit(final Boolean edit) {
        this.edit = edit;
    }

    public Boolean getUpdate() {
        return update;
    }

    public void setUpdate(final Boolean update) {
        this.update = update;
    }

    public Boolean getRemove() {
        return remove;
    }

    public void setRemove(final Boolean remove) {
        this.remove = remove;
    }

    public String getSingleRecordId() {
        return singleRecordId;
    }

    public void setSingleRecordId(final String singleRecordId) {
        this.singleRecordId = singleRecordId;
    }

    public String getSingleId() {
        return singleId;
    }

    public void setSingleId(final String singleId) {
        this.singleId = singleId;
    }
}
