package org.alnovel.model.access.clients;

import org.alnovel.model.Bean;

public class AccessClientActionParams extends Bean {

    private static final long serialVersionUID = 1L;

    private AccessClientLocatorVO accessClient;

    public AccessClientLocatorVO getAccessClient() {
        return accessClient;
    }

    public void setAccessClient(final AccessClientLocatorVO accessClient) {
        this.accessClient = accessClient;
    }

}
