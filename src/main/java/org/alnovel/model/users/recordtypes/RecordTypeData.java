/*
 * Binds EntityData to the abstract RecordTypeDTO, so one data class serves both system and user
 * record type DTOs. It adds the type's sections and an editable flag, each with a descriptor.
 */
package org.alnovel.model.users.recordtypes;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.recordsections.RecordSectionVO;

/**
 * What is needed to show record type
 */
public class RecordTypeData extends EntityData<RecordTypeDTO> {

    private static final long serialVersionUID = 1430907064L;

    public static final ListProperty<RecordSectionVO, RecordTypeData> SECTIONS = new ListProperty<>(RecordTypeData.class, "sections", RecordSectionVO.class, RecordTypeData::getSections, RecordTypeData::setSections);
    /**
     * EDITABLE binds to this class's own isEditable, unlike GeneralReferenceData, which binds to
     * inherited accessors.
     */
    public static final BasicProperty<Boolean, RecordTypeData> EDITABLE = new BasicProperty<>(RecordTypeData.class, "editable", Boolean.class, RecordTypeData::isEditable, RecordTypeData::setEditable);

    /**
     * Stored as given, not copied; null and empty lists are both accepted.
     */
    private List<RecordSectionVO> sections;
    /**
     * Starts false until setEditable(true) is called.
     */
    private boolean editable;

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public List<RecordSectionVO> getSections() {
        return sections;
    }

    public void setSections(final List<RecordSectionVO> sections) {
        this.sections = sections;
    }

}
