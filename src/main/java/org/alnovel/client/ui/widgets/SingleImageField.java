package org.alnovel.client.ui.widgets;

import org.alnovel.model.system.images.ImageVO;

// SKELETON
public class SingleImageField extends Field<ImageVO> {
}
