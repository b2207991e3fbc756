/*
 * Holds a page-level form that is used when no tab supplies one. It is cleared on reset and
 * focused again each time the page is displayed.
 */
package org.alnovel.client.ui;

import org.alnovel.client.ui.panels.IsForm;

/**
 * A page which tells its current form by {@link #setCurrentForm(IsForm)}
 */
public abstract class AbstractMutableFormPage extends Page implements MutableFormPage {

    private IsForm currentForm;

    @Override
    public void reset() {
        // Cleared before the parent reset, so a form from the previous contents is not kept.
        currentForm = null;
        super.reset();
    }

    @Override
    public IsForm resolveCurrentForm() {
        final IsForm tabForm = super.resolveCurrentForm();
        // A form resolved from a tab takes precedence; the page's own form is only the fallback.
        return tabForm == null ? currentForm : tabForm;
    }

    @Override
    public void setCurrentForm(final IsForm form) {
        this.currentForm = form;
    }

    @Override
    public void onDisplay() {
        super.onDisplay();
        // Nothing is focused until setCurrentForm has been called with a form.
        if (currentForm != null) {
            currentForm.focusFirstField();
        }
    }
}
