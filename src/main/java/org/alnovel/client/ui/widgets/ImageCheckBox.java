package org.alnovel.client.ui.widgets;



// SKELETON
public class ImageCheckBox<T> extends CheckableImage<T> {
}
