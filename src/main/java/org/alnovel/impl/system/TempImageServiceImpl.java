/*
 * Manages temporary images that are uploaded before being attached to their final owner. newImage
 * and validateMaxImages both run preProcess first, which fills in a default target and user on the
 * params and flags them as done. newImage then checks the target against the custom field and
 * user, and stamps the uploader or the guest key. createQuery scopes images to the logged user, or
 * for guests to a guest key. Both list and the max-count check use it, so they see the same set.
 * move checks that the final stored file matches the temp image's target and owner before handing
 * it to storedFileHandler. deleteExpiredImages purges images that have not been modified for two
 * hours.
 */
package org.alnovel.impl.system;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.Date;
import java.util.List;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.banking.VoucherTypeImage;
import org.alnovel.entities.marketplace.AdCategoryImage;
import org.alnovel.entities.marketplace.AdImage;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldValueImage;
import org.alnovel.entities.system.QTempImage;
import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.ContactInfoImage;
import org.alnovel.entities.users.IdentityProviderImage;
import org.alnovel.entities.users.OidcClientImage;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserImage;
import org.alnovel.entities.utils.StoredFile;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.NewTempImageParams;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link TempImageService}
 *
 */
@Service
public class TempImageServiceImpl extends BaseImageServiceImpl<TempImage, QTempImage, NewTempImageParams> implements TempImageServiceLocal {

	/**
	 * Params attribute set by preProcess so that calling it again, first from validateMaxImages
	 * and then from newImage, returns at once.
	 */
	private static final String PREPROCESSED = "preProcessed";
	@Autowired
    protected BeanHandler beanHandler;
	@Autowired
	private StoredFileHandler storedFileHandler;
	@Autowired
	private CustomFieldValueHandler customFieldValueHandler;

	public TempImageServiceImpl() {
		super(ImageNature.TEMP, TempImage.class, QTempImage.tempImage);
	}

	@Override
	public final long deleteExpiredImages() {
		// Example: run at 14:00, the limit is 12:00. An image last modified at 11:59 is deleted,
		// but one at exactly 12:00 is kept because the comparison is strictly less-than.
		final TimeInterval expiredInterval = new TimeInterval(2, TimeField.HOURS);
		final Date limit = DateHelper.subtract(new Date(), expiredInterval);
		// Only ids are iterated, and each one is handed to remove through processBatch. The long
		// returned is whatever processBatch reports.
		CloseableIterator<Long> iterator = from($).where($.lastModified.lt(limit)).iterate($.id);
		return processBatch(iterator, this::remove);
	}

	@Override
	public List<ImageVO> list(final NewTempImageParams params) throws FrameworkException {
		return createQuery(params).list(ImageVO.class, $);
	}

	@Override
	public void move(final TempImage temp, final StoredFile image) {
		TempImageTarget target = temp.getTarget();
		// Each target accepts only its own stored-file class. ADVERTISEMENT, CONTACT_INFO and
		// USER_PROFILE also require the owner to equal the temp image's user, and CUSTOM_VALUE
		// requires the same custom field. Targets without a case pass with no check.
		switch (target) {
		case AD_CATEGORY:
			if (!(image instanceof AdCategoryImage)) {
				throw new IllegalActionException();
			}
			break;
		case ADVERTISEMENT:
			AdImage adImage = ObjectHelper.ifType(image, AdImage.class);
			// A null from ifType, meaning the image is not an AdImage, is rejected together with
			// an owner mismatch.
			if (adImage == null || !adImage.getAd().getOwner().equals(temp.getUser())) {
				throw new IllegalActionException();
			}
			break;
		case IDENTITY_PROVIDER:
			if (!(image instanceof IdentityProviderImage)) {
				throw new IllegalActionException();
			}
			break;
        case OIDC_CLIENT:
            if (!(image instanceof OidcClientImage)) {
                throw new IllegalActionException();
            }
            break;
		case CONTACT_INFO:
			ContactInfoImage contactInfoImage = ObjectHelper.ifType(image, ContactInfoImage.class);
			if (contactInfoImage == null || !contactInfoImage.getContactInfo().getUser().equals(temp.getUser())) {
				throw new IllegalActionException();
			}
			break;
		case CUSTOM_VALUE:
			CustomFieldValueImage customImage = ObjectHelper.ifType(image, CustomFieldValueImage.class);
			if (customImage == null || !customImage.getCustomFieldValue().getField().equals(temp.getCustomField())) {
				throw new IllegalActionException();
			}
			break;
		case USER_PROFILE:
			UserImage profileImage = ObjectHelper.ifType(image, UserImage.class);
			if (profileImage == null || !profileImage.getUser().equals(temp.getUser())) {
				throw new IllegalActionException();
			}
			break;
		case USER_REGISTRATION:
			// For registration images only the class is checked; no owner comparison is made.
			if (!(image instanceof UserImage)) {
				throw new IllegalActionException();
			}
			break;
		case VOUCHER_TYPE:
			if (!(image instanceof VoucherTypeImage)) {
				throw new IllegalActionException();
			}
			break;
		default:
			break;
		}

		// Reached only when the target-specific checks above did not throw.
		storedFileHandler.move(temp, image);
	}

	@Override
    public TempImage newImage(final NewTempImageParams params) {
		// Runs first so that a missing target and the user for ad or profile images are filled in
		// on the params before they are read below.
		preProcess(params);

		SessionData sessionData = getSessionData();

		TempImageTarget target = params.getTarget();
		CustomField<?, ?, ?> customField = customFieldValueHandler.getCustomField(params.getCustomField());
		// Applies the same default as preProcess, custom value when a field is given and
		// registration otherwise, in case the params were flagged as preprocessed without a
		// target.
		if (target == null) {
			target = customField != null ? TempImageTarget.CUSTOM_VALUE : TempImageTarget.USER_REGISTRATION;
		}
		// A user is resolved only for targets that require one; for the others it stays null.
		BasicUser user = target.requiresUser() ? userLocatorHandler.toBasicUserOrCurrent(params.getUser()) : null;

		TempImage img = new TempImage();

		// For targets that need a member, an operator is replaced by the user returned from
		// getUser(). Any user that is neither an operator nor a member is rejected.
		if (target.requiresMember()) {
			if (user.isOperator()) {
				user = user.getUser();
			} else if (!user.isMember()) {
				throw new IllegalActionException();
			}
		}

		// A custom field must be present exactly when the target is CUSTOM_VALUE. Example:
		// USER_PROFILE with a field fails, and CUSTOM_VALUE without a field also fails.
		if ((customField != null) != (target == TempImageTarget.CUSTOM_VALUE)) {
			throw new IllegalActionException();
		}

		// Only custom fields of type IMAGE can receive a temp image.
		if (customField != null && customField.getType() != CustomFieldType.IMAGE) {
			throw new IllegalActionException();
		}

		img.setTarget(target);
		img.setCustomField(customField);
		img.setUser(user);
		img.setByUser(sessionData.getLoggedUser());

		// Guests are identified by the trimmed guest key, falling back to the remote address when
		// it is blank. createQuery derives the key the same way, so later listing and counting
		// find these images.
		if (sessionData.isGuest()) {
			String key = ObjectHelper.defaultValue(StringHelper.trimToNull(params.getGuestKey()), sessionData.getRemoteAddress());
			img.setGuestKey(key);
		}
		return img;
	}

	@Override
    public void preProcess(final NewTempImageParams params) {
		if (Boolean.TRUE.equals(params.getAttribute(PREPROCESSED))) {
			// Already pre-processed
			return;
		}

		TempImageTarget target = params.getTarget();
		CustomFieldVO customField = params.getCustomField();
		BasicUserVO user = params.getUser();

		if (target == null) {
			target = customField == null ? TempImageTarget.USER_REGISTRATION : TempImageTarget.CUSTOM_VALUE;
			params.setTarget(target);
		}

		// A custom field given together with any other target is a validation error here, before
		// newImage's IllegalActionException check.
		if (target != TempImageTarget.CUSTOM_VALUE && customField != null) {
			throw new ValidationException(message(GeneralKeys.Errors.INVALID, message(UsersKeys.BulkActions.CUSTOM_FIELD)));
		}

		// Registration and custom value images must not name a user.
		if (user != null && ObjectHelper.isOneOf(target, TempImageTarget.USER_REGISTRATION, TempImageTarget.CUSTOM_VALUE)) {
			throw new ValidationException(message(GeneralKeys.Errors.INVALID, message(UsersKeys.Users.USER)));
		}

		// Ad and profile images default to the logged user, and guests are refused because there
		// is no user to assign.
		if (user == null && ObjectHelper.isOneOf(target, TempImageTarget.ADVERTISEMENT, TempImageTarget.USER_PROFILE)) {
			User userEntity = getLoggedUser();
			if (userEntity == null) {
				throw new IllegalActionException();
			}
			params.setUser(new BasicUserVO(userEntity.getId()));
		}

		// Set last, so params that failed validation are not flagged and are checked again on the
		// next call.
		params.setAttribute(PREPROCESSED, true);
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		networkPathRegistry.register($.network());
	}

	@Override
	protected void validateMaxImages(final NewTempImageParams params) throws MaxItemsException {
		preProcess(params);

		SessionData sessionData = getSessionData();
		ConfigurationAccessor configuration = sessionData.getConfiguration();

		// Counts the images already held in the same scope as the new one. Example: with a max of
		// 5, a count of 4 passes and a count of 5 throws, so after creation there are at most 5.
		final int current;
		current = createQuery(params).count();
		final int max = sessionData.isGuest() ? configuration.getMaxGuestTempImages() : configuration.getMaxUserTempImages();
		if (current >= max) {
			throw new MaxItemsException(message(GeneralKeys.Errors.MAX_NUMBER_OF_TEMP_IMAGES), max);
		}
	}

	private DBQuery<?> createQuery(final NewTempImageParams params) {
		SessionData sessionData = getSessionData();
		User loggedUser = sessionData.getLoggedUser();
		DBQuery<?> query = from($);
		// Guest images must have no byUser and a matching guest key, so a guest never sees images
		// uploaded by logged users.
		if (loggedUser == null) {
			// Guest image - fetch only those without byUser and matching the guest key (or remote address)
			String key = ObjectHelper.defaultValue(StringHelper.trimToNull(params.getGuestKey()), sessionData.getRemoteAddress());
			query.where($.byUser().isNull(), $.guestKey.eq(key));
		} else {
			// For logged user, just match by user
			query.where($.byUser().eq(loggedUser));
		}
		// A missing target counts as USER_REGISTRATION, which is what preProcess assigns when no
		// custom field is given.
		TempImageTarget target = ObjectHelper.defaultValue(params.getTarget(), TempImageTarget.USER_REGISTRATION);
		query.where($.target.eq(target));
		BasicUser user = conversionHandler.convert(BasicUser.class, params.getUser());
		if (user != null) {
			query.where($.user().eq(user));
		}
		// When customFieldEquals returns null, no custom field condition is added.
		final CustomField<?, ?, ?> customField = customFieldValueHandler.getCustomField(params.getCustomField());
		BooleanExpression cfEq = storedFileHandler.customFieldEquals($, customField);
		if (cfEq != null) {
			query.where(cfEq);
		}
		return query;
	}

}
