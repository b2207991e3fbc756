package org.alnovel.client.ui.widgets;



// SKELETON
public class LabelItemValueField<T> extends Field<T> {
}
