package org.alnovel.client.ui.widgets;

import org.alnovel.model.system.fields.CustomFieldValueDTO;

// SKELETON
public class CustomValueField extends Field<CustomFieldValueDTO> {
}
