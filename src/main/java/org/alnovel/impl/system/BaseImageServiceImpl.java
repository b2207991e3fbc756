/*
 * Stores uploaded images for one image nature: it checks the parent's limit, creates the entity
 * through the subclass's newImage, normalises the content and records its metadata before handing
 * the file to the stored file handler. Normalising rotates per EXIF orientation, shrinks images
 * larger than the configured maximum and rewrites oversized PNG files as JPEG, always overwriting
 * the uploaded file in place. Lookups go by id or by key through the entity alias, and content is
 * read back from the stored file handler. Removal and saving call protected hooks so subclasses
 * can add work around them.
 */
package org.alnovel.impl.system;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Metadata;
import com.drew.metadata.MetadataException;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.StringPath;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.system.Image;
import org.alnovel.entities.utils.Dimensions;
import org.alnovel.entities.utils.FileSize;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.general.GeneralKeys.Errors;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.server.utils.ServerImageHelper.ImageType;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base service implementation for all images
 */
public abstract class BaseImageServiceImpl<I extends Image, A extends EntityPath<I>, NP> extends BaseServiceImpl implements BaseImageServiceLocal<I, NP> {

    /**
     * Result of readImage: final pixel size, the file holding the possibly rewritten content, and
     * the type it ended up stored as, which can differ from the uploaded type.
     */
    private static class ReadImageData {
        private int width;
        private int height;
        private File file;
        private ImageType imageType;

        public ReadImageData(final int width,
                final int height,
                final File file,
                final ImageType imageType) {
            this.width = width;
            this.height = height;
            this.file = file;
            this.imageType = imageType;
        }
    }

    protected final ImageNature nature;
    protected final Class<I> imageType;
    /**
     * Query alias for the image entity; findByKey reaches its key field by name through
     * FieldHelper.
     */
    protected final A $;

    @Autowired
    protected ImageHandler imageHandler;
    @Autowired
    protected StoredFileHandler storedFileHandler;

    public BaseImageServiceImpl(final ImageNature nature, Class<I> imageType, A alias) {
        this.nature = nature;
        this.imageType = imageType;
        this.$ = alias;
    }

    @Override
    public I find(Long id) {
        return find(imageType, id);
    }

    public I findByKey(String key) {
        // Keys shorter than 64 characters are rejected as not found; longer ones are cut to their
        // first 64, so only the leading 64 characters take part in the lookup.
        if (key == null || key.length() < 64) {
            throw new EntityNotFoundException();
        }
        StringPath keyPath = FieldHelper.get($, "key");
        key = StringUtils.left(key, 64);
        return from($).where(keyPath.eq(key)).requiredUniqueResult($);
    }

    @Override
    public ImageNature getImageNature() {
        return nature;
    }

    public abstract I newImage(NP parent);

    @Override
    public SerializableInputStream readContent(Long imageId) {
        I image = find(imageId);
        return storedFileHandler.getContent(image);
    }

    @Override
    public SerializableInputStream readContentByKey(String key) {
        I image = findByKey(key);
        return storedFileHandler.getContent(image);
    }

    @Override
    public final void remove(Long id) {
        // The hooks surround removal of the stored content: onBeforeRemove runs before
        // storedFileHandler.remove and onAfterRemove after it; being final, the method is
        // customised only through those hooks.
        I image = find(id);
        onBeforeRemove(image);
        storedFileHandler.remove(image.getId());
        onAfterRemove(image);
    }

    @Override
    public void removeAll(Collection<Long> imageIds) throws FrameworkException {
        // Removes one at a time through remove so each image gets its hooks; an exception stops
        // the loop, leaving later ids untouched and earlier ones already removed.
        imageIds.forEach(this::remove);
    }

    @Override
    public ImageVO save(NP parent, String imageName, SerializableInputStream image, String contentType) throws FrameworkException {
        // The limit check runs before any entity is created, so a parent at its maximum gets no
        // new image; content is always normalised here since keepOriginalContent is false.
        validateMaxImages(parent);
        I img = newImage(parent);
        setImageName(imageName, img);
        setDataAndPersist(img, image, contentType, false);
        onAfterSave(img);
        return conversionHandler.convert(ImageVO.class, img);
    }

    @Override
    public void saveName(Long imageId, String imageName) throws FrameworkException {
        I image = find(imageId);
        // Only the name changes, truncated and null-safe through setImageName; content and
        // metadata stay as they are.
        setImageName(imageName, image);
    }

    protected boolean isUseImageLimits() {
        return true;
    }

    protected void onAfterRemove(I image) {
    }

    protected void onAfterSave(I image) {
    }

    protected void onBeforeRemove(I image) {
    }

    /**
     * Reads and normalises the content, fills metadata and stores the file, persists only new
     * entities, then flushes and refreshes so the entity reflects the database. AlnovelException
     * instances pass through unchanged so their specific messages survive; any other failure
     * becomes the generic invalid image error.
     */
    protected void setDataAndPersist(I image, SerializableInputStream is, String mime, boolean keepOriginalContent) {
        try {
            // Get the image type from the uploaded content type
            ImageType imageType = ImageType.getByContentType(mime);
            final ReadImageData data = readImage(is, imageType, keepOriginalContent);
            setData(image, data, imageType);
            if (image.isTransient()) {
                persist(image);
            }
            flush();
            refresh(image);
        } catch (AlnovelException e) {
            throw e;
        } catch (final Exception e) {
            throw new ValidationException(message(Errors.INVALID_IMAGE));
        }
    }

    protected void setImageName(String imageName, I image) {
        // The name is cut to 100 characters, and a null result is stored as an empty string.
        image.setName(StringHelper.emptyIfNull(StringHelper.truncate(imageName, 100)));
    }

    /**
     * Default imposes no limit; subclasses throw MaxItemsException to block a save before anything
     * is created.
     */
    protected void validateMaxImages(NP parent) throws MaxItemsException {
    }

    /**
     * ImageIO.read returns null when no reader understands the file; that case and any exception
     * go to throwInvalidImageError, which deletes the file and throws, so the null return is not
     * reached.
     */
    private BufferedImage loadImage(final File file, final ImageType imageType) {
        try {
            final BufferedImage bufImage = ImageIO.read(file);
            if (bufImage != null) {
                return bufImage;
            }
            throw new Exception();
        } catch (final Exception e) {
            throwInvalidImageError(file, imageType, e);
            return null;
        }
    }

    /**
     * Process EXIF metadata if any. The image will be rotated according the metadata orientation attribute
     * @param file the file with the image
     * @param imageType the image type
     * @return the rotated image, or <code>null</code> if the image was not rotated
     */
    private BufferedImage processEXIFMetadata(final File file, final ImageType imageType) {
        try {
            final Metadata metadata = ImageMetadataReader.readMetadata(file);
            ExifIFD0Directory directory = metadata.getFirstDirectoryOfType(ExifIFD0Directory.class);
            if (directory == null || !directory.containsTag(ExifIFD0Directory.TAG_ORIENTATION)) {
                return null;
            }
            final int orientation = directory.getInt(ExifIFD0Directory.TAG_ORIENTATION);
            // Only orientations 3, 6 and 8 build a new image, loading the full file and turning it
            // by 180, 90 or 270 degrees; an unknown value is logged as a warning and falls through
            // to the null return.
            switch (orientation) {
                case 1: // Normal
                case 2: // Mirror horizontal
                case 4: // Mirror vertical
                case 5: // Mirror horizontal and rotate 270 CW
                case 7: // Mirror horizontal and rotate 90 CW
                    // Nothing is transformed for these orientations
                    return null;
                case 3: // Rotate 180
                    return rotateImage(loadImage(file, imageType), Math.toRadians(180));
                case 6: // Rotate 90 CW
                    return rotateImage(loadImage(file, imageType), Math.toRadians(90));
                case 8: // Rotate 270 CW
                    return rotateImage(loadImage(file, imageType), Math.toRadians(270));
                default:
                    getLogger().warn("Unknown image orientation " + orientation + " for image type " + imageType);
            }
        } catch (MetadataException | ImageProcessingException | IOException e) {
            // Metadata read failures are logged only at debug level, and the image is then handled
            // as if unrotated.
            getLogger().debug("Error rotating image with type: " + imageType, e);
        }
        return null;
    }

    private ReadImageData readImage(final SerializableInputStream is, ImageType imageType, boolean keepOriginalContent) throws IOException {
        if (is == null) {
            throw new ValidationException(message(Errors.INVALID_IMAGE));
        }

        // Only the backing file is used from here on; the stream is closed first because later
        // steps may rewrite that file in place.
        final File file = is.file();
        IOHelper.close(is);

        final ConfigurationAccessor configuration = getConfiguration();
        // Check that the image size respect the maximum
        final Dimensions maxDimensions = configuration.getMaxImageDimensions();
        // Check if there's EXIF metadata to rotate the image
        BufferedImage bufImage = processEXIFMetadata(file, imageType);
        Dimension dimension;
        // A rotated image is written back at once, so its size comes from the rotated pixels;
        // otherwise only the header is read to get the size.
        if (bufImage != null) {
            // The image was processed from metadata
            dimension = new Dimension(bufImage.getWidth(), bufImage.getHeight());
            // Save the image to the file and reflect the EXIF transformation
            ServerImageHelper.write(bufImage, imageType, file, configuration.getJpegQuality());
        } else {
            // No metadata. Just read the image size
            dimension = readImageSize(file, imageType);
        }

        // keepOriginalContent skips resizing and PNG conversion, but an EXIF rotation has already
        // been written to the file by this point.
        if (!keepOriginalContent) {
            // Either side over the configured maximum triggers a resize; the full image is loaded
            // only when rotation has not already loaded it.
            if (dimension.getWidth() > maxDimensions.getWidth() || dimension.getHeight() > maxDimensions.getHeight()) {
                // Transform the image and overwrite the original file
                if (bufImage == null) {
                    bufImage = loadImage(file, imageType);
                }
                bufImage = resizeImage(bufImage, maxDimensions);
                ServerImageHelper.write(bufImage, imageType, file, configuration.getJpegQuality());
            }

            // We have to limit the image size to the maximum allowed size for PNG images.
            if (imageType == ImageType.PNG) {
                final FileSize maxSize = configuration.getMaxPngSize();
                // The image type depends on the max png size
                if (maxSize != null && maxSize.isValid()) {
                    // E.g. a configured size of 2 with a unit of 1024 bytes gives a 2048-byte
                    // limit; a PNG file longer than that is rewritten as JPEG, and the changed
                    // type is returned so setData records the JPEG content type.
                    final long maxSizeBytes = maxSize.getSize() * maxSize.getUnit().getBytes();
                    if (file.length() > maxSizeBytes) {
                        if (bufImage == null) {
                            bufImage = loadImage(file, imageType);
                        }
                        // The image type depends on the configuration when saving png
                        imageType = ImageType.JPEG;
                        // Re-write the image as JPEG
                        ServerImageHelper.write(bufImage, imageType, file, configuration.getJpegQuality());
                    }
                }
            }
            if (bufImage != null) {
                // Update the dimensions after resize
                dimension = new Dimension(bufImage.getWidth(), bufImage.getHeight());
            }
        }

        return new ReadImageData((int) dimension.getWidth(), (int) dimension.getHeight(), file, imageType);

    }

    /**
     * Uses only the first ImageReader offered for the stream and reads the size of image index 0
     * without decoding the pixels; no reader or any error goes to throwInvalidImageError. The
     * reader is disposed in every case and the stream closed by try-with-resources.
     */
    private Dimension readImageSize(final File file, final ImageType imageType) {
        // We don't need to read the entire image to determine its dimension.
        try (ImageInputStream datain = ImageIO.createImageInputStream(file);) {
            Iterator<ImageReader> iterator = ImageIO.getImageReaders(datain);
            if (iterator.hasNext()) {
                ImageReader reader = iterator.next();
                try {
                    reader.setInput(datain);
                    return new Dimension(reader.getWidth(0), reader.getHeight(0));
                } finally {
                    reader.dispose();
                }
            } else {
                throw new Exception();
            }
        } catch (final Exception e) {
            throwInvalidImageError(file, imageType, e);
            return null;
        }
    }

    private BufferedImage resizeImage(final BufferedImage originalImage, final Dimensions maxSize) throws IOException {
        final int maxWidth = maxSize.getWidth(), maxHeight = maxSize.getHeight();
        final int h = originalImage.getHeight(), w = originalImage.getWidth();
        // Delegates only when a side exceeds the maximum, passing the maximum box as the target;
        // how the aspect ratio is kept is left to ServerImageHelper.resize.
        if (h > maxHeight || w > maxWidth) {
            return ServerImageHelper.resize(originalImage, new Dimension(maxSize.getWidth(), maxSize.getHeight()));
        }
        return originalImage;
    }

    private BufferedImage rotateImage(BufferedImage image, double angle) {
        // The canvas size comes from the absolute sine and cosine; e.g. 400x300 at 90 degrees has
        // sin 1 and cos near zero, giving 300x400. Translating by ((300-400)/2, (400-300)/2) =
        // (-50, 50) and rotating about the centre (200, 150) places the turned image inside the
        // new canvas.
        double sin = Math.abs(Math.sin(angle)), cos = Math.abs(Math.cos(angle));

        int w = image.getWidth();
        int h = image.getHeight();
        int newWidth = (int) Math.floor(w * cos + h * sin);
        int newHeight = (int) Math.floor(h * cos + w * sin);

        BufferedImage result = new BufferedImage(newWidth, newHeight, image.getType());
        Graphics2D g = result.createGraphics();
        g.translate((newWidth - w) / 2, (newHeight - h) / 2);
        g.rotate(angle, w / 2, h / 2);
        g.drawRenderedImage(image, null);
        g.dispose();

        return result;
    }

    private void setData(final I image, final ReadImageData data, final ImageType originalType) throws IOException {
        // Each call generates a new key and timestamp, and the length is taken from the final file
        // after any rewrite, cast to int.
        image.setKey(imageHandler.newKey());
        image.setLastModified(DateHelper.now());
        image.setWidth(data.width);
        image.setHeight(data.height);
        image.setLength((int) data.file.length());
        image.setContentType(data.imageType.getContentType());
        // Set the flag only if the image converted from a different type
        image.setConvertedToJpeg(data.imageType == ImageType.JPEG && !data.imageType.equals(originalType));

        // The file goes to the stored file handler only after all metadata is set; persisting the
        // entity itself is left to setDataAndPersist.
        storedFileHandler.save(image, new SerializableInputStream(data.file));
    }

    private void throwInvalidImageError(final File file, final ImageType imageType, final Exception e) {
        // Deletes the uploaded file before throwing; JPEG uploads get the JPEG-specific message
        // and all others the generic one, so this method never returns normally.
        file.delete();
        if (imageType == ImageType.JPEG) {
            throw new ValidationException(message(Errors.INVALID_JPEG));
        } else {
            throw new ValidationException(message(Errors.INVALID_IMAGE));
        }
    }
}
