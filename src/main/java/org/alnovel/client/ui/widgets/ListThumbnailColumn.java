package org.alnovel.client.ui.widgets;



// SKELETON
public abstract class ListThumbnailColumn<T> extends WidgetColumn<T> {
}
