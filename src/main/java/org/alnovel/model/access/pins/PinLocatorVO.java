package org.alnovel.model.access.pins;

import org.alnovel.model.EntityVO;

public class PinLocatorVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    private String principal;

    public PinLocatorVO() {
    }

    public PinLocatorVO(final Long id) {
        setId(id);
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(final String principal) {
        this.principal = principal;
    }

}
