package org.alnovel.client.ui.panels;

import com.google.gwt.dom.client.AnchorElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.widgets.BoundRecordSelectedListener;

/**
 * A link holding widgets, such as an icon and a text. It may lead to a page, an external URL or an
 * e-mail address, or just handle clicks.
 */
public class HyperlinkPanel extends ComplexPanel implements HasClickHandlers {

    private InlineLabel text;
    private boolean enabled = true;

    public HyperlinkPanel() {
        setElement(Document.get().createAnchorElement());
        setStylePrimaryName("hyperlinkPanel");
        addDomHandler(event -> {
            BoundRecordSelectedListener.markClickHandled();
            if (!enabled) {
                event.preventDefault();
            } else {
                onBeforeExecute();
            }
        }, ClickEvent.getType());
    }

    public HyperlinkPanel(final String text) {
        this();
        setText(text);
    }

    public HyperlinkPanel(final Widget widget) {
        this();
        add(widget);
    }

    @Override
    public void add(final Widget widget) {
        add(widget, getElement());
    }

    @Override
    public HandlerRegistration addClickHandler(final ClickHandler handler) {
        addStyleName("clickable");
        return addDomHandler(event -> {
            if (enabled) {
                if (getAnchor().getHref() == null || getAnchor().getHref().isEmpty()) {
                    event.preventDefault();
                }
                handler.onClick(event);
            }
        }, ClickEvent.getType());
    }

    /**
     * Removes where the link leads
     */
    public void clearUrl() {
        getAnchor().removeAttribute("href");
        getAnchor().removeAttribute("target");
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A disabled link is shown as text and doesn't react to clicks
     */
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        setStyleDependentName("disabled", !enabled);
    }

    /**
     * Makes the link open the given URL in a new window
     */
    public void setExternalUrl(final String url) {
        getAnchor().setHref(url);
        getAnchor().setTarget("_blank");
    }

    /**
     * Makes the link lead to the page of the given history token
     */
    public void setHistoryToken(final String token) {
        getAnchor().setHref("#" + token);
        getAnchor().removeAttribute("target");
    }

    /**
     * Makes the link write an e-mail to the given address
     */
    public void setMailTo(final String email) {
        getAnchor().setHref("mailto:" + email);
        getAnchor().removeAttribute("target");
    }

    public void setPage(final PageAnchor<?> anchor) {
        setHistoryToken(Pages.token(anchor));
    }

    public void setPage(final PageAnchor<?> anchor, final Parameters parameters) {
        setHistoryToken(Pages.token(anchor, parameters));
    }

    public void setPage(final PageAnchor<?> anchor, final String paramName, final Object paramValue) {
        setHistoryToken(Pages.token(anchor, paramName, paramValue));
    }

    /**
     * Sets the text of the link, after its other widgets
     */
    public void setText(final String text) {
        if (this.text == null) {
            this.text = new InlineLabel();
            add(this.text);
        }
        this.text.setText(text);
    }

    /**
     * Called when the enabled link is clicked, before it is followed or its handlers run
     */
    protected void onBeforeExecute() {
    }

    private AnchorElement getAnchor() {
        return AnchorElement.as(getElement());
    }
}
