/*
 * Wraps a widget in a single-child panel styled as a form container, with a dependent style named
 * after the frame style so the stylesheet draws the frame.
 */
package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Holds a form in a page, with the form's frame
 */
public class FormContainer extends Composite {

    /**
     * How the form is framed
     */
    public enum FormContainerStyle {
        REGULAR, PLAIN, BOX
    }

    public FormContainer(final Widget form) {
        this(form, FormContainerStyle.REGULAR);
    }

    public FormContainer(final Widget form, final FormContainerStyle style) {
        final SimplePanel panel = new SimplePanel(form);
        panel.setStylePrimaryName("formContainer");
        // A null style falls back to REGULAR; for example BOX adds the dependent name box, giving
        // the style formContainer-box.
        panel.addStyleDependentName((style == null ? FormContainerStyle.REGULAR : style).name().toLowerCase());
        initWidget(panel);
    }
}
