/*
 * Adds a description to NamedEntityVO, with a descriptor bound to its accessors.
 */
package org.alnovel.model.users.recordsections;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;

/**
 * A view of record section
 */
public class RecordSectionVO extends NamedEntityVO {

    private static final long serialVersionUID = 1792540197L;

    public static final BasicProperty<String, RecordSectionVO> DESCRIPTION = new BasicProperty<>(RecordSectionVO.class, "description", String.class, RecordSectionVO::getDescription, RecordSectionVO::setDescription);

    private String description;

    public RecordSectionVO() {
    }

    /**
     * Creates a view carrying only the id, set through the inherited setId; the name and
     * description stay null until set.
     */
    public RecordSectionVO(final Long id) {
        setId(id);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

}
