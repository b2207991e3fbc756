package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;
import org.alnovel.model.utils.StoredFileVO;

// SKELETON
public class TempFileUploadField extends Field<StoredFileVO> {
}
