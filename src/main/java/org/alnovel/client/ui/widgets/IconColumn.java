package org.alnovel.client.ui.widgets;



// SKELETON
public abstract class IconColumn<T> extends WidgetColumn<T> {
}
