package org.alnovel.client.ui.widgets;

/**
 * A field whose input is a {@link TextField}
 */
public interface HasTextField {

    TextField getTextField();
}
