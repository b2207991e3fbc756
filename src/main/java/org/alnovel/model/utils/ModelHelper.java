package org.alnovel.model.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityModel;
import org.alnovel.model.IEntity;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.Property;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.users.RegistrationStatus;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.GwtIncompatible;
import org.alnovel.utils.MessageProducer;
import org.alnovel.utils.StringHelper;

/**
 * Helper methods to create and inspect model objects, shared by the server and the browser client.
 * <p>
 * Entities are referred to by strings, as in the REST API and the fields of device confirmations: by their internal name,
 * when they have one, or else by their id. Users are referred to by their id or by a principal, optionally preceded by the
 * principal type and a colon (such as <code>email:joe@example.com</code>); the account owner of the system is
 * <code>system</code>.
 */
public final class ModelHelper {

    /**
     * The string that refers to the system as account owner
     */
    public static final String SYSTEM_OWNER = "system";

    /**
     * Returns the account owner referred to by the string: the system, or a user
     */
    public static InternalAccountOwner accountOwner(final String string) {
        if (SYSTEM_OWNER.equalsIgnoreCase(StringHelper.trim(string))) {
            return SystemAccountOwner.instance();
        }
        return userLocator(string, true);
    }

    /**
     * Returns a summary of amounts with the given values
     */
    public static AmountSummaryVO amountSummary(final BigDecimal sum, final BigDecimal average, final int count, final CurrencyVO currency) {
        final AmountSummaryVO summary = new AmountSummaryVO();
        summary.setSum(sum);
        summary.setAverage(average);
        summary.setCount(count);
        summary.setCurrency(currency);
        return summary;
    }

    /**
     * Returns a channel with the given internal name, or null when it is null
     */
    public static ChannelVO channel(final String internalName) {
        if (internalName == null) {
            return null;
        }
        final ChannelVO channel = new ChannelVO();
        channel.setInternalName(internalName);
        return channel;
    }

    /**
     * Clears the ids, and the versions of DTOs, of the given objects, so that they are saved as new ones
     */
    public static void clearIds(final Collection<? extends EntityModel> models) {
        if (models == null) {
            return;
        }
        for (final EntityModel model : models) {
            if (model != null) {
                model.setId(null);
                if (model instanceof EntityDTO) {
                    ((EntityDTO) model).setVersion(null);
                }
            }
        }
    }

    /**
     * Returns the amount in the currency, or null when the amount is null
     */
    public static CurrencyAmountDTO currencyAmount(final CurrencyVO currency, final BigDecimal amount) {
        if (amount == null) {
            return null;
        }
        final CurrencyAmountDTO currencyAmount = new CurrencyAmountDTO();
        currencyAmount.setCurrency(currency);
        currencyAmount.setAmount(amount);
        return currencyAmount;
    }

    /**
     * Returns a period between both dates
     */
    public static DatePeriodDTO datePeriod(final DateTime begin, final DateTime end) {
        final DatePeriodDTO period = new DatePeriodDTO();
        period.setBegin(begin);
        period.setEnd(end);
        return period;
    }

    /**
     * Returns a range between both numbers
     */
    public static DecimalRangeDTO decimalRange(final BigDecimal min, final BigDecimal max) {
        final DecimalRangeDTO range = new DecimalRangeDTO();
        range.setMin(min);
        range.setMax(max);
        return range;
    }

    /**
     * Returns the path from the root of the hierarchy down to the given object, which is the last one, following the parent
     * property while the parents are of the object's class
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getHierarchyPath(final T object, final Property<?, T> parentProperty) {
        final List<T> path = new ArrayList<>();
        T current = object;
        while (current != null && !path.contains(current)) {
            path.add(0, current);
            final Object parent = parentProperty.get(current);
            current = parent != null && parent.getClass() == object.getClass() ? (T) parent : null;
        }
        return path;
    }

    /**
     * Returns the level of the given object in its hierarchy, following the parent property: 0 for a root. A parent of another
     * class than the object's ends the count.
     */
    public static <T> int getLevel(final T object, final Property<?, T> parentProperty) {
        final List<T> path = getHierarchyPath(object, parentProperty);
        return path.isEmpty() || parentProperty.get(path.get(0)) == null ? Math.max(0, path.size() - 1) : path.size();
    }

    /**
     * Returns the message shown to whom registered publicly: whether the registration is active or waits for the e-mail
     * validation or an approval
     */
    public static String getPublicRegistrationMesssage(final UserRegistrationResult result, final MessageProducer messageProducer) {
        final boolean active = result != null && result.getStatus() == RegistrationStatus.ACTIVE;
        return messageProducer.message(active ? UsersKeys.Users.PUBLIC_REGISTRATION_ACTIVE : UsersKeys.Users.PUBLIC_REGISTRATION_PENDING);
    }

    /**
     * Returns a range between both numbers
     */
    public static IntegerRangeDTO integerRange(final Integer min, final Integer max) {
        final IntegerRangeDTO range = new IntegerRangeDTO();
        range.setMin(min);
        range.setMax(max);
        return range;
    }

    /**
     * Returns the string that refers to the object: its internal name, when it has one, or else its id. Null for null.
     */
    public static String internalNameOrId(final IEntity object) {
        if (object == null) {
            return null;
        }
        if (object instanceof IInternalNamedEntity) {
            final String internalName = ((IInternalNamedEntity) object).getInternalName();
            if (StringHelper.isNotBlank(internalName)) {
                return internalName;
            }
        }
        return object.getId() == null ? null : object.getId().toString();
    }

    /**
     * Returns whether the period is null or has no dates
     */
    public static boolean isEmpty(final IDatePeriod period) {
        return period == null || period.getBegin() == null && period.getEnd() == null;
    }

    /**
     * Returns whether the distance can be searched by: a positive distance from a valid location
     */
    public static boolean isValid(final DistanceDTO distance) {
        return distance != null && distance.getDistance() != null && distance.getDistance().signum() > 0 && isValid(distance.getLocation());
    }

    /**
     * Returns whether the interval has a field and a positive amount
     */
    public static boolean isValid(final ITimeInterval interval) {
        return ITimeInterval.isValid(interval);
    }

    /**
     * Returns whether the location has both coordinates
     */
    public static boolean isValid(final LatLongDTO location) {
        return location != null && location.getLatitude() != null && location.getLongitude() != null;
    }

    /**
     * Returns whether the locator refers to a user: by id, principal or username
     */
    public static boolean isValid(final UserLocatorVO locator) {
        return locator != null && (locator.getId() != null || StringHelper.isNotBlank(locator.getPrincipal()) || StringHelper.isNotBlank(locator.getUsername()));
    }

    /**
     * Returns a location with both coordinates
     */
    public static LatLongDTO latLong(final BigDecimal latitude, final BigDecimal longitude) {
        final LatLongDTO location = new LatLongDTO();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Returns what the image belongs to
     */
    public static ImageNature resolveImageNature(final ImageVO image) {
        return image == null ? null : image.getNature();
    }

    /**
     * Returns the string that refers to the object: for a user locator, its id or its principal (preceded by the principal
     * type, when given); for others, their internal name or id
     */
    public static String stringOrIdFromVO(final IEntity object) {
        if (object instanceof UserLocatorVO) {
            final UserLocatorVO locator = (UserLocatorVO) object;
            if (locator.getId() == null) {
                final String principal = StringHelper.isNotBlank(locator.getPrincipal()) ? locator.getPrincipal() : locator.getUsername();
                return StringHelper.isBlank(locator.getPrincipalType()) || principal == null ? principal : locator.getPrincipalType() + ":" + principal;
            }
        }
        return internalNameOrId(object);
    }

    /**
     * Returns an interval of the amount of the field
     */
    public static TimeIntervalDTO timeInterval(final int amount, final TimeField field) {
        final TimeIntervalDTO interval = new TimeIntervalDTO();
        interval.setAmount(amount);
        interval.setField(field);
        return interval;
    }

    /**
     * Returns the internal name without the qualifier that precedes the last dot, as in <code>type.field</code>
     */
    public static String unqualifyInternalName(final IInternalNamedEntity object) {
        final String internalName = object == null ? null : object.getInternalName();
        return internalName == null ? null : internalName.substring(internalName.lastIndexOf('.') + 1);
    }

    /**
     * Returns the locator of the user referred to by the string: its id, when ids are allowed and the string is a number, or
     * else its principal, preceded by the principal type and a colon when given. Null for a blank string.
     */
    public static UserLocatorVO userLocator(final String string, final boolean allowId) {
        final String value = StringHelper.trim(string);
        if (StringHelper.isBlank(value)) {
            return null;
        }
        final UserLocatorVO locator = new UserLocatorVO();
        if (allowId && isNumber(value)) {
            locator.setId(Long.valueOf(value));
            return locator;
        }
        final int pos = value.indexOf(':');
        if (pos > 0 && pos < value.length() - 1) {
            locator.setPrincipalType(value.substring(0, pos));
            locator.setPrincipal(value.substring(pos + 1));
        } else {
            locator.setPrincipal(value);
        }
        return locator;
    }

    /**
     * Returns a new object of the given type referred to by the string (see {@link #internalNameOrId(IEntity)} and
     * {@link #userLocator(String, boolean)}), or null for a blank string. A user is given as a locator.
     */
    @GwtIncompatible
    public static <T> T voFromString(final Class<T> type, final String string) {
        final String value = StringHelper.trim(string);
        if (StringHelper.isBlank(value)) {
            return null;
        }
        if (type.isAssignableFrom(UserLocatorVO.class)) {
            // Users, as users or basic users, are referred to by locators
            return type.cast(userLocator(value, true));
        }
        final T vo = newInstance(type);
        if (isNumber(value)) {
            ((EntityModel) vo).setId(Long.valueOf(value));
        } else if (vo instanceof IInternalNamedEntity) {
            ((IInternalNamedEntity) vo).setInternalName(value);
        } else {
            throw new IllegalArgumentException("Invalid identifier for " + type.getSimpleName() + ": " + value);
        }
        return vo;
    }

    private static boolean isNumber(final String value) {
        if (value.isEmpty() || value.length() > 18) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @GwtIncompatible
    private static <T> T newInstance(final Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (final ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + type.getName(), e);
        }
    }

    private ModelHelper() {
    }
}
