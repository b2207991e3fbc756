/*
 * Bundles a record custom field's saved data with two extra inputs used to show it: a maximum
 * column span value and a list of record sections. The field data comes through CustomFieldData,
 * typed here to RecordCustomFieldDTO.
 */
package org.alnovel.model.users.recordfields;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.model.users.recordsections.RecordSectionVO;

/**
 * What is needed to show record custom field
 */
public class RecordCustomFieldData extends CustomFieldData<RecordCustomFieldDTO> {

    private static final long serialVersionUID = -363054400L;

    public static final BasicProperty<Integer, RecordCustomFieldData> MAX_COLSPAN = new BasicProperty<>(RecordCustomFieldData.class, "maxColspan", Integer.class, RecordCustomFieldData::getMaxColspan, RecordCustomFieldData::setMaxColspan);
    public static final ListProperty<RecordSectionVO, RecordCustomFieldData> SECTIONS = new ListProperty<>(RecordCustomFieldData.class, "sections", RecordSectionVO.class, RecordCustomFieldData::getSections, RecordCustomFieldData::setSections);

    /**
     * Primitive int, so it reads 0 until set. The sections list stays null until setSections runs,
     * and it is stored as the given reference, not copied.
     */
    private int maxColspan;
    private List<RecordSectionVO> sections;

    public int getMaxColspan() {
        return maxColspan;
    }

    public void setMaxColspan(final int maxColspan) {
        this.maxColspan = maxColspan;
    }

    public List<RecordSectionVO> getSections() {
        return sections;
    }

    public void setSections(final List<RecordSectionVO> sections) {
        this.sections = sections;
    }

}
