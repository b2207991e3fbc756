package org.alnovel.client.ui.widgets;



// SKELETON
public abstract class WidgetColumn<T> extends DataColumn<T> {
}
