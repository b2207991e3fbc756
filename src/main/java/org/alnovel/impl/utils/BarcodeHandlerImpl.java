/*
 * Renders text content as a square PNG QR code, sized to fit one of the configured image dimension
 * limits, and returns the image bytes as a stream. A null content, or a size with no configured
 * dimensions, yields null instead of an image.
 */
package org.alnovel.impl.utils;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;

import net.glxn.qrgen.core.image.ImageType;
import net.glxn.qrgen.javase.QRCode;

import org.alnovel.entities.utils.Dimensions;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.server.utils.SerializableInputStream;
import org.springframework.stereotype.Component;

@Component
public class BarcodeHandlerImpl extends BaseNetworkedHandlerImpl implements BarcodeHandler {

    @Override
    public SerializableInputStream generate(final String content, final ImageSize thumbSize) {
        if (content == null) {
            return null;
        }
        final ConfigurationAccessor configuration = getConfiguration();
        Dimensions dimension = null;
        // A null size falls back to SMALL. Each size reads its own configured limit, and LARGE
        // uses the general maximum image dimensions rather than a thumbnail limit.
        switch (thumbSize == null ? ImageSize.SMALL : thumbSize) {
            case TINY:
                dimension = configuration.getMaxTinyThumbDimensions();
                break;
            case SMALL:
                dimension = configuration.getMaxSmallThumbDimensions();
                break;
            case MEDIUM:
                dimension = configuration.getMaxMediumThumbDimensions();
                break;
            case LARGE:
                dimension = configuration.getMaxImageDimensions();
                break;
            default:
                break;
        }
        // Reached when the configuration has no limit for the chosen size or the size is not one
        // of the four handled cases.
        if (dimension == null) {
            return null;
        }
        // QR codes are square, so the shorter side bounds both axes; a 200x150 limit gives a
        // 150x150 image.
        final int px = Math.min(dimension.getWidth(), dimension.getHeight());

        final ByteArrayOutputStream stream = QRCode
                .from(content)
                .to(ImageType.PNG)
                .withCharset("UTF-8")
                .withHint(EncodeHintType.MARGIN, 1) // white border around QR code
                .withErrorCorrection(ErrorCorrectionLevel.Q) // 25% max error correction
                .withSize(px, px)
                .stream();
        return new SerializableInputStream(stream.toByteArray());
    }
}
