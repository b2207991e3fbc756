package org.alnovel.model.users.references;

import org.alnovel.model.EntityVO;

/**
 * A view of reference entry
 */
public class ReferenceEntryVO extends EntityVO {

    private static final long serialVersionUID = 539856450L;
}
