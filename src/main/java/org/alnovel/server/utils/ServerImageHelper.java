package org.alnovel.server.utils;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.lang3.StringUtils;

/**
 * Server side image helper: image types, resizing and writing
 */
public final class ServerImageHelper {

    /**
     * The image types handled by the server
     */
    public enum ImageType {
        GIF("image/gif", "gif"), JPEG("image/jpeg", "jpeg", "jpg"), PNG("image/png", "png");

        /**
         * Returns the type whose format the image in the given file has, or null
         */
        public static ImageType getByContent(final File file) throws IOException {
            try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
                final Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
                while (readers != null && readers.hasNext()) {
                    final ImageType type = getByExtension(readers.next().getFormatName());
                    if (type != null) {
                        return type;
                    }
                }
            }
            return null;
        }

        /**
         * Returns the type with the given content type, or null
         */
        public static ImageType getByContentType(final String contentType) {
            for (final ImageType type : values()) {
                if (type.contentType.equalsIgnoreCase(StringUtils.substringBefore(StringUtils.trimToEmpty(contentType), ";"))) {
                    return type;
                }
            }
            return null;
        }

        /**
         * Returns the type by the extension of the given file name, or null
         */
        public static ImageType getByFileName(final String fileName) {
            return getByExtension(StringUtils.substringAfterLast(fileName, "."));
        }

        private static ImageType getByExtension(final String extension) {
            for (final ImageType type : values()) {
                for (final String ext : type.extensions) {
                    if (ext.equalsIgnoreCase(extension)) {
                        return type;
                    }
                }
            }
            return null;
        }

        private final String contentType;
        private final String[] extensions;

        ImageType(final String contentType, final String... extensions) {
            this.contentType = contentType;
            this.extensions = extensions;
        }

        public String getContentType() {
            return contentType;
        }

        /**
         * The image IO format name
         */
        public String getFormatName() {
            return extensions[0];
        }
    }

    /**
     * Returns the image scaled down, keeping its proportions, to fit in the given maximum size
     */
    public static BufferedImage resize(final BufferedImage image, final Dimension maxSize) {
        final double scale = Math.min(1d, Math.min(maxSize.getWidth() / image.getWidth(), maxSize.getHeight() / image.getHeight()));
        final int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
        final int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
        final int type = image.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
        final BufferedImage result = new BufferedImage(width, height, type);
        final Graphics2D g = result.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g.drawImage(image, 0, 0, width, height, null);
        } finally {
            g.dispose();
        }
        return result;
    }

    /**
     * Writes the image to the file, in the given type. The JPEG quality is either a fraction (0.85)
     * or a percentage (85); a null quality uses the writer's default.
     */
    public static void write(final BufferedImage image, final ImageType type, final File file, final Number quality) throws IOException {
        BufferedImage toWrite = image;
        if (type == ImageType.JPEG && image.getColorModel().hasAlpha()) {
            // JPEG has no alpha channel: paint it over a white background
            toWrite = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            final Graphics2D g = toWrite.createGraphics();
            try {
                g.drawImage(image, 0, 0, java.awt.Color.WHITE, null);
            } finally {
                g.dispose();
            }
        }
        final ImageWriter writer = ImageIO.getImageWritersByFormatName(type.getFormatName()).next();
        final ImageWriteParam param = writer.getDefaultWriteParam();
        if (type == ImageType.JPEG && quality != null) {
            float q = quality.floatValue();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(Math.max(0f, Math.min(1f, q > 1 ? q / 100 : q)));
        }
        if (file.exists()) {
            file.delete();
        }
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            writer.write(null, new IIOImage(toWrite, null, null), param);
        } finally {
            writer.dispose();
        }
    }

    private ServerImageHelper() {
    }
}
