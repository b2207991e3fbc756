package org.alnovel.client.ui.widgets;



// SKELETON
public class MappingLabelResolver<T> implements LabelResolver<T> {
}
