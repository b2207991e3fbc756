package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Hyperlink;

/**
 * An item showing its value as a link to the page of the given history token
 */
public class LinkItemValue<T> extends ItemValue<T> {

    public LinkItemValue(final T value, final LabelResolver<T> labelResolver, final String token) {
        super(value);
        final Hyperlink link = new Hyperlink(labelResolver.resolveLabelFor(value), token);
        link.getElement().getStyle().setProperty("display", "inline");
        initContent(link);
    }
}
