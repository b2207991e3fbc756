/*
 * Points at an access client by id only; the Long constructor sets just that id.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.EntityVO;

public class AccessClientLocatorVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public AccessClientLocatorVO() {
    }

    public AccessClientLocatorVO(final Long id) {
        setId(id);
    }

}
