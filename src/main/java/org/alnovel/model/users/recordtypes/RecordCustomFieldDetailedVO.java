/*
 * Extends CustomFieldDetailedVO with a column span and the RecordSectionVO a field is placed in,
 * each exposed through accessors and a static descriptor.
 */
package org.alnovel.model.users.recordtypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.recordsections.RecordSectionVO;

/**
 * A view of record custom field detailed
 */
public class RecordCustomFieldDetailedVO extends CustomFieldDetailedVO {

    private static final long serialVersionUID = -1337236157L;

    /**
     * COLSPAN is typed Integer over int accessors, so reads box the value, and writing null
     * through it throws NullPointerException on unboxing.
     */
    public static final BasicProperty<Integer, RecordCustomFieldDetailedVO> COLSPAN = new BasicProperty<>(RecordCustomFieldDetailedVO.class, "colspan", Integer.class, RecordCustomFieldDetailedVO::getColspan, RecordCustomFieldDetailedVO::setColspan);
    public static final BasicProperty<RecordSectionVO, RecordCustomFieldDetailedVO> SECTION = new BasicProperty<>(RecordCustomFieldDetailedVO.class, "section", RecordSectionVO.class, RecordCustomFieldDetailedVO::getSection, RecordCustomFieldDetailedVO::setSection);

    /**
     * Primitive, so it starts at 0 until set, and null cannot stand for an unset span.
     */
    private int colspan;
    private RecordSectionVO section;

    public int getColspan() {
        return colspan;
    }

    public void setColspan(final int colspan) {
        this.colspan = colspan;
    }

    public RecordSectionVO getSection() {
        return section;
    }

    public void setSection(final RecordSectionVO section) {
        this.section = section;
    }

}
