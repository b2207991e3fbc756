package org.alnovel.client.ui.widgets;



// SKELETON
public class EnumOptionResolver<E extends Enum<E>> extends ValueOptionResolver<E> {
}
