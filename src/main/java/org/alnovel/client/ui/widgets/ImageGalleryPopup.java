package org.alnovel.client.ui.widgets;



// SKELETON
public class ImageGalleryPopup extends ContainerPopup {
}
