package org.alnovel.client.ui.widgets;



// SKELETON
public abstract class DataColumn<T> {
}
