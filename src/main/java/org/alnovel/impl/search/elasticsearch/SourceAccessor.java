/*
 * Builds and reads the map-shaped source of Elasticsearch documents. The static from factories and
 * the set methods turn addresses, images, users, custom values and profile fields into plain maps,
 * lists, strings, numbers and booleans. The getAs methods read those values back as VOs, entities,
 * dates, ranges and enums. Every single-value write ends in set(name, value, allowNull), which
 * drops empty values unless allowed and converts through sourceValue, so a nested SourceAccessor
 * is stored as an inner map. Reads go through getSingle or getList, which treat a missing map as
 * empty, and getAsSource wraps nested maps in new accessors.
 */
package org.alnovel.impl.search.elasticsearch;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.collections4.IteratorUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.system.Image;
import org.alnovel.entities.users.AddressContactInfo;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.GeoLocatedAddress;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.LatLong;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.EntityVO;
import org.alnovel.model.IEntity;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.Property;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.fields.DynamicFieldValueVO;
import org.alnovel.model.system.fields.ValueMatch;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.AddressNature;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.AddressContactInfoVO;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DateWrapper;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.IDatePeriod;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.Range;
import org.alnovel.model.utils.StoredFileVO;
import org.alnovel.security.contentmanagement.ImageVOConverter;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.IDate;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.elasticsearch.search.SearchHit;

/**
 * Helper class to help in accessing the internal fields of a SearchHit source
 */
public class SourceAccessor extends ESAccessor {
	/**
	 * Backing source map, null until map() lazily creates a LinkedHashMap or a constructor
	 * supplies one; the read helpers check for null themselves so that reading never creates it.
	 */
	private Map<String, Object> _map;

	/**
	 * Converts an address in a Map that can be passed directly to Elasticsearch to build a full SourceAccessor
	 */
	public static SourceAccessor from(final GeoLocatedAddress address, final List<ContactInfoField> contactInfoFields) {
		// A null address gives null, which a caller passing it on to set handles through that
		// method's empty-value rule.
		if (address == null) {
			return null;
		}
		final SourceAccessor addr = new SourceAccessor();
		addr.set(EntityVO.ID, address.getId());
		addr.set(NamedEntityVO.NAME, address.getName());

		// Only USER-nature addresses carry the hidden and default flags; the cast relies on that
		// nature always belonging to a UserAddress.
		if (address.getNature() == AddressNature.USER) {
			final UserAddress userAddress = (UserAddress) address;
			addr.set(UserAddressVO.HIDDEN, userAddress.isHidden());
			addr.set(UserAddressVO.DEFAULT_ADDRESS, userAddress.isDefaultAddress());
		}

		// Every field whose query field is ADDRESS is added, even null or blank ones, and the
		// whole list goes under the ADDRESS name; sourceValue later drops null items but keeps
		// blank strings.
		final List<String> addressValues = new ArrayList<>();
		for (final AddressFields field : AddressFields.values()) {
			final String value = AddressHelper.getValue(field, address);
			// Blank values are skipped, so the per-field key is left out rather than stored empty.
			if (StringHelper.isNotBlank(value)) {
				addr.set(field.internalName(), value);
			}
			if (field.queryField() == AddressQueryField.ADDRESS) {
				addressValues.add(value);
			}
		}
		addr.set(AddressQueryField.ADDRESS.internalName(), addressValues);

		// Zip and PO box also get a keyword-suffixed copy passed through
		// StringHelper.removeNonAlpha, kept apart from the plain copy written in the loop above.
		if (StringHelper.isNotBlank(address.getZip())) {
			addr.set(keywordSuffix(AddressQueryField.ZIP.internalName()), StringHelper.removeNonAlpha(address.getZip()));
		}
		if (StringHelper.isNotBlank(address.getPoBox())) {
			addr.set(keywordSuffix(AddressQueryField.PO_BOX.internalName()), StringHelper.removeNonAlpha(address.getPoBox()));
		}

		// The location is stored as a two-element list, and asUserAddressVO reads it back only
		// when it finds exactly two elements in the same order.
		final LatLong location = address.getLocation();
		if (location != null) {
			final List<BigDecimal> pin = Arrays.asList(location.getLongitude(), location.getLatitude()); // Longitude must come first
			addr.set(GeoLocatedAddressVO.LOCATION.getName(), pin);
		}

		// For user addresses the contact info is first converted to an AddressContactInfoVO to
		// obtain its fields, including the normalized phones, and then copied into a nested
		// accessor.
		if (address instanceof UserAddress) {
			final AddressContactInfo contactInfo = ((UserAddress) address).getContactInfo();
			if (contactInfo != null) {
				final AddressContactInfoVO vo = InvocationContext.bean(ConversionHandler.class).convert(AddressContactInfoVO.class,
						contactInfo);
				final SourceAccessor ci = new SourceAccessor();
				ci.set(ContactInfoVO.ID.getName(), vo.getId());
				ci.set(ContactInfoVO.EMAIL.getName(), vo.getEmail());
				ci.set(ContactInfoVO.MOBILE_PHONE.getName(), vo.getMobilePhone());
				ci.set(ContactInfoVO.NORMALIZED_MOBILE_PHONE.getName(), vo.getNormalizedMobilePhone());
				ci.set(ContactInfoVO.LAND_LINE_PHONE.getName(), vo.getLandLinePhone());
				ci.set(ContactInfoVO.LAND_LINE_EXTENSION.getName(), vo.getLandLineExtension());
				ci.set(ContactInfoVO.NORMALIZED_LAND_LINE_PHONE.getName(), vo.getNormalizedLandLinePhone());

				// The custom values come from the contact info entity; with a non-null
				// contactInfoFields every listed field is written, empty ones as explicit nulls.
				ci.setCustomValues(contactInfo.getUser(), contactInfo, contactInfoFields);

				// The nested accessor is turned into its own map by sourceValue, which gives the
				// shape that getAsSource in asUserAddressVO reads.
				addr.set(UserAddressVO.CONTACT_INFO, ci);
			}

		}

		return addr;
	}

	/**
	 * Converts an image in a Map that can be passed directly to Elasticsearch to build a full SourceAccessor
	 */
	public static SourceAccessor from(final Image image) {
		// Image sources use the same keys that getAsImageVO reads back.
		if (image == null) {
			return null;
		}
		final SourceAccessor source = new SourceAccessor();
		source.set(EntityVO.ID, image.getId());
		source.set(StoredFileVO.CONTENT_TYPE, image.getContentType());
		source.set(StoredFileVO.LENGTH, image.getLength());
		source.set(StoredFileVO.LAST_MODIFIED, image.getLastModified());
		source.set(ImageVO.CONVERTED_TO_JPEG, image.isConvertedToJpeg());
		source.set(ImageVO.HEIGHT, image.getHeight());
		source.set(ImageVO.WIDTH, image.getWidth());
		// The key is computed by ImageVOConverter.getKey from the image itself.
		source.set(ImageVO.KEY, ImageVOConverter.getKey(image));
		source.set(ImageVO.NATURE, image.getNature());
		return source;
	}

	/**
	 * Converts a user in a Map that can be passed directly to Elasticsearch to build a full SourceAccessor
	 */
	public static SourceAccessor from(final User user) {
		// User sources hold the id, the two display strings, the short display and the image,
		// which is exactly what getAsUserVO passes on to the user service.
		if (user == null) {
			return null;
		}
		final SourceAccessor source = new SourceAccessor();
		source.set(UserVO.ID, user.getId());
		source.set(DISPLAY_FOR_MANAGERS, user.getDisplayForManagers());
		source.set(DISPLAY_FOR_OTHERS, user.getDisplayForOthers());
		source.set(UserVO.SHORT_DISPLAY, user.getShortDisplay());
		// A user without an image gives null here, which set then handles by its empty-value rule.
		source.set(UserVO.IMAGE, from(user.getImage()));
		return source;
	}

	/**
	 * The map is left null and created on the first write through map().
	 */
	public SourceAccessor() {
	}

	/**
	 * Creates a new source accessor over a given map accessed as a MAP field in an Elasticsearch document
	 */
	public SourceAccessor(final Map<String, Object> map) {
		// The given map is kept as is, not copied, so writes through this accessor change the
		// caller's map too.
		this._map = map;
	}

	/**
	 * Creates a new source accessor over the source map of the hit
	 */
	public SourceAccessor(final SearchHit hit) {
		// Reads straight from the source map returned by the hit.
		this(hit.getSourceAsMap());
	}

	/**
	 * Converts this source to a UserAddressVO
	 */
	public UserAddressVO asUserAddressVO(final SessionData sessionData, final LatLongDTO distancePin, final List<ContactInfoField> fieldsInList) {
		// Reverses from(GeoLocatedAddress): the same keys are read back into a VO, and a distance
		// is added when a reference pin is given.
		final UserAddressVO vo = new UserAddressVO();
		vo.setId(getAsLong(EntityVO.ID));
		vo.setName(getAsString(NamedEntityVO.NAME));
		vo.setHidden(getAsBoolean(UserAddressVO.HIDDEN));
		vo.setDefaultAddress(getAsBoolean(UserAddressVO.DEFAULT_ADDRESS));
		for (final AddressFields field : AddressFields.values()) {
			final String value = getAsString(field.internalName());
			// getAsString trims to null, so blank stored values leave the VO field untouched.
			if (value != null) {
				AddressHelper.setValue(field, vo, value);
			}
		}
		final List<?> coords = getList(GeoLocatedAddressVO.LOCATION.getName());
		// Index 0 is longitude and index 1 latitude, matching from; for example [4.35, 50.85]
		// gives lon 4.35 and lat 50.85, and ModelHelper.latLong takes latitude first.
		if (coords != null && coords.size() == 2) {
			vo.setLocated(true);
			final BigDecimal lon = CoercionHelper.coerce(BigDecimal.class, coords.get(0));
			final BigDecimal lat = CoercionHelper.coerce(BigDecimal.class, coords.get(1));
			final LatLongDTO pin = ModelHelper.latLong(lat, lon);
			vo.setLocation(pin);
			// The distance is computed only for a valid reference pin, in the distance unit from
			// the session configuration; sessionData is used only on this path.
			if (ModelHelper.isValid(distancePin)) {
				final double lat1 = pin.getLatitude().doubleValue();
				final double lon1 = pin.getLongitude().doubleValue();
				final double lat2 = distancePin.getLatitude().doubleValue();
				final double lon2 = distancePin.getLongitude().doubleValue();
				vo.setCurrentDistance(AddressHelper.distance(lat1, lon1, lat2, lon2, sessionData.getConfiguration().getDistanceUnit()));
			}
		}
		final SourceAccessor ci = getAsSource(UserAddressVO.CONTACT_INFO);
		// A nested contact info map without an id is ignored, so the VO keeps no contact info.
		if (ci != null && ci.getAsLong(AddressContactInfoVO.ID) != null) {
			final AddressContactInfoVO ciVO = new AddressContactInfoVO();
			ciVO.setId(ci.getAsLong(AddressContactInfoVO.ID));
			ciVO.setEmail(ci.getAsString(AddressContactInfoVO.EMAIL));
			ciVO.setMobilePhone(ci.getAsString(AddressContactInfoVO.MOBILE_PHONE));
			ciVO.setNormalizedMobilePhone(ci.getAsString(AddressContactInfoVO.NORMALIZED_MOBILE_PHONE));
			ciVO.setLandLinePhone(ci.getAsString(AddressContactInfoVO.LAND_LINE_PHONE));
			ciVO.setLandLineExtension(ci.getAsString(AddressContactInfoVO.LAND_LINE_EXTENSION));
			ciVO.setNormalizedLandLinePhone(ci.getAsString(AddressContactInfoVO.NORMALIZED_LAND_LINE_PHONE));
			// Only the listed fields are read, and fields whose value is empty are left out by
			// getAsCustomValueVOs.
			ciVO.setCustomValues(ci.getAsCustomValueVOs(fieldsInList));
			vo.setContactInfo(ciVO);
		}
		return vo;
	}

	/**
	 * Returns an indexed property as a BigDecimal
	 */
	public BigDecimal getAsBigDecimal(final Property<?, ?> property, final int scale) {
		return getAsBigDecimal(property.getName(), scale);
	}

	/**
	 * Returns a named property as a BigDecimal
	 */
	public BigDecimal getAsBigDecimal(final String name, final int scale) {
		// A list value contributes only its first element, which is coerced and then rounded to
		// the given scale by BigDecimalHelper.round.
		final BigDecimal result = CoercionHelper.coerce(BigDecimal.class, getSingle(name));
		return BigDecimalHelper.round(result, scale);
	}

	/**
	 * Returns an indexed property as a boolean
	 */
	public boolean getAsBoolean(final Property<?, ?> property) {
		return getAsBoolean(property.getName());
	}

	/**
	 * Returns a named property as a boolean
	 */
	public boolean getAsBoolean(final String name) {
		// Reads the first element when the stored value is a list, as every single-value getter
		// here does.
		return CoercionHelper.coerce(boolean.class, getSingle(name));
	}

	/**
	 * Returns a custom field value from the source as a CustomFieldValueVO instance. Returns null if the field value is empty
	 */
	public CustomFieldValueVO getAsCustomFieldValueVO(final CustomField<?, ?, ?> field) {
		// Read as a list, because a custom value can be stored with several values; the value
		// handler turns the raw list into the model value.
		final String fieldName = storedFieldName(field);
		final Object rawValue = getList(fieldName);
		Object value = customFieldValueHandler().getValue(field, rawValue, false);
		// Empty values give null, which getAsCustomValueVOs filters out.
		if (ObjectHelper.isEmpty(value)) {
			return null;
		}
		final CustomFieldValueVO vo = new CustomFieldValueVO();
		vo.setField(conversionHandler().convert(CustomFieldVO.class, field));
		// For dynamic selections the stored value becomes the DynamicFieldValueVO value, and the
		// label is read from the text-suffixed key that setCustomValues writes.
		if (field.getType() == CustomFieldType.DYNAMIC_SELECTION) {
			final DynamicFieldValueVO dyna = new DynamicFieldValueVO();
			dyna.setValue(StringHelper.trimToNull(value));
			dyna.setLabel(getAsString(textSuffix(baseName(field))));
			value = dyna;
		}
		customFieldValueHandler().setModelValue(field, value, vo);
		return vo;
	}

	/**
	 * Keeps the order of the given fields and leaves out fields without a value.
	 */
	public <CF extends CustomField<CF, ?, ?>> List<CustomFieldValueVO> getAsCustomValueVOs(final List<CF> fields) {
		return fields
				.stream()
				.map(f -> getAsCustomFieldValueVO(f))
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
	}

	/**
	 * Returns an indexed property as a Date
	 */
	public Date getAsDate(final Property<?, ?> property) {
		return getAsDate(property.getName());
	}

	/**
	 * Returns a named property as a Date
	 */
	public Date getAsDate(final String name) {
		// Goes through getAsDateTime, so it follows the same parsing and conversion.
		final DateTime dateTime = getAsDateTime(name);
		return conversionHandler().toDate(dateTime);
	}

	/**
	 * Returns an indexed property as a DatePeriodDTO
	 */
	public DatePeriodDTO getAsDatePeriodDTO(final Property<?, ?> property) {
		return getAsDatePeriodDTO(property.getName());
	}

	/**
	 * Returns a named property as a DatePeriodDTO
	 */
	public DatePeriodDTO getAsDatePeriodDTO(final String name) {
		// Periods are nested maps with optional begin and end keys, as sourceValue writes them; a
		// missing key gives null for that end.
		final SourceAccessor source = getAsSource(name);
		if (source == null) {
			return null;
		}
		return ModelHelper.datePeriod(source.getAsDateTime("begin"), source.getAsDateTime("end"));
	}

	/**
	 * Returns an indexed property as a DateTime
	 */
	public DateTime getAsDateTime(final Property<?, ?> property) {
		return getAsDateTime(property.getName());
	}

	/**
	 * Returns a named property as a DateTime
	 */
	public DateTime getAsDateTime(final String name) {
		// The parsed value goes through a Date and back, so the result is the one produced by
		// ConversionHandler rather than the raw parse.
		final DateTime parse = DateTime.parse(getAsString(name));
		return conversionHandler().convert(DateTime.class, conversionHandler().convert(Date.class, parse));
	}

	/**
	 * Returns an indexed property as a DecimalRangeDTO
	 */
	public DecimalRangeDTO getAsDecimalRangeDTO(final Property<?, ?> property, final int scale) {
		return getAsDecimalRangeDTO(property.getName(), scale);
	}

	/**
	 * Returns a named property as a DecimalRangeDTO
	 */
	public DecimalRangeDTO getAsDecimalRangeDTO(final String name, final int scale) {
		// Ranges are nested maps with optional min and max keys, and each bound is rounded to the
		// given scale.
		final SourceAccessor source = getAsSource(name);
		if (source == null) {
			return null;
		}
		return ModelHelper.decimalRange(source.getAsBigDecimal("min", scale), source.getAsBigDecimal("max", scale));
	}

	/**
	 * Returns an indexed property as list of entities
	 * @param entityType The entity class
	 * @param property The property
	 * @param newCollection A function used to create the desired return collection. Specify something like {@link ArrayList#ArrayList()} to return a list
	 */
	@SuppressWarnings("unchecked")
	public <ET extends SimpleEntity, R extends Collection<ET>> R getAsEntities(final Class<ET> entityType, final Property<?, ?> property, final Supplier<R> newCollection) {
		return getAsEntities(entityType, property.getName(), newCollection);
	}

	/**
	 * Returns a named property as a list of entities
	 * @param entityType The entity class
	 * @param name The name of the property
	 * @param newCollection A function used to create the desired return collection. Specify something like {@link ArrayList#ArrayList()} to return a list
	 */
	@SuppressWarnings("unchecked")
	public <ET extends SimpleEntity, R extends Collection<ET>> R getAsEntities(final Class<ET> entityType, final String name, final Supplier<R> newCollection) {
		// Each stored id is looked up with entityManagerHandler().find in stored order; the
		// supplied collection decides how duplicates are handled, so a Set keeps one copy.
		final List<Long> ids = CoercionHelper.coerceList(Long.class, getList(name));
		return ids.stream().map(id -> entityManagerHandler().find(entityType, id)).collect(Collectors.toCollection(newCollection));
	}

	/**
	 * Returns an indexed property as an entity
	 */
	public <ET extends SimpleEntity> ET getAsEntity(final Class<ET> entityType, final Property<?, ?> property) {
		return getAsEntity(entityType, property.getName());
	}

	/**
	 * Returns an named property as an entity
	 */
	public <ET extends SimpleEntity> ET getAsEntity(final Class<ET> entityType, final String name) {
		// A missing id gives null without any lookup.
		final Long id = getAsLong(name);
		return id == null ? null : entityManagerHandler().find(entityType, id);
	}

	/**
	 * Returns an indexed property as simple VO
	 */
	public <ET extends SimpleEntity, VO extends EntityVO> VO getAsEntityVO(final Class<ET> entityType, final Class<VO> voType, final Property<?, ?> property) {
		return getAsEntityVO(entityType, voType, property.getName());
	}

	/**
	 * Returns a named property as a simple VO
	 */
	public <ET extends SimpleEntity, VO extends EntityVO> VO getAsEntityVO(final Class<ET> entityType, final Class<VO> voType, final String name) {
		final Long id = getAsLong(name);
		// A missing id gives null; otherwise the VO comes from conversionHandler's
		// cachedEntityFromId.
		return id == null ? null : conversionHandler().cachedEntityFromId(entityType, voType, id, true);
	}

	/**
	 * Returns an indexed property as list of simple VOs
	 * 
	 * @param newCollection
	 *            A function used to create the desired collection. Specify
	 *            something like {@link ArrayList#ArrayList()} to return a list
	 */
	@SuppressWarnings("unchecked")
	public <ET extends SimpleEntity, VO extends EntityVO, R extends Collection<VO>> R getAsEntityVOs(final Class<ET> entityType, final Class<VO> voType, final Property<?, ?> property,
			final Supplier<R> newCollection) {
		return getAsEntityVOs(entityType, voType, property.getName(), newCollection);
	}

	/**
	 * Returns a named property as a list of simple VOs
	 * 
	 * @param newCollection
	 *            A function used to create the desired collection. Specify
	 *            something like {@link ArrayList#ArrayList()} to return a list
	 */
	@SuppressWarnings("unchecked")
	public <ET extends SimpleEntity, VO extends EntityVO, R extends Collection<VO>> R getAsEntityVOs(final Class<ET> entityType, final Class<VO> voType, final String name,
			final Supplier<R> newCollection) {
		final List<Long> ids = CoercionHelper.coerceList(Long.class, getList(name));
		// Ids keep their stored order, and each becomes a VO through cachedEntityFromId.
		return ids.stream().map(id -> conversionHandler().cachedEntityFromId(entityType, voType, id, true)).collect(Collectors.toCollection(newCollection));
	}

	/**
	 * Returns an indexed property as an enum constant
	 */
	public <T extends Enum<T>> T getAsEnum(final Class<T> enumType, final Property<T, ?> property) {
		return getAsEnum(enumType, property.getName());
	}

	/**
	 * Returns a named property as an enum constants
	 */
	public <T extends Enum<T>> T getAsEnum(final Class<T> enumType, final String name) {
		// sourceValue stores enums by name(), and Enum.valueOf throws IllegalArgumentException for
		// a name the enum does not declare.
		final String value = getAsString(name);
		return value == null ? null : Enum.valueOf(enumType, value);
	}

	/**
	 * Returns an indexed property as an Image VO
	 */
	public ImageVO getAsImageVO(final Property<?, ?> property) {
		return getAsImageVO(property.getName());
	}

	/**
	 * Returns a named property as an Image VO
	 */
	public ImageVO getAsImageVO(final String name) {
		// Reads the nested map written by from(Image).
		final SourceAccessor source = getAsSource(name);
		if (source == null) {
			return null;
		}
		final ImageVO vo = new ImageVO();
		vo.setId(source.getAsLong(EntityVO.ID));
		vo.setContentType(source.getAsString(StoredFileVO.CONTENT_TYPE));
		vo.setLength(source.getAsInteger(StoredFileVO.LENGTH));
		vo.setLastModified(source.getAsDateTime(StoredFileVO.LAST_MODIFIED));
		// The last-modified time is also given as a decimal string of epoch milliseconds, and only
		// when a date is present.
		if (vo.getLastModified() != null) {
			vo.setLastModifiedInMillis(String.valueOf(conversionHandler().toDate(vo.getLastModified()).getTime()));
		}
		vo.setConvertedToJpeg(source.getAsBoolean(ImageVO.CONVERTED_TO_JPEG));
		vo.setHeight(source.getAsInteger(ImageVO.HEIGHT));
		vo.setWidth(source.getAsInteger(ImageVO.WIDTH));
		vo.setKey(source.getAsString(ImageVO.KEY));
		vo.setNature(source.getAsEnum(ImageNature.class, ImageVO.NATURE));
		return vo;
	}

	/**
	 * Returns an indexed property as an int
	 */
	public int getAsInt(final Property<?, ?> property) {
		return getAsInt(property.getName());
	}

	/**
	 * Returns a named property as an int
	 */
	public int getAsInt(final String name) {
		// Same first-element rule as the other single-value getters, coerced to a primitive int.
		return CoercionHelper.coerce(int.class, getSingle(name));
	}

	/**
	 * Returns an indexed property as an Integer
	 */
	public Integer getAsInteger(final Property<?, ?> property) {
		return getAsInteger(property.getName());
	}

	/**
	 * Returns a named property as an Integer
	 */
	public Integer getAsInteger(final String name) {
		return CoercionHelper.coerce(Integer.class, getSingle(name));
	}

	/**
	 * Returns an indexed property as an IntegerRangeDTO
	 */
	public IntegerRangeDTO getAsIntegerRangeDTO(final Property<?, ?> property) {
		return getAsIntegerRangeDTO(property.getName());
	}

	/**
	 * Returns a named property as an IntegerRangeDTO
	 */
	public IntegerRangeDTO getAsIntegerRangeDTO(final String name) {
		final SourceAccessor source = getAsSource(name);
		if (source == null) {
			return null;
		}
		// Either bound may be null when its key is absent, since sourceValue skips null bounds.
		final Integer min = source.getAsInteger("min");
		final Integer max = source.getAsInteger("max");
		return ModelHelper.integerRange(min, max);
	}

	/**
	 * Returns an indexed property as a Long
	 */
	public Long getAsLong(final Property<?, ?> property) {
		return getAsLong(property.getName());
	}

	/**
	 * Returns a named property as a Long
	 */
	public Long getAsLong(final String name) {
		return CoercionHelper.coerce(Long.class, getSingle(name));
	}

	/**
	 * Returns an indexed property as a list of longs
	 */
	public List<Long> getAsLongList(final Property<?, ?> property) {
		return getAsLongList(property.getName());
	}

	/**
	 * Returns a named property as a list of longs
	 */
	public List<Long> getAsLongList(final String name) {
		// getList turns a single stored value into a one-element list and a missing key into an
		// empty one.
		return CoercionHelper.coerceList(Long.class, getList(name));
	}

	/**
	 * Returns an indexed property as a SourceAccessor
	 */
	public SourceAccessor getAsSource(final Property<?, ?> property) {
		return getAsSource(property.getName());
	}

	/**
	 * Returns a named property as a SourceAccessor
	 */
	@SuppressWarnings("unchecked")
	public SourceAccessor getAsSource(final String name) {
		// Only maps are wrapped; for a list of maps the first map is taken, and any other value
		// gives null.
		final Object raw = getSingle(name);
		if (raw instanceof Map) {
			return new SourceAccessor((Map<String, Object>) raw);
		}
		return null;
	}

	/**
	 * Returns an indexed property as a String
	 */
	public String getAsString(final Property<?, ?> property) {
		return getAsString(property.getName());
	}

	/**
	 * Returns a named property as a String
	 */
	public String getAsString(final String name) {
		// Trims the first value and turns blank text into null.
		return StringHelper.trimToNull(getSingle(name));
	}

	/**
	 * Converts this source to a UserVO subclass
	 */
	public <VO extends UserVO> VO getAsUserVO(final Class<VO> type, final SessionData sessionData, final UserServiceLocal userService, final String name) {
		// A null name means this accessor is the user source itself; otherwise the user is the
		// nested map under that name.
		final SourceAccessor source = name == null ? this : getAsSource(name);
		if (source == null) {
			return null;
		}

		// Search the brokers id from the userWithFields (main and others)
		String brokerIds = null;
		// Broker ids are joined with commas, main broker first: main 5 with others [7, 9] gives
		// "5,7,9". Other brokers are ignored when there is no main broker.
		final Long mainBrokerId = source.getAsLong(UserWithFieldsVO.MAIN_BROKER);
		if (mainBrokerId != null) {
			brokerIds = mainBrokerId.toString();
			final List<Long> others = source.getAsLongList(OTHER_BROKERS);
			if (CollectionHelper.isNotEmpty(others)) {
				brokerIds += "," + StringHelper.join(others, ",");
			}
		}
		// The VO itself is built by the user service from the stored id, the display strings, the
		// broker ids and the image.
		return userService.toUserVO(type, sessionData,
				source.getAsLong(UserVO.ID),
				source.getAsString(DISPLAY_FOR_MANAGERS),
				source.getAsString(DISPLAY_FOR_OTHERS),
				source.getAsString(UserVO.SHORT_DISPLAY),
				brokerIds,
				source.getAsImageVO(UserVO.IMAGE));
	}

	/**
	 * Converts this source to a UserVO instance
	 */
	public UserVO getAsUserVO(final SessionData sessionData, final UserServiceLocal userService, final Property<UserVO, ?> property) {
		return getAsUserVO(sessionData, userService, property.getName());
	}

	/**
	 * Converts this source to a UserVO instance
	 */
	public UserVO getAsUserVO(final SessionData sessionData, final UserServiceLocal userService, final String name) {
		return getAsUserVO(UserVO.class, sessionData, userService, name);
	}

	/**
	 * Returns the source map
	 */
	public Map<String, Object> map() {
		// Creates the map on first use, so the write methods and toString always have a map to
		// work on.
		if (_map == null) {
			_map = new LinkedHashMap<>();
		}
		return _map;
	}

	/**
	 * Sets an attribute in this source
	 */
	public void set(final BasicUser relatedUser, final Property<?, ?> property, final String value, final ValueMatch valueMatch, final boolean isHTML) {
		set(relatedUser, property.getName(), value, valueMatch, isHTML);
	}

	/**
	 * Sets an attribute in this source
	 */
	public void set(final BasicUser relatedUser, final String name, final String value, final ValueMatch valueMatch, final boolean isHTML) {
		// Markup is stripped only for the TEXT and LANGUAGE variants; the raw and keyword variants
		// keep the original value.
		final String processedValue = isHTML ? StringHelper.removeMarkupTags(value) : value;
		set(rawSuffix(name), value);
		// A null value match is treated as EXACT.
		switch (valueMatch == null ? ValueMatch.EXACT : valueMatch) {
			case EXACT:
				set(keywordSuffix(name), value.toLowerCase());
				break;
			case TEXT:
				set(textSuffix(name), processedValue);
				break;
			case LANGUAGE:
				// One entry is written for each suffix that languageSuffixes returns for the
				// related user, all holding the same processed text.
				languageSuffixes(relatedUser).forEach(s -> set(suffix(name, s), processedValue));
				break;
			default:
				break;
		}
	}

	/**
	 * Sets an attribute in this source
	 */
	public void set(final Property<?, ?> property, final Object value) {
		set(property.getName(), value);
	}

	/**
	 * Sets an attribute in this source
	 */
	public void set(final Property<?, ?> property, final Object value, final boolean allowNull) {
		set(property.getName(), value, allowNull);
	}

	/**
	 * Sets an attribute in this source
	 */
	public void set(final String name, final Object value) {
		set(name, value, false);
	}

	/**
	 * Sets an attribute in this source
	 */
	public void set(final String name, final Object value, final boolean allowNull) {
		// An empty value removes the key, unless allowNull is set, so set can clear an earlier
		// value; with allowNull, null is stored as null, since sourceValue returns null for it.
		if (ObjectHelper.isEmpty(value) && !allowNull) {
			map().remove(name);
		} else {
			map().put(name, sourceValue(value));
		}
	}

	/**
	 * Sets the custom values of an entity in this source
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <CF extends CustomField<CF, ?, ?>, V extends CustomFieldValue<CF, ?, ?, E>, E extends SimpleEntity & EntityWithCustomValues<CF, ?, ?, V>> void setCustomValues(final BasicUser relatedUser, final EntityWithCustomValues<?, ?, ?, ?> entity, Collection<CF> allFields) {
		// Maps each field to its value; Collectors.toMap throws IllegalStateException if one field
		// appears in two values.
		final Map<CF, V> fieldValues = (Map) CollectionHelper.orEmpty(entity.getCustomValues()).stream().collect(Collectors.toMap(v -> v.getField(), v -> v));
		// An explicit field collection turns on storeEmpty: fields without a value are then
		// written as null keys through map().put, which skips set's removal, instead of being left
		// out.
		final boolean storeEmpty = allFields != null;
		if (allFields == null) {
			// Without explicit fields, use only those having values
			allFields = fieldValues.keySet();
		}
		// Without explicit fields this goes over only the fields that have values, so storeEmpty
		// is false and no null keys are written.
		allFields.forEach(field -> {
			final V fieldValue = fieldValues.get(field);
			final Object value = customFieldValueHandler().getValue(field, fieldValue, false);
			final String baseName = baseName(field);

			final CustomFieldType type = field.getType();
			// String types write the raw, keyword, text or language variants through set;
			// RICH_TEXT is the only type treated as HTML.
			if (type.isString()) {
				final String string = StringHelper.trimToNull(value);
				if (string == null) {
					// Empty strings clear the base key, the raw and keyword keys and every
					// language key, whichever value match applies.
					if (storeEmpty) {
						map().put(baseName, null);
						map().put(rawSuffix(baseName), null);
						map().put(keywordSuffix(baseName), null);
						languageSuffixes(relatedUser).forEach(s -> map().put(suffix(baseName, s), null));
					}
				} else {
					final boolean isHTML = type == CustomFieldType.RICH_TEXT;
					set(relatedUser, baseName, string, field.getValueMatch(), isHTML);
				}

			} else if (type == CustomFieldType.DYNAMIC_SELECTION) {
				// Dynamic selections store the value under the keyword key and the label under the
				// text key, which getAsCustomFieldValueVO reads back.
				final DynamicFieldValueVO dyna = (DynamicFieldValueVO) value;
				if (dyna == null) {
					if (storeEmpty) {
						map().put(keywordSuffix(baseName), null);
						map().put(textSuffix(baseName), null);
					}
				} else {
					set(keywordSuffix(baseName), dyna.getValue());
					set(textSuffix(baseName), dyna.getLabel());
				}
			} else {
				// Other types use the field's stored name; a null name means the field is not
				// stored at all.
				final String name = storedFieldName(field);
				if (name != null) {
					if (value == null) {
						if (storeEmpty) {
							map().put(name, null);
						}
					} else {
						set(name, value);
					}
				}
			}
		});
	}

	/**
	 * Set values from the given ad owner
	 */
	public void setOwnerUser(final User user, final Collection<UserCustomField> customFields) {
		set("owner", user);
		set("user", from(user));
		// The owner entity and the nested user source from from(User) are written just before, and
		// the profile fields follow.
		setUserFields(user, customFields);
	}

	/**
	 * Sets the profile fields of the given user in this source
	 */
	public void setUserFields(final User user, final Collection<UserCustomField> customFields) {
		// storeEmpty here requires a non-empty customFields, so a missing name, login or email
		// becomes an explicit null only in that case.
		final boolean storeEmpty = CollectionHelper.isNotEmpty(customFields);

		// The full name is written twice, under the stored field name and under the sort field
		// name.
		final String fullName = storedFieldName(BasicProfileField.FULL_NAME);
		final String rawFullName = sortFieldName(BasicProfileField.FULL_NAME);
		if (user.getName() == null) {
			if (storeEmpty) {
				map().put(fullName, null);
				map().put(rawFullName, null);
			}
		} else {
			set(fullName, user.getName());
			set(rawFullName, user.getName());
		}

		final String loginName = storedFieldName(BasicProfileField.LOGIN_NAME);
		// Login names are stored in lower case.
		if (user.getUsername() == null) {
			if (storeEmpty) {
				map().put(loginName, null);
			}
		} else {
			set(loginName, user.getUsername().toLowerCase());
		}

		// Emails are stored in lower case, together with the hide-email flag; both are cleared
		// together when storeEmpty applies.
		final String email = storedFieldName(BasicProfileField.EMAIL);
		if (user.getEmail() == null) {
			if (storeEmpty) {
				map().put(email, null);
				map().put(HIDE_EMAIL, null);
			}
		} else {
			set(email, user.getEmail().toLowerCase());
			set(HIDE_EMAIL, user.isHideEmail());
		}

		set(HAS_PROFILE_IMAGE, user.getImage() != null);

		// Phones are split by their hidden flag into private and public lists of normalized
		// numbers.
		if (CollectionHelper.isNotEmpty(user.getPhones())) {
			final String name = storedFieldName(BasicProfileField.PHONE);
			set(privateSuffix(name), user.getPhones().stream().filter(p -> p.isHidden()).map(Phone::getNormalizedNumber).collect(Collectors.toList()));
			set(publicSuffix(name), user.getPhones().stream().filter(p -> !p.isHidden()).map(Phone::getNormalizedNumber).collect(Collectors.toList()));
		}
		// Addresses are split by hidden flag in the same way, each one turned into a single text
		// by addressText.
		if (CollectionHelper.isNotEmpty(user.getAddresses())) {
			final String name = storedFieldName(BasicProfileField.ADDRESS);
			set(privateSuffix(name), user.getAddresses().stream().filter(a -> a.isHidden()).map(this::addressText).collect(Collectors.toList()));
			set(publicSuffix(name), user.getAddresses().stream().filter(a -> !a.isHidden()).map(this::addressText).collect(Collectors.toList()));
		}
		if (CollectionHelper.isNotEmpty(user.getAccounts())) {
			// Account numbers are lower-cased, nulls are dropped and duplicates merged by the Set;
			// nothing is written if no number is left.
			final Set<String> accountNumbers = user.getAccounts().stream().map(Account::getNumber).filter(Objects::nonNull).map(String::toLowerCase).collect(Collectors.toSet());
			if (CollectionHelper.isNotEmpty(accountNumbers)) {
				set(storedFieldName(BasicProfileField.ACCOUNT_NUMBER), accountNumbers);
			}
		}

		// With a non-null customFields, setCustomValues also writes explicit nulls for listed
		// fields that have no value.
		setCustomValues(user, user, customFields);

		// Store the ids of all hidden custom fields
		final Set<Long> hiddenFields = user.getCustomValues().stream().filter(fv -> fv.isHidden()).map(fv -> fv.getField().getId()).collect(Collectors.toSet());
		set(HIDDEN_CUSTOM_PROFILE_FIELDS, hiddenFields);
		set(USER_STATUS, user.getStatus());
		set(UserWithFieldsVO.GROUP, user.getGroup());

		// The main broker id and the other brokers, minus the main one, are what getAsUserVO joins
		// into its broker id string; none of them is written when there is no main broker.
		final User mainBroker = user.getMainBroker();
		if (mainBroker != null) {
			set(UserWithFieldsVO.MAIN_BROKER.getName(), SimpleEntity.getId(mainBroker));
			final Set<Long> otherBrokers = user.getBrokers().stream().filter(b -> !b.equals(mainBroker)).map(b -> b.getId()).collect(Collectors.toSet());
			set(OTHER_BROKERS, otherBrokers);
		}
	}

	/**
	 * Calls map(), so printing an empty accessor creates its map and prints {}.
	 */
	@Override
	public String toString() {
		return map().toString();
	}

	/**
	 * Joins the address lines, street, building number, complement, city and region with single
	 * spaces, dropping nulls. The country code is added as its display name in each of the user's
	 * languages, mapped by LocaleHelper, with duplicates merged by a Set, so searches can match
	 * the country name in any of them.
	 */
	private String addressText(final UserAddress address) {
		final List<String> values = new ArrayList<>();
		values.add(address.getAddressLine1());
		values.add(address.getAddressLine2());
		values.add(address.getStreet());
		values.add(address.getBuildingNumber());
		values.add(address.getComplement());
		values.add(address.getCity());
		values.add(address.getRegion());
		final String country = address.getCountry();
		if (StringHelper.isNotBlank(country)) {
			final Locale countryLocale = new Locale("", country);
			allLanguages(address.getUser()).stream().map(LocaleHelper::mapLocale).map(l -> countryLocale.getDisplayCountry(l)).collect(Collectors.toSet()).forEach(values::add);
		}
		return values.stream().filter(Objects::nonNull).collect(Collectors.joining(" "));
	}

	/**
	 * A stored list is returned as is; any other value goes through IteratorUtils.getIterator, so
	 * a missing key gives an empty list and a single value a one-element list.
	 */
	private List<?> getList(final String name) {
		final Object value = _map == null ? null : _map.get(name);
		if (value instanceof List) {
			return (List<?>) value;
		}
		return IteratorUtils.toList(IteratorUtils.getIterator(value));
	}

	/**
	 * Maps are not Iterable, so nested maps come back whole, while lists give their first element.
	 */
	private Object getSingle(final String name) {
		Object value = _map == null ? null : _map.get(name);
		if (value instanceof Iterable<?>) {
			value = CollectionHelper.first((Iterable<?>) value);
		}
		return value;
	}

	/**
	 * Converts values to types that map to JSON. The order of checks matters: Boolean comes before
	 * Number, and integral types come before the double fallback, so 7 stays the long 7 while
	 * BigDecimal 12.50 becomes the double 12.5.
	 */
	private Object sourceValue(final Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof SourceAccessor) {
			return ((SourceAccessor) value).map();
		}
		if (value instanceof Boolean) {
			return value;
		}
		// DateTime values are stored as their string form, which getAsDateTime parses back.
		if (value instanceof CharSequence | value instanceof DateTime) {
			return value.toString();
		}
		if (value instanceof Integer | value instanceof Long | value instanceof BigInteger | value instanceof Short | value instanceof Byte) {
			return ((Number) value).longValue();
		}
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		// Enums are stored by name, which getAsEnum reads back through Enum.valueOf.
		if (value instanceof Enum<?>) {
			return ((Enum<?>) value).name();
		}

		// Periods and ranges become nested maps, and a null begin, end, min or max leaves that key
		// out.
		if (value instanceof DatePeriod) {
			final DatePeriod period = (DatePeriod) value;
			final Map<String, Object> map = new LinkedHashMap<>();
			if (period.getBegin() != null) {
				map.put("begin", sourceValue(period.getBegin()));
			}
			if (period.getEnd() != null) {
				map.put("end", sourceValue(period.getEnd()));
			}
			return map;
		}
		if (value instanceof IDatePeriod) {
			final IDatePeriod period = (IDatePeriod) value;
			final Map<String, Object> map = new LinkedHashMap<>();
			if (period.getBegin() != null) {
				map.put("begin", sourceValue(period.getBegin()));
			}
			if (period.getEnd() != null) {
				map.put("end", sourceValue(period.getEnd()));
			}
			return map;
		}
		if (value instanceof Range) {
			final Range<?> range = (Range<?>) value;
			final Map<String, Object> map = new LinkedHashMap<>();
			if (range.getMin() != null) {
				map.put("min", sourceValue(range.getMin()));
			}
			if (range.getMax() != null) {
				map.put("max", sourceValue(range.getMax()));
			}
			return map;
		}
		// Dates are stored as the string of the DateTime that conversionHandler builds from them,
		// the same form getAsDateTime parses.
		if (value instanceof IDate | value instanceof Date) {
			final Date date = value instanceof DateWrapper ? ((DateWrapper) value).getDate() : (Date) value;
			final DateTime dateTime = conversionHandler().toDateTime(date);
			return dateTime.toString();

		}
		if (value instanceof IDate | value instanceof Date) {
			final Date date = value instanceof DateWrapper ? ((DateWrapper) value).getDate() : (Date) value;
			final DateTime dateTime = conversionHandler().toDateTime(date);
			return dateTime.toString();

		}
		// Entities are stored by id only, which the entity getters look up again.
		if (value instanceof IEntity) {
			return ((IEntity) value).getId();
		}
		// Maps are converted recursively, with keys turned into strings by toString and null
		// values dropped.
		if (value instanceof Map<?, ?>) {
			final Map<String, Object> out = new LinkedHashMap<>();
			((Map<?, ?>) value).forEach((k, v) -> {
				final Object val = sourceValue(v);
				if (val != null) {
					out.put(k.toString(), val);
				}
			});
			return out;
		}

		// Iterables and arrays become lists, converted item by item, with null items dropped.
		if (value instanceof Iterable || value.getClass().isArray()) {
			final Iterable<?> in = CollectionHelper.iterable(IteratorUtils.getIterator(value));
			final List<Object> out = new ArrayList<>();
			CollectionHelper.iterable(in.iterator()).forEach(v -> {
				final Object val = sourceValue(v);
				if (val != null) {
					out.add(val);
				}
			});
			return out;
		}
		// Any other type fails at once instead of being stored in a form that cannot be read back.
		throw new IllegalStateException("Setting an Elasticsearch source value with an unhandled data type: " + value.getClass().getName() + " (" + value + ")");
	}
}
