/*
 * Binds EntityData to GeneralReferenceDTO and adds a list of ReferenceLevel values, with
 * descriptors for that list and for an editable flag.
 */
package org.alnovel.model.users.references;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;

/**
 * What is needed to show general reference
 */
public class GeneralReferenceData extends EntityData<GeneralReferenceDTO> {

    private static final long serialVersionUID = 1395528534L;

    /**
     * EDITABLE points at isEditable and setEditable, which this class does not declare; they come
     * from EntityData or its ancestors, and the descriptor depends on them existing there.
     */
    public static final BasicProperty<Boolean, GeneralReferenceData> EDITABLE = new BasicProperty<>(GeneralReferenceData.class, "editable", Boolean.class, GeneralReferenceData::isEditable, GeneralReferenceData::setEditable);
    public static final ListProperty<ReferenceLevel, GeneralReferenceData> REFERENCE_LEVELS = new ListProperty<>(GeneralReferenceData.class, "referenceLevels", ReferenceLevel.class, GeneralReferenceData::getReferenceLevels, GeneralReferenceData::setReferenceLevels);

    private List<ReferenceLevel> referenceLevels;

    public List<ReferenceLevel> getReferenceLevels() {
        return referenceLevels;
    }

    public void setReferenceLevels(final List<ReferenceLevel> referenceLevels) {
        this.referenceLevels = referenceLevels;
    }

}
