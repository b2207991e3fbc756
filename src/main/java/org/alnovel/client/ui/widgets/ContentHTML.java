package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.HTML;

/**
 * Shows HTML contents written by administrators, such as static contents and documents
 */
public class ContentHTML extends HTML {

    public ContentHTML(final String html) {
        super(html == null ? "" : html);
        setStylePrimaryName("contentHTML");
    }
}
