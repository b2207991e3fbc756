package org.alnovel.client.ui.widgets;

import org.alnovel.model.utils.StoredFileVO;

// SKELETON
public class TempFileUploadField extends Field<StoredFileVO> {
}
