/*
 * Edits an HTML value in a RichTextArea under a toolbar of formatting buttons, each of which runs
 * one Formatter command and then returns focus to the area. The value is read straight from the
 * area's HTML, and a text that looks empty is mapped to null. A change event is fired when the
 * area loses focus rather than on each edit. The configuration id is only stored and returned
 * here.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.RichTextArea;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.utils.StringHelper;

/**
 * A field for formatted (HTML) text, edited with a few formatting buttons
 */
public class RichTextField extends Field<String> {

    private final RichTextArea area = new RichTextArea();
    private Long configurationId;

    public RichTextField(final String label) {
        super(label);
        final FlowPanel panel = new FlowPanel();
        panel.setStyleName("richTextField");
        final FlowPanel toolbar = new FlowPanel();
        toolbar.setStyleName("richTextField-toolbar");
        final RichTextArea.Formatter formatter = area.getFormatter();
        toolbar.add(button("B", "bold", () -> formatter.toggleBold()));
        toolbar.add(button("I", "italic", () -> formatter.toggleItalic()));
        toolbar.add(button("U", "underline", () -> formatter.toggleUnderline()));
        toolbar.add(button("&bull;", "unorderedList", () -> formatter.insertUnorderedList()));
        toolbar.add(button("1.", "orderedList", () -> formatter.insertOrderedList()));
        toolbar.add(button("&#8617;", "removeFormat", () -> formatter.removeFormat()));
        area.setStyleName("richTextField-area");
        // Change is fired on blur, so listeners get one event when the user leaves the area, not
        // one per keystroke or toolbar click.
        area.addBlurHandler(event -> fireChangeEvent());
        panel.add(toolbar);
        panel.add(area);
        delegateNestedChangeHandlers = true;
        initWidget(panel);
    }

    /**
     * Returns the configuration whose images may be used in the text
     */
    public Long getConfigurationId() {
        return configurationId;
    }

    @Override
    public String getValue() {
        final String html = area.getHTML();
        // Null when the plain text is blank and the HTML has no image tag: "<br>" with empty text
        // gives null, while an area holding only "<img src=...>" keeps its HTML.
        return StringHelper.isBlank(area.getText()) && !html.contains("<img") ? null : html;
    }

    public void setConfigurationId(final Long configurationId) {
        this.configurationId = configurationId;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        area.setEnabled(enabled);
    }

    @Override
    protected void doSetValue(final String value) {
        // Null clears the area, and getValue then yields null again.
        area.setHTML(value == null ? "" : value);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return area;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final String value) {
        ((HTML) viewWidget).setHTML(StringHelper.isBlank(value) ? "&nbsp;" : value);
    }

    private Button button(final String html, final String style, final Runnable action) {
        final Button button = new Button(html);
        button.setStyleName("richTextField-button richTextField-" + style);
        button.addClickHandler(event -> {
            action.run();
            // Refocuses the area after the command, since clicking the button moved focus away
            // from it.
            area.setFocus(true);
        });
        return button;
    }
}
