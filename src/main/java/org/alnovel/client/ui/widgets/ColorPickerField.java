/*
 * Turns the text box into the browser's native color input by setting its type attribute. In view
 * mode it shows the color's text beside a swatch drawn as a thick left border in that color.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * A field for a color, as #rrggbb, picked with the browser's color chooser
 */
public class ColorPickerField extends TextField {

    public ColorPickerField(final String label) {
        super(label);
        getTextBox().getElement().setAttribute("type", "color");
        getTextBox().addStyleName("colorPickerField");
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final String value) {
        final HTML html = (HTML) viewWidget;
        html.setText(StringHelper.trim(ObjectHelper.defaultValue(value, "")));
        // A blank value clears both style properties, so no swatch or padding remains from an
        // earlier color. For "#ff0000" the border becomes "1.5em solid #ff0000".
        html.getElement().getStyle().setProperty("borderLeft", StringHelper.isBlank(value) ? "" : "1.5em solid " + value);
        html.getElement().getStyle().setProperty("paddingLeft", StringHelper.isBlank(value) ? "" : "0.5em");
    }
}
