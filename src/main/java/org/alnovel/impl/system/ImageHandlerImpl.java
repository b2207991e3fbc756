/*
 * Builds image value objects from raw column values or query tuples, and issues new random image
 * keys. projection lists the same nine image columns that build reads from a tuple, so a query
 * selecting projection(img) returns tuples that build can turn into an ImageVO. The VO's key is
 * derived through ImageVOConverter from the stored key, the dimensions and the content type.
 */
package org.alnovel.impl.system;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.Path;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.alnovel.entities.system.QImage;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.security.contentmanagement.ImageVOConverter;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Component;

@Component
public class ImageHandlerImpl extends BaseNetworkedHandlerImpl implements ImageHandler {

	private static final QImage IMAGE = QImage.image;

	@Override
	public ImageVO build(final Long id, final String name, final Boolean jpeg, final String contentType,
			final Integer width, final Integer height, final Integer length, final String key, final Date lastModified) {
		// A null id yields null instead of an ImageVO, so the other arguments are ignored.
		if (id == null) {
			return null;
		}
		final ImageVO image = new ImageVO();
		image.setId(id);
		image.setName(name);
		image.setConvertedToJpeg(Boolean.TRUE.equals(jpeg));
		image.setContentType(contentType);
		// Missing width, height and length become 0, and the same zero defaults feed the key
		// computation.
		image.setWidth(ObjectHelper.defaultValue(width, 0));
		image.setHeight(ObjectHelper.defaultValue(height, 0));
		image.setLength(ObjectHelper.defaultValue(length, 0));
		image.setKey(ImageVOConverter.getKey(key, ObjectHelper.defaultValue(width, 0),
				ObjectHelper.defaultValue(height, 0), contentType));
		// lastModified is optional; without it both the date-time and its millisecond string stay
		// unset.
		if (lastModified != null) {
			image.setLastModified(conversionHandler.toDateTime(lastModified));
			image.setLastModifiedInMillis(String.valueOf(lastModified.getTime()));
		}
		return image;
	}

	@Override
	public ImageVO build(final Tuple tuple, final QImage img) {
		return build(
				tuple.get(img.id),
				tuple.get(img.name),
				tuple.get(img.convertedToJpeg),
				tuple.get(img.contentType),
				tuple.get(img.width),
				tuple.get(img.height),
				tuple.get(img.length),
				tuple.get(img.key),
				tuple.get(img.lastModified)
		);
	}

	@Override
	public String newKey() {
		String key;
		// Draws 64-character random alphanumeric keys until one is not used by any image; each try
		// costs one database query.
		do {
			key = StringHelper.randomAlphanumeric(64);
		} while (isUsed(key));
		return key;
	}

	@Override
	public List<Path<?>> projection(final QImage img) {
		return Arrays.<Path<?>> asList(
				img.id,
				img.name,
				img.convertedToJpeg,
				img.contentType,
				img.width,
				img.height,
				img.length,
				img.key,
				img.lastModified
		);
	}

	/**
	 * Returns true if the given key is already used by any image
	 */
	private boolean isUsed(final String key) {
		return from(IMAGE).where(IMAGE.key.eq(key)).hasResults();
	}

}
