/*
 * Edits the name of an icon of the icon font as trimmed text and previews it as an element given
 * the class "alnovelFontIcon-" plus that name. The text box's change handler and doSetValue both
 * turn blank text into null and refresh the preview. When allowEmpty is false, blank input is
 * refused by writing the last value back into the box, and clear() does nothing.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.InlineHTML;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.utils.StringHelper;

/**
 * A field for the name of an icon of the application's icon font, shown next to its preview
 */
public class AlnovelFontIconField extends Field<String> {

    private final TextBox textBox = new TextBox();
    private final InlineHTML preview = new InlineHTML();
    private final boolean allowEmpty;
    /**
     * The trimmed name, or null.
     */
    private String value;

    /**
     * @param allowEmpty Whether the icon may be cleared
     * @param required Whether an icon must be given
     */
    public AlnovelFontIconField(final String label, final boolean allowEmpty, final boolean required) {
        super(label);
        this.allowEmpty = allowEmpty;
        setRequired(required);
        final FlowPanel panel = new FlowPanel();
        panel.setStyleName("alnovelFontIconField");
        preview.setStyleName("alnovelFontIconField-preview");
        textBox.setStyleName("textField");
        textBox.addChangeHandler(event -> {
            final String text = StringHelper.trimToNull(textBox.getValue());
            // For example, with allowEmpty false and the value "star", emptying the box writes
            // "star" back and leaves the value unchanged.
            if (text == null && !allowEmpty) {
                textBox.setValue(value == null ? "" : value);
            } else {
                value = text;
                updatePreview(preview, value);
            }
        });
        textBox.addFocusHandler(defaultFocusHandler());
        textBox.addBlurHandler(defaultBlurHandler());
        panel.add(preview);
        panel.add(textBox);
        initWidget(panel);
    }

    @Override
    public void clear() {
        // Without allowEmpty, clearing is skipped, so the field keeps the same rule as the text
        // box.
        if (allowEmpty) {
            super.clear();
        }
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        textBox.setEnabled(enabled);
    }

    @Override
    protected void doSetValue(final String value) {
        // Trimmed, so " star " is stored as "star" and yields the class "alnovelFontIcon-star".
        this.value = StringHelper.trimToNull(value);
        textBox.setValue(this.value == null ? "" : this.value);
        updatePreview(preview, this.value);
    }

    @Override
    protected Widget initViewWidget() {
        return new HTML();
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return textBox;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final String value) {
        updatePreview((HTML) viewWidget, value);
    }

    private static void updatePreview(final HTML html, final String icon) {
        // setStyleName replaces every class, which drops the class of the previous icon before the
        // new one is added.
        html.setStyleName("alnovelFontIcon");
        if (StringHelper.isBlank(icon)) {
            // A blank icon shows a non-breaking space instead of a glyph.
            html.setHTML("&nbsp;");
        } else {
            // The glyph comes from the style class, so the element's text is emptied.
            html.setText("");
            html.addStyleName("alnovelFontIcon-" + icon);
        }
    }
}
