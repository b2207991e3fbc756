/*
 * Extends RecordTypeVO with a count, an optional single record id, three permission flags and a
 * separate RecordTypeVO reference, each with accessors and a static descriptor. The class is a
 * record type view through inheritance and also holds another type view in the type field. The two
 * are independent, and nothing here copies one into the other. Primitive fields start at 0 or
 * false, while singleRecordId and type start at null.
 */
package org.alnovel.model.users.recordtypes;

import org.alnovel.model.BasicProperty;

/**
 * A view of record type count
 */
public class RecordTypeCountVO extends RecordTypeVO {

    private static final long serialVersionUID = -293603592L;

    public static final BasicProperty<Integer, RecordTypeCountVO> COUNT = new BasicProperty<>(RecordTypeCountVO.class, "count", Integer.class, RecordTypeCountVO::getCount, RecordTypeCountVO::setCount);
    public static final BasicProperty<Long, RecordTypeCountVO> SINGLE_RECORD_ID = new BasicProperty<>(RecordTypeCountVO.class, "singleRecordId", Long.class, RecordTypeCountVO::getSingleRecordId, RecordTypeCountVO::setSingleRecordId);
    /**
     * The Boolean descriptors wrap boolean accessors, so a null written through them fails with
     * NullPointerException when unboxed.
     */
    public static final BasicProperty<Boolean, RecordTypeCountVO> CAN_CREATE_NEW = new BasicProperty<>(RecordTypeCountVO.class, "canCreateNew", Boolean.class, RecordTypeCountVO::isCanCreateNew, RecordTypeCountVO::setCanCreateNew);
    public static final BasicProperty<Boolean, RecordTypeCountVO> CAN_EDIT = new BasicProperty<>(RecordTypeCountVO.class, "canEdit", Boolean.class, RecordTypeCountVO::isCanEdit, RecordTypeCountVO::setCanEdit);
    public static final BasicProperty<Boolean, RecordTypeCountVO> CAN_REMOVE = new BasicProperty<>(RecordTypeCountVO.class, "canRemove", Boolean.class, RecordTypeCountVO::isCanRemove, RecordTypeCountVO::setCanRemove);
    public static final BasicProperty<RecordTypeVO, RecordTypeCountVO> TYPE = new BasicProperty<>(RecordTypeCountVO.class, "type", RecordTypeVO.class, RecordTypeCountVO::getType, RecordTypeCountVO::setType);

    /**
     * An int, so it cannot hold a count above Integer.MAX_VALUE; it reads 0 until set.
     */
    private int count;
    /**
     * A wrapper Long, so unlike the primitive fields it can hold null.
     */
    private Long singleRecordId;
    private boolean canCreateNew;
    private boolean canEdit;
    private boolean canRemove;
    private RecordTypeVO type;

    public boolean isCanCreateNew() {
        return canCreateNew;
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(final boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isCanRemove() {
        return canRemove;
    }

    public void setCanRemove(final boolean canRemove) {
        this.canRemove = canRemove;
    }

    public int getCount() {
        return count;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public Long getSingleRecordId() {
        return singleRecordId;
    }

    public void setSingleRecordId(final Long singleRecordId) {
        this.singleRecordId = singleRecordId;
    }

    public RecordTypeVO getType() {
        return type;
    }

    public void setType(final RecordTypeVO type) {
        this.type = type;
    }

}
