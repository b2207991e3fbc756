package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.user.client.ui.Widget;

/**
 * A horizontal line separating contents
 */
public class HorizontalRule extends Widget {

    public HorizontalRule() {
        this(false);
    }

    /**
     * A light rule is thinner and paler
     */
    public HorizontalRule(final boolean light) {
        setElement(Document.get().createHRElement());
        setStylePrimaryName("horizontalRule");
        setStyleDependentName("light", light);
    }
}
