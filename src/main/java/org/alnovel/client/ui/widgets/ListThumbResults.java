package org.alnovel.client.ui.widgets;



// SKELETON
public class ListThumbResults<T> extends DataTable<T> {
}
