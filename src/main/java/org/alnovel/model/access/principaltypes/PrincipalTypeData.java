/*
 * Entity data for a PrincipalTypeDTO that also records the type's nature, null until set; the
 * custom field and token variants extend it.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.EntityData;

public class PrincipalTypeData extends EntityData<PrincipalTypeDTO> {

    private static final long serialVersionUID = 1L;

    private PrincipalTypeNature nature;

    public PrincipalTypeNature getNature() {
        return nature;
    }

    public void setNature(final PrincipalTypeNature nature) {
        this.nature = nature;
    }

}
