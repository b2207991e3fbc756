package org.alnovel.model.users.references;

import org.alnovel.model.EntityVO;

/**
 * A view of reference
 */
public class ReferenceVO extends EntityVO {

    private static final long serialVersionUID = -890477726L;
}
