package org.alnovel.client.ui.widgets;

/**
 * Notified when the user moves a record to another position
 */
@FunctionalInterface
public interface OrderChangeListener<T> {

    void onOrderChanged(T record, int oldIndex, int newIndex);
}
