package org.alnovel.client.ui;

import java.util.function.Consumer;

import org.alnovel.utils.StringHelper;

/**
 * A record selection listener that navigates to the page of the selected record
 */
public abstract class NavigateOnRecordSelected<T> implements Consumer<T> {

    @Override
    public void accept(final T record) {
        final String token = resolveHistoryToken(record);
        if (StringHelper.isNotBlank(token)) {
            Navigation.push(token);
        }
    }

    /**
     * Returns the history token of the page for the given record, or null to stay
     */
    protected abstract String resolveHistoryToken(T record);
}
