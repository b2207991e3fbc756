package org.alnovel.client.ui.widgets;



// SKELETON
public class DefaultLabelResolver<T> implements LabelResolver<T> {
}
