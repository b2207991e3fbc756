package org.alnovel.client.ui.widgets;

import org.alnovel.model.utils.DistanceDTO;
import java.lang.reflect.Field;

// SKELETON
public class DistanceField extends Field<DistanceDTO> {
}
