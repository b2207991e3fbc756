package org.alnovel.client.ui.widgets;

import org.alnovel.model.system.images.ImageVO;
import java.util.List;

// SKELETON
public class MultiTempImagesUpload extends Field<List<ImageVO>> {
}
