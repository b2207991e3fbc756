/*
 * A widget that is just an HTML br element, ending a line of inline content.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.user.client.ui.Widget;

/**
 * A line break
 */
public class LineBreak extends Widget {

    public LineBreak() {
        setElement(Document.get().createBRElement());
    }
}
