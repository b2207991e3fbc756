package org.alnovel.client.utils;

import org.alnovel.client.app.Pages;
import org.alnovel.model.access.SecurityElement;

/**
 * Granted when any of its security elements is granted
 */
public class RequireAny implements CustomSecurityElement {

    private final SecurityElement[] elements;

    public RequireAny(final SecurityElement... elements) {
        this.elements = elements;
    }

    @Override
    public boolean isGranted() {
        return Pages.isGranted(elements);
    }
}
