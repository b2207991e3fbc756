package org.alnovel.client.ui.widgets;



// SKELETON
public class LabelItemValue<T> extends ItemValue<T> {
}
