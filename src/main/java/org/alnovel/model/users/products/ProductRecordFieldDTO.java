/*
 * Stores one saved setting for a custom field of a record type: it links a RecordTypeVO and a
 * CustomFieldVO with four boolean flags, view, create, edit and remove. The class is concrete and
 * is also extended by ProductMyRecordFieldDTO, which adds an enabled flag. Changes to these fields
 * or descriptors therefore carry over to that subclass.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * The data of product record field that is saved
 */
public class ProductRecordFieldDTO extends EntityDTO {

    /**
     * Serialization id for this class level; a subclass instance's stored form also records it, so
     * changing it breaks reading those too.
     */
    private static final long serialVersionUID = -316261450L;

    /**
     * Object-valued descriptors; the record type and custom field stay null until set, so readers
     * may find either missing.
     */
    public static final BasicProperty<RecordTypeVO, ProductRecordFieldDTO> RECORD_TYPE = new BasicProperty<>(ProductRecordFieldDTO.class, "recordType", RecordTypeVO.class, ProductRecordFieldDTO::getRecordType, ProductRecordFieldDTO::setRecordType);
    public static final BasicProperty<CustomFieldVO, ProductRecordFieldDTO> CUSTOM_FIELD = new BasicProperty<>(ProductRecordFieldDTO.class, "customField", CustomFieldVO.class, ProductRecordFieldDTO::getCustomField, ProductRecordFieldDTO::setCustomField);
    /**
     * The flag descriptors are declared Boolean while the accessors use primitive boolean, so
     * values are boxed on read and a null write fails on unboxing.
     */
    public static final BasicProperty<Boolean, ProductRecordFieldDTO> VIEW = new BasicProperty<>(ProductRecordFieldDTO.class, "view", Boolean.class, ProductRecordFieldDTO::isView, ProductRecordFieldDTO::setView);
    public static final BasicProperty<Boolean, ProductRecordFieldDTO> CREATE = new BasicProperty<>(ProductRecordFieldDTO.class, "create", Boolean.class, ProductRecordFieldDTO::isCreate, ProductRecordFieldDTO::setCreate);
    public static final BasicProperty<Boolean, ProductRecordFieldDTO> EDIT = new BasicProperty<>(ProductRecordFieldDTO.class, "edit", Boolean.class, ProductRecordFieldDTO::isEdit, ProductRecordFieldDTO::setEdit);
    public static final BasicProperty<Boolean, ProductRecordFieldDTO> REMOVE = new BasicProperty<>(ProductRecordFieldDTO.class, "remove", Boolean.class, ProductRecordFieldDTO::isRemove, ProductRecordFieldDTO::setRemove);

    private RecordTypeVO recordType;
    private CustomFieldVO customField;
    /**
     * Each flag starts as false and is set independently; nothing enforces, for instance, that
     * edit implies view.
     */
    private boolean view;
    private boolean create;
    private boolean edit;
    private boolean remove;

    public boolean isCreate() {
        return create;
    }

    public void setCreate(final boolean create) {
        this.create = create;
    }

    public CustomFieldVO getCustomField() {
        return customField;
    }

    public void setCustomField(final CustomFieldVO customField) {
        this.customField = customField;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(final boolean edit) {
        this.edit = edit;
    }

    public RecordTypeVO getRecordType() {
        return recordType;
    }

    public void setRecordType(final RecordTypeVO recordType) {
        this.recordType = recordType;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(final boolean remove) {
        this.remove = remove;
    }

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
