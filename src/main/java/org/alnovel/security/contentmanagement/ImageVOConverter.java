package org.alnovel.security.contentmanagement;

import org.alnovel.entities.system.Image;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Component;

/**
 * Converts images to {@link ImageVO}s. The key of an image VO is the key of the stored file followed by the dimensions and the
 * extension of the image, so that the URL of an image changes when the image changes. Only the stored key, the first 64
 * characters, identifies the image.
 */
@Component
public class ImageVOConverter extends EntityVOConverter<ImageVO> {

    /**
     * Returns the key of the VO of the given image
     */
    public static String getKey(final Image image) {
        if (image == null) {
            return null;
        }
        return getKey(image.getKey(), image.getWidth(), image.getHeight(), image.getContentType());
    }

    /**
     * Returns the key of the VO of an image with the given stored key, dimensions and content type, such as key_100x50.png
     */
    public static String getKey(final String key, final Integer width, final Integer height, final String contentType) {
        if (StringHelper.isBlank(key)) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(key);
        sb.append('_').append(width == null ? 0 : width).append('x').append(height == null ? 0 : height);
        final String extension = extension(contentType);
        if (extension != null) {
            sb.append('.').append(extension);
        }
        return sb.toString();
    }

    private static String extension(final String contentType) {
        if (StringHelper.isBlank(contentType)) {
            return null;
        }
        final int pos = contentType.indexOf('/');
        String subtype = (pos < 0 ? contentType : contentType.substring(pos + 1)).toLowerCase();
        final int plus = subtype.indexOf('+');
        if (plus >= 0) {
            subtype = subtype.substring(0, plus);
        }
        return "jpeg".equals(subtype) ? "jpg" : subtype;
    }

    public ImageVOConverter() {
        super(ImageVO.class);
    }

    @Override
    protected void fill(final Object source, final ImageVO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        super.fill(source, vo, excludingProperties, context);
        if (source instanceof Image) {
            final Image image = (Image) source;
            vo.setKey(getKey(image));
            vo.setNature(image.getNature());
            vo.setConvertedToJpeg(image.isConvertedToJpeg());
            if (image.getLastModified() != null) {
                vo.setLastModifiedInMillis(String.valueOf(image.getLastModified().getTime()));
            }
        }
    }
}
