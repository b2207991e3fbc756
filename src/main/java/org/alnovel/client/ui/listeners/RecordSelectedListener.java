package org.alnovel.client.ui.listeners;

import java.util.function.Consumer;

/**
 * Notified when the user selects a record of a results component
 */
@FunctionalInterface
public interface RecordSelectedListener<T> extends Consumer<T> {

    @Override
    default void accept(final T record) {
        onRecordSelected(record);
    }

    void onRecordSelected(T record);
}
