package org.alnovel.client.ui.widgets;

import org.alnovel.utils.StringHelper;

/**
 * Gives the default label of a value, truncated to a maximum length
 */
public class TruncatingLabelResolver implements LabelResolver<Object> {

    private int maxLength;

    public TruncatingLabelResolver(final int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public String resolveLabelFor(final Object value) {
        return StringHelper.truncate(DefaultLabelResolver.getInstance().resolveLabelFor(value), maxLength);
    }
}
