package org.alnovel.client.ui.widgets;

import java.lang.reflect.Field;
import org.alnovel.model.system.images.ImageVO;

// SKELETON
public class SingleImageField extends Field<ImageVO> {
}
