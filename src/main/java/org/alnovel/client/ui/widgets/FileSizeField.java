package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;
import org.alnovel.model.utils.FileSizeDTO;

// SKELETON
public class FileSizeField extends Field<FileSizeDTO> {
}
