package org.alnovel.client.app;

import org.alnovel.model.access.SecurityElement;
import org.alnovel.utils.Submodule;

/**
 * Identifies a page of the application: its sub-module, the security elements the user needs to
 * reach it, and the menu entry shown as current. Implemented by the enums of each sub-module's
 * pages, whose constant names become the last part of the history token.
 */
public interface PageAnchor<S extends Submodule> {

    /**
     * Returns the anchor of the menu entry for this page
     */
    PageAnchor<?> menuPageAnchor();

    /**
     * Returns the name of the anchor, as the enum constant name
     */
    String name();

    /**
     * Returns the security elements of which the user needs any, or none for a public page
     */
    SecurityElement[] security();

    S submodule();
}
