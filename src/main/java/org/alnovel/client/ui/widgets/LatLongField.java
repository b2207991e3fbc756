package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;
import org.alnovel.model.utils.LatLongDTO;

// SKELETON
public class LatLongField extends Field<LatLongDTO> {
}
