package org.alnovel.client.ui.widgets;



// SKELETON
public class EnumLabelResolver<E extends Enum<E>> implements LabelResolver<E> {
}
