package org.alnovel.client.ui.widgets;



// SKELETON
public abstract class InformationColumn<T> extends WidgetColumn<T> {
}
