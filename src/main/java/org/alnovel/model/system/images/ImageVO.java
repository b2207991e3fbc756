package org.alnovel.model.system.images;

public class ImageVO {
}
