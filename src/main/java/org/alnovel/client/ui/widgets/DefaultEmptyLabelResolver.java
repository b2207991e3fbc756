package org.alnovel.client.ui.widgets;



// SKELETON
public class DefaultEmptyLabelResolver<T> extends DefaultLabelResolver<T> {
}
