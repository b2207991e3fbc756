package org.alnovel.client.ui.widgets;



// SKELETON
public class LinkItemValue<T> extends ItemValue<T> {
}
