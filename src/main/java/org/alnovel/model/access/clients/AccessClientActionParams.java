/*
 * Input for running an action over an access client: a locator naming the client and a
 * confirmation password. The object holds no AccessClientAction, only the client and the password.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.Bean;

public class AccessClientActionParams extends Bean {

    private static final long serialVersionUID = 1L;

    private AccessClientLocatorVO accessClient;
    private String confirmationPassword;

    public AccessClientLocatorVO getAccessClient() {
        return accessClient;
    }

    public void setAccessClient(final AccessClientLocatorVO accessClient) {
        this.accessClient = accessClient;
    }

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

}
