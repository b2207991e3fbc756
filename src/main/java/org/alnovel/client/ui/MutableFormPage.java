package org.alnovel.client.ui;

import org.alnovel.client.ui.panels.IsForm;

/**
 * A page whose current form changes, as when a popup with a form is opened
 */
public interface MutableFormPage {

    /**
     * Sets the form the user is working on, or null to return to the page's own
     */
    void setCurrentForm(IsForm form);
}
