package org.alnovel.client.ui.widgets;



// SKELETON
public class RemoveIconColumn<T> extends IconColumn<T> {
}
