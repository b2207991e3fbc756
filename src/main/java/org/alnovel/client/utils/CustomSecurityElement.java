package org.alnovel.client.utils;

import org.alnovel.model.access.SecurityElement;

/**
 * A security element that the client decides by itself, from the logged user and the
 * initialization data, instead of a single permission
 */
public interface CustomSecurityElement extends SecurityElement {

    /**
     * Returns whether the logged user is granted this element
     */
    boolean isGranted();
}
