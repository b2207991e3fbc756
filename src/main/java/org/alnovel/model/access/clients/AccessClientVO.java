package org.alnovel.model.access.clients;

import org.alnovel.model.EntityVO;

public class AccessClientVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public AccessClientVO() {
    }

    public AccessClientVO(final Long id) {
        setId(id);
    }

}
