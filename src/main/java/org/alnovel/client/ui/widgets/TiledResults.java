package org.alnovel.client.ui.widgets;



// SKELETON
public class TiledResults<T> extends Results<T> {
}
