package org.alnovel.model.users.references;

import org.alnovel.model.EntityData;

/**
 * What is needed to show general reference
 */
public class GeneralReferenceData extends EntityData<GeneralReferenceDTO> {

    private static final long serialVersionUID = 1395528534L;
}
