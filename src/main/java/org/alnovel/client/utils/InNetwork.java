package org.alnovel.client.utils;

import org.alnovel.client.Alnovel;

/**
 * Granted when the application runs inside a network, not in the global mode
 */
public class InNetwork implements CustomSecurityElement {

    public static final InNetwork INSTANCE = new InNetwork();

    private InNetwork() {
    }

    @Override
    public boolean isGranted() {
        return !Alnovel.getInitializationData().isGlobalMode();
    }
}
