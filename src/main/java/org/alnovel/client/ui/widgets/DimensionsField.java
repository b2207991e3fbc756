package org.alnovel.client.ui.widgets;

import org.alnovel.model.utils.DimensionsDTO;
import java.lang.reflect.Field;

// SKELETON
public class DimensionsField extends Field<DimensionsDTO> {
}
