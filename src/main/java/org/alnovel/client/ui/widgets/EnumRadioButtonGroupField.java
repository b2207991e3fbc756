package org.alnovel.client.ui.widgets;



// SKELETON
public class EnumRadioButtonGroupField<E extends Enum<E>> extends RadioButtonGroupField<E> {
}
