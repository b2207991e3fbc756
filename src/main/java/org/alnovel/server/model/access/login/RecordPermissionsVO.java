/*
 * Ties one RecordTypeVO to create, update and remove flags and an optional singleId; the flags are
 * primitives that start false, while type and singleId start null.
 */
package org.alnovel.server.model.access.login;

import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Permissions over the records of one type
 */
public class RecordPermissionsVO {

    private RecordTypeVO type;
    private boolean create;
    private boolean update;
    private boolean remove;
    /**
     * A boxed Long, so null is kept apart from any id; unboxing it to long while it is null throws
     * NullPointerException.
     */
    private Long singleId;

    public RecordTypeVO getType() {
        return type;
    }

    public void setType(final RecordTypeVO type) {
        this.type = type;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(final boolean create) {
        this.create = create;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(final boolean update) {
        this.update = update;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(final boolean remove) {
        this.remove = remove;
    }

    public Long getSingleId() {
        return singleId;
    }

    public void setSingleId(final Long singleId) {
        this.singleId = singleId;
    }
}
