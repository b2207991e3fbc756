package org.alnovel.client.ui.widgets;

import org.alnovel.model.system.fields.BaseValueForSearchDTO;

// SKELETON
public abstract class BaseValueForSearchField<T extends BaseValueForSearchDTO> extends Field<T> {
}
