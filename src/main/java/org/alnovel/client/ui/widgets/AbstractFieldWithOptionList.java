package org.alnovel.client.ui.widgets;



// SKELETON
public abstract class AbstractFieldWithOptionList<D, F> extends AbstractDropdownWidgetField<F> {
}
