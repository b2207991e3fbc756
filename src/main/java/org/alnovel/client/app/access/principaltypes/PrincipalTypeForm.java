package org.alnovel.client.app.access.principaltypes;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;

/**
 * Base form for principal types. The name, internal name and description come from the base
 * class; each nature adds its own fields in {@link #initialize()}, which the page calls once the
 * form is built, so subclass fields are already set.
 */
public class PrincipalTypeForm extends ConfigurationEntityDTOForm<PrincipalTypeDTO, PrincipalTypeData> {

    public PrincipalTypeForm(final PrincipalTypeData data) {
        super(data);
    }

    /**
     * Adds the fields of the principal type's nature
     */
    public void initialize() {
    }
}
