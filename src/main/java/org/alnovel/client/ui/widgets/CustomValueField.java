package org.alnovel.client.ui.widgets;

import org.alnovel.model.system.fields.CustomFieldValueDTO;
import java.lang.reflect.Field;

// SKELETON
public class CustomValueField extends Field<CustomFieldValueDTO> {
}
