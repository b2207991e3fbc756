/*
 * Grants access only when Pages.isGranted accepts every wrapped security element. It checks them
 * in order and stops at the first denial, and an empty element list is granted.
 */
package org.alnovel.client.utils;

import org.alnovel.client.app.Pages;
import org.alnovel.model.access.SecurityElement;

/**
 * Granted only when every one of its security elements is granted
 */
public class RequireAll implements CustomSecurityElement {

    private final SecurityElement[] elements;

    public RequireAll(final SecurityElement... elements) {
        this.elements = elements;
    }

    @Override
    public boolean isGranted() {
        for (final SecurityElement element : elements) {
            if (!Pages.isGranted(element)) {
                return false;
            }
        }
        return true;
    }
}
