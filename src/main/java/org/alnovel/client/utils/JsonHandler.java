/*
 * Writes values as JSON text by hand and reads JSON back into registered beans and exceptions,
 * using Property metadata in place of reflection. toJson and toParameter go through write, which
 * dispatches on the runtime type and falls back to writeBean, with writeString doing the escaping.
 * Reading runs toObject, then toPropertyValue for each member, then toValue, where raw turns JSON
 * into strings, booleans, BigDecimals, lists and maps before CoercionHelper converts them. The
 * static BEANS and EXCEPTIONS maps, keyed by class name, are filled in the static initializer and
 * by register; toObject throws for a class name that isn't in BEANS.
 */
package org.alnovel.client.utils;

import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import org.alnovel.model.AlnovelException;
import org.alnovel.model.ListProperty;
import org.alnovel.model.Property;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.access.identityproviders.IdentityProviderCallbackResult;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.PageResultColumn;
import org.alnovel.model.system.operations.RunCustomOperationAction;
import org.alnovel.model.system.operations.RunCustomOperationResult;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.rpc.RpcJson;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.coercion.CoercionHelper;

/**
 * Converts beans to JSON, for the requests that carry them as a parameter, and JSON back to
 * beans and exceptions, for the responses of those requests. A bean is written with each property
 * that has accessors. Without reflection in the browser, only the bean classes registered here,
 * by their class name, can be read back. An error is a JSON object with the class name of the
 * exception in <code>className</code>, and its state in the other members.
 */
public class JsonHandler {

    /**
     * Bean factories keyed by Class.getName(); a second register for the same class replaces the
     * first factory.
     */
    private static final Map<String, Supplier<?>> BEANS = new HashMap<>();
    /**
     * Exception builders keyed by the class name that the error JSON carries in className,
     * consulted by toException only after RpcJson declines.
     */
    private static final Map<String, Function<JSONObject, AlnovelException>> EXCEPTIONS = new HashMap<>();

    static {
        register(CurrencyAmountDTO.class, CurrencyAmountDTO::new);
        register(CurrencyVO.class, CurrencyVO::new);
        register(CustomOperationVO.class, CustomOperationVO::new);
        register(DeviceConfirmationVO.class, DeviceConfirmationVO::new);
        register(FileInfo.class, FileInfo::new);
        register(IdentityProviderCallbackResult.class, IdentityProviderCallbackResult::new);
        register(IdentityProviderVO.class, IdentityProviderVO::new);
        register(ImageVO.class, ImageVO::new);
        register(PageResultColumn.class, PageResultColumn::new);
        register(PasswordTypeVO.class, PasswordTypeVO::new);
        register(RunCustomOperationAction.class, RunCustomOperationAction::new);
        register(RunCustomOperationResult.class, RunCustomOperationResult::new);
        register(RunnableCustomOperationVO.class, RunnableCustomOperationVO::new);
        register(TransactionVO.class, TransactionVO::new);

        // These two exceptions carry no state, so their JSON is ignored.
        EXCEPTIONS.put(LoggedOutException.class.getName(), json -> new LoggedOutException());
        EXCEPTIONS.put(RemoteAddressBlockedException.class.getName(), json -> new RemoteAddressBlockedException());
        EXCEPTIONS.put(PermissionDeniedException.class.getName(), json -> {
            final PermissionDeniedException e = new PermissionDeniedException();
            // Boolean.TRUE.equals turns a missing or null flag into false, so the setters always
            // receive a primitive-safe value.
            e.setHasExpiredPassword(Boolean.TRUE.equals(toValue(Boolean.class, json.get("hasExpiredPassword"))));
            e.setHasExpiredSecondaryPassword(Boolean.TRUE.equals(toValue(Boolean.class, json.get("hasExpiredSecondaryPassword"))));
            e.setHasPendingAgreements(Boolean.TRUE.equals(toValue(Boolean.class, json.get("hasPendingAgreements"))));
            return e;
        });
        EXCEPTIONS.put(LoginException.class.getName(), json -> {
            // The principal becomes the constructor argument; the other members stay null when
            // absent, because toValue returns null for a missing or null value.
            final LoginException e = new LoginException(toString(json.get("principal")));
            e.setPasswordStatus(toValue(PasswordStatus.class, json.get("passwordStatus")));
            e.setUserStatus(toValue(UserStatus.class, json.get("userStatus")));
            // This member is read as a bean only because PasswordTypeVO is registered above;
            // without that, toValue would coerce a map instead.
            e.setMissingSecondaryPasswordType(toValue(PasswordTypeVO.class, json.get("missingSecondaryPasswordType")));
            e.setSecondaryDeviceAllowed(toValue(Boolean.class, json.get("secondaryDeviceAllowed")));
            return e;
        });
    }

    /**
     * Registers how to create the beans of the given class, so they can be read from JSON
     */
    public static <T> void register(final Class<T> type, final Supplier<? extends T> factory) {
        BEANS.put(type.getName(), factory);
    }

    /**
     * Returns the exception that the given JSON error describes, with its state. An error of an
     * unknown class is returned as a plain {@link AlnovelException} with its message.
     */
    public static AlnovelException toException(final JSONObject json) {
        // RpcJson gets the first chance; the local builders and the plain fallback apply only when
        // it returns null.
        final AlnovelException exception = RpcJson.get().readException(json);
        if (exception != null) {
            return exception;
        }
        final Function<JSONObject, AlnovelException> factory = EXCEPTIONS.get(toString(json.get("className")));
        if (factory != null) {
            return factory.apply(json);
        }
        // An unknown or missing className keeps only the message:
        // {"className":"x.Y","message":"m"} gives a plain AlnovelException with message m.
        return new AlnovelException(toString(json.get("message")));
    }

    /**
     * Returns the JSON text of the given value: a bean, collection, map, text, number, boolean,
     * enum or date
     */
    public static String toJson(final Object value) {
        final StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    /**
     * Reads a bean of the given class, registered under the given class name, from JSON
     */
    @SuppressWarnings("unchecked")
    public static <T> T toObject(final Class<T> type, final String className, final JSONValue json) {
        // A missing member and an explicit JSON null both give null rather than an error.
        if (json == null || json.isNull() != null) {
            return null;
        }
        final Supplier<?> factory = BEANS.get(className);
        final JSONObject object = json.isObject();
        if (factory == null || object == null) {
            // Fails for an unregistered class name, or when the value is not a JSON object, such
            // as an array or a string.
            throw new IllegalArgumentException("Cannot read a " + className + " from " + json);
        }
        final Object bean = factory.get();
        // Each JSON member is matched by name to a property of the bean's runtime class; unknown
        // keys and properties without accessors are skipped.
        for (final String key : object.keySet()) {
            final Property<Object, Object> property = (Property<Object, Object>) Property.find(bean.getClass(), key);
            if (property != null && property.hasAccessors()) {
                property.set(bean, toPropertyValue(property, object.get(key)));
            }
        }
        // Unchecked cast: the registered factory is relied on to produce a T.
        return (T) bean;
    }

    /**
     * Returns the text form of the given value as a request parameter: texts, numbers, booleans
     * and enums as they are, other values as JSON
     */
    public static String toParameter(final Object value) {
        if (value == null) {
            return null;
        } else if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof DateTime) {
            return value.toString();
        } else if (value instanceof Enum<?>) {
            return ((Enum<?>) value).name();
        }
        return toJson(value);
    }

    /**
     * Returns the text of the given JSON value: a JSON string's own text, null for null, or the
     * JSON text of any other value
     */
    public static String toString(final JSONValue value) {
        // A JSON string gives its text without quotes, so "abc" gives abc, while a number 3 gives
        // 3 and an object or array gives its JSON text.
        if (value == null || value.isNull() != null) {
            return null;
        } else if (value.isString() != null) {
            return value.isString().stringValue();
        }
        return value.toString();
    }

    /**
     * Turns any JSON value into plain Java values, recursively: null, String, Boolean, BigDecimal,
     * List or LinkedHashMap, ready for CoercionHelper.
     */
    private static Object raw(final JSONValue value) {
        if (value == null || value.isNull() != null) {
            return null;
        } else if (value.isString() != null) {
            return value.isString().stringValue();
        } else if (value.isBoolean() != null) {
            return value.isBoolean().booleanValue();
        } else if (value.isNumber() != null) {
            // A number becomes a BigDecimal built from its JSON text, such as 2.5, leaving
            // CoercionHelper to convert it to the target type.
            return new BigDecimal(value.toString());
        } else if (value.isArray() != null) {
            final JSONArray array = value.isArray();
            final List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                list.add(raw(array.get(i)));
            }
            return list;
        }
        // Every other JSON kind has returned above, so only an object reaches this point; the
        // LinkedHashMap keeps the member order.
        final JSONObject object = value.isObject();
        final Map<String, Object> map = new LinkedHashMap<>();
        for (final String key : object.keySet()) {
            map.put(key, raw(object.get(key)));
        }
        return map;
    }

    /**
     * Chooses how to read one member for toObject: a JSON array for a list or set property becomes
     * a collection of elements each converted to the element type, and anything else goes to
     * toValue with the property's own type.
     */
    private static Object toPropertyValue(final Property<?, ?> property, final JSONValue value) {
        final JSONArray array = value == null ? null : value.isArray();
        if (array != null && (property instanceof ListProperty<?, ?> || property instanceof SetProperty<?, ?>)) {
            final Class<?> elementType = property instanceof ListProperty<?, ?> ? ((ListProperty<?, ?>) property).getElementType()
                    : ((SetProperty<?, ?>) property).getElementType();
            // A set property gets a LinkedHashSet, which keeps array order and drops repeats, so
            // [1,1,2] becomes a set of 1 and 2.
            final Collection<Object> values = property instanceof ListProperty<?, ?> ? new ArrayList<>() : new LinkedHashSet<>();
            for (int i = 0; i < array.size(); i++) {
                values.add(toValue(elementType, array.get(i)));
            }
            return values;
        }
        return toValue(property.getType(), value);
    }

    @SuppressWarnings("unchecked")
    private static <T> T toValue(final Class<T> type, final JSONValue value) {
        if (value == null || value.isNull() != null) {
            return null;
        }
        // A JSON object becomes a bean only when the target type is registered; otherwise raw
        // turns it into a map that is left to CoercionHelper.
        if (value.isObject() != null && BEANS.containsKey(type.getName())) {
            return toObject(type, type.getName(), value);
        }
        final Object raw = raw(value);
        // DateTime is parsed from the raw value's text instead of going through CoercionHelper.
        if (type == DateTime.class) {
            return (T) DateTime.parse(raw.toString());
        }
        return CoercionHelper.coerce(type, raw);
    }

    /**
     * Dispatches on the runtime type in this order: null as null, numbers and booleans bare, enums
     * by name, strings, DateTime and Character quoted, collections and object arrays as JSON
     * arrays, maps as objects, and anything else as a bean.
     */
    private static void write(final StringBuilder sb, final Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else if (value instanceof Enum<?>) {
            writeString(sb, ((Enum<?>) value).name());
        } else if (value instanceof String || value instanceof DateTime || value instanceof Character) {
            writeString(sb, value.toString());
        } else if (value instanceof Collection<?> || value instanceof Object[]) {
            final Collection<?> values = value instanceof Collection<?> ? (Collection<?>) value : Arrays.asList((Object[]) value);
            sb.append('[');
            boolean first = true;
            for (final Object element : values) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(sb, element);
            }
            sb.append(']');
        } else if (value instanceof Map<?, ?>) {
            sb.append('{');
            boolean first = true;
            for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                // Map keys are always written as strings through String.valueOf, so an Integer key
                // 1 becomes "1".
                writeString(sb, String.valueOf(entry.getKey()));
                sb.append(':');
                write(sb, entry.getValue());
            }
            sb.append('}');
        } else {
            writeBean(sb, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static void writeBean(final StringBuilder sb, final Object bean) {
        // The class tells the server which bean a value of an interface or abstract type is
        sb.append('{');
        writeString(sb, "@class");
        sb.append(':');
        writeString(sb, bean.getClass().getName());
        // first starts false because @class is already written, so every property after it gets a
        // leading comma.
        boolean first = false;
        for (final Property<?, ?> property : Property.all(bean.getClass())) {
            if (!property.hasAccessors()) {
                continue;
            }
            final Object value = ((Property<Object, Object>) property).get(bean);
            if (value == null) {
                continue;
            }
            if (!first) {
                sb.append(',');
            }
            first = false;
            writeString(sb, property.getName());
            sb.append(':');
            write(sb, value);
        }
        sb.append('}');
    }

    private static void writeString(final StringBuilder sb, final String string) {
        sb.append('"');
        for (int i = 0; i < string.length(); i++) {
            final char c = string.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        final String hex = Integer.toHexString(c);
                        sb.append("\\u");
                        for (int j = hex.length(); j < 4; j++) {
                            sb.append('0');
                        }
                        sb.append(hex);
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }
}
