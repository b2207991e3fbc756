/*
 * Builds the page for an OPERATIONS anchor: each of the eight RUN anchors gets a new
 * RunCustomOperationPage on every call, and LIST and DETAILS get null.
 */
package org.alnovel.client.app.system.operations;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Singleton that builds the pages of the OPERATIONS submodule.
 */
public class OperationsPageInstantiator extends BasePageInstantiator<OperationsPageAnchor> {

    /**
     * Built eagerly when the class loads, and the constructor is private, so instance() always
     * returns this one object.
     */
    private static final OperationsPageInstantiator INSTANCE = new OperationsPageInstantiator();

    public static OperationsPageInstantiator instance() {
        return INSTANCE;
    }

    private OperationsPageInstantiator() {
        super(SystemSubmodule.OPERATIONS, OperationsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final OperationsPageAnchor pageAnchor) {
        // For example, RUN_USER and RUN_AD both give a fresh RunCustomOperationPage, while LIST
        // reaches the default.
        switch (pageAnchor) {
            case RUN:
            case RUN_USER:
            case RUN_CONTACT:
            case RUN_CONTACT_INFO:
            case RUN_AD:
            case RUN_RECORD:
            case RUN_TRANSFER:
            case RUN_MENU_ITEM:
                return new RunCustomOperationPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
