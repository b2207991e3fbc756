package org.alnovel.model.access.pins;

import org.alnovel.model.Bean;

public class PinData extends Bean {

    private static final long serialVersionUID = 1L;

    private boolean canManage;

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(final boolean canManage) {
        this.canManage = canManage;
    }

}
