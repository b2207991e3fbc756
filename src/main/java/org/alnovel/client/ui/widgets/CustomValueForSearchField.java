package org.alnovel.client.ui.widgets;

import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;

// SKELETON
public class CustomValueForSearchField extends BaseValueForSearchField<CustomFieldValueForSearchDTO> {
}
