package org.alnovel.client.ui.widgets;



// SKELETON
public class MapResults<T> extends Results<T> {
}
