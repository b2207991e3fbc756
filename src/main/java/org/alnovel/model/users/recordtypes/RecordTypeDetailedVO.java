/*
 * Extends the RecordTypeVO view with the type's detailed custom fields, its field column count and
 * its sections, each with accessors and a descriptor. Every element of fields carries its own
 * section and colspan. This class keeps the two lists independent and does not check that those
 * sections appear in sections or that the spans fit within fieldColumns.
 */
package org.alnovel.model.users.recordtypes;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.recordsections.RecordSectionVO;

/**
 * A view of record type detailed
 */
public class RecordTypeDetailedVO extends RecordTypeVO {

    private static final long serialVersionUID = -707785979L;

    public static final ListProperty<RecordCustomFieldDetailedVO, RecordTypeDetailedVO> FIELDS = new ListProperty<>(RecordTypeDetailedVO.class, "fields", RecordCustomFieldDetailedVO.class, RecordTypeDetailedVO::getFields, RecordTypeDetailedVO::setFields);
    public static final BasicProperty<Integer, RecordTypeDetailedVO> FIELD_COLUMNS = new BasicProperty<>(RecordTypeDetailedVO.class, "fieldColumns", Integer.class, RecordTypeDetailedVO::getFieldColumns, RecordTypeDetailedVO::setFieldColumns);
    public static final ListProperty<RecordSectionVO, RecordTypeDetailedVO> SECTIONS = new ListProperty<>(RecordTypeDetailedVO.class, "sections", RecordSectionVO.class, RecordTypeDetailedVO::getSections, RecordTypeDetailedVO::setSections);

    private List<RecordCustomFieldDetailedVO> fields;
    private int fieldColumns;
    private List<RecordSectionVO> sections;

    public RecordTypeDetailedVO() {
    }

    /**
     * An id-only constructor matching RecordTypeVO's; fields and sections stay null and
     * fieldColumns stays 0.
     */
    public RecordTypeDetailedVO(final Long id) {
        setId(id);
    }

    public int getFieldColumns() {
        return fieldColumns;
    }

    public void setFieldColumns(final int fieldColumns) {
        this.fieldColumns = fieldColumns;
    }

    public List<RecordCustomFieldDetailedVO> getFields() {
        return fields;
    }

    public void setFields(final List<RecordCustomFieldDetailedVO> fields) {
        this.fields = fields;
    }

    public List<RecordSectionVO> getSections() {
        return sections;
    }

    public void setSections(final List<RecordSectionVO> sections) {
        this.sections = sections;
    }

}
