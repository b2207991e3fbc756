package org.alnovel.client.ui.widgets;



// SKELETON
public abstract class TextColumn<T> extends DataColumn<T> {
}
