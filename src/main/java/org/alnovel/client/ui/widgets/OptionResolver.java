package org.alnovel.client.ui.widgets;



// SKELETON
public interface OptionResolver<T, V> {
}
