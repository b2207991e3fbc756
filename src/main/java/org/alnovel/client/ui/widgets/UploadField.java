package org.alnovel.client.ui.widgets;

import org.alnovel.model.utils.StoredFileVO;

// SKELETON
public class UploadField extends Field<StoredFileVO> {
}
