package org.alnovel.client.ui.widgets;

/**
 * A check box holding a value
 */
public class ImageCheckBox<T> extends CheckableImage<T> {

    public ImageCheckBox(final T value) {
        super(value);
        addStyleDependentName("checkBox");
    }
}
