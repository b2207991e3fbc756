/*
 * Renders a span of non-breaking spaces as horizontal blank space.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.user.client.ui.Widget;

/**
 * A blank horizontal space, some characters wide
 */
public class Space extends Widget {

    public Space() {
        this(1);
    }

    public Space(final int size) {
        setElement(Document.get().createSpanElement());
        final StringBuilder sb = new StringBuilder();
        // Sizes below one still give one space: Space(0) gives one and Space(3) gives three.
        for (int i = 0; i < Math.max(1, size); i++) {
            sb.append("&nbsp;");
        }
        getElement().setInnerHTML(sb.toString());
        setStyleName("space");
    }
}
