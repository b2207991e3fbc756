package org.alnovel.server.spring.webrpc;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer;
import com.fasterxml.jackson.databind.jsontype.BasicPolymorphicTypeValidator;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;
import com.fasterxml.jackson.databind.type.TypeBindings;
import com.fasterxml.jackson.databind.type.TypeFactory;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IllegalInvocationException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.InaccessibleChannelException;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.utils.DateTime;
import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;

/**
 * Handles the content of web RPC calls: the browser client's arguments, results and errors as JSON, as the client's
 * <code>RpcJson</code> reads and writes them, and its session, named by the prefix of its token, whose rest is a cookie.
 */
public class WebRpcContentHandlerImpl {

    /**
     * The name of the cookie which holds the rest of the token of the session with the given prefix
     */
    private static final String SESSION_COOKIE = "Session-";

    /**
     * Which values carry their class: a bean of the model its name in <code>@class</code>, another value whose declared type
     * doesn't tell its class (<code>Object</code>, <code>Number</code>, an interface) as <code>["class name", value]</code>
     */
    private static class ClientTyping extends ObjectMapper.DefaultTypeResolverBuilder {

        private static final long serialVersionUID = 1L;

        ClientTyping() {
            super(ObjectMapper.DefaultTyping.NON_FINAL, BasicPolymorphicTypeValidator.builder().allowIfSubType("org.alnovel.").allowIfSubType("java.").build());
            init(JsonTypeInfo.Id.CLASS, null);
            inclusion(JsonTypeInfo.As.PROPERTY);
            typeProperty("@class");
        }

        @Override
        public boolean useForType(final JavaType type) {
            final Class<?> raw = type.getRawClass();
            if (type.isContainerType() || type.isReferenceType() || type.isPrimitive() || raw.isEnum() || raw == DateTime.class) {
                return false;
            }
            return raw == Object.class || raw == Number.class || raw.isInterface() || raw.getName().startsWith("org.alnovel.");
        }
    }

    /**
     * Returns the token of the session of the request: its <code>Session-Prefix</code> header or parameter, followed by the
     * value of the cookie of that prefix. Null for a guest.
     */
    public static String getSessionToken(final HttpServletRequest request) {
        final String prefix = StringUtils.defaultIfBlank(request.getHeader(RpcConfig.SESSION_PREFIX_HEADER), request.getParameter(RpcConfig.SESSION_PREFIX_HEADER));
        if (StringUtils.isBlank(prefix)) {
            return null;
        }
        final Cookie[] cookies = request.getCookies();
        for (final Cookie cookie : cookies == null ? new Cookie[0] : cookies) {
            if (cookie.getName().equals(SESSION_COOKIE + prefix)) {
                return prefix + cookie.getValue();
            }
        }
        return prefix;
    }

    /**
     * Sets the cookie with the rest of the given session token, returning its prefix, which the client sends
     */
    public static String setSessionCookie(final HttpServletRequest request, final HttpServletResponse response, final String sessionToken) {
        final String prefix = sessionToken.substring(0, sessionToken.length() / 2);
        final Cookie cookie = new Cookie(SESSION_COOKIE + prefix, sessionToken.substring(prefix.length()));
        cookie.setHttpOnly(true);
        cookie.setSecure(request.isSecure());
        cookie.setPath(StringUtils.defaultIfEmpty(request.getContextPath(), "/"));
        response.addCookie(cookie);
        return prefix;
    }

    /**
     * Returns the HTTP status of an error: those the client maps by status have theirs
     */
    public static int status(final Throwable error) {
        if (error instanceof LoggedOutException) {
            return HttpStatus.NETWORK_AUTHENTICATION_REQUIRED.value();
        } else if (error instanceof PermissionDeniedException) {
            return HttpServletResponse.SC_FORBIDDEN;
        } else if (error instanceof LoginException || error instanceof PasswordException) {
            return HttpServletResponse.SC_UNAUTHORIZED;
        } else if (error instanceof InaccessibleChannelException) {
            return HttpServletResponse.SC_NOT_ACCEPTABLE;
        } else if (error instanceof EntityNotFoundException) {
            return HttpServletResponse.SC_NOT_FOUND;
        } else if (error instanceof ValidationException) {
            return HttpStatus.UNPROCESSABLE_ENTITY.value();
        } else if (error instanceof IllegalInvocationException) {
            return HttpServletResponse.SC_BAD_REQUEST;
        }
        return HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
    }

    /**
     * Returns the JSON object which describes the given error: <code>errorType</code>, the simple
     * name of its class, and <code>message</code>, its message when it has one
     */
    public static Object wrapError(final Throwable error, final ObjectMapper objectMapper) {
        final ObjectNode node = objectMapper.createObjectNode();
        node.put("errorType", error.getClass().getSimpleName());
        if (error.getMessage() != null) {
            node.put("message", error.getMessage());
        }
        return node;
    }

    private final ObjectMapper mapper;

    /**
     * Reads and writes as the given mapper of the server, but each class by its fields, with the classes of the values where the
     * declared types don't tell them
     */
    public WebRpcContentHandlerImpl(final ObjectMapper serverMapper) {
        mapper = serverMapper.copy();
        mapper.setVisibility(PropertyAccessor.ALL, Visibility.NONE);
        mapper.setVisibility(PropertyAccessor.FIELD, Visibility.ANY);
        mapper.enable(MapperFeature.USE_BASE_TYPE_AS_DEFAULT_IMPL);
        mapper.setDefaultTyping(new ClientTyping());
        // A date within a value of any type goes with its class too
        final SimpleModule module = new SimpleModule("webRpc");
        module.addSerializer(DateTime.class, new StdScalarSerializer<DateTime>(DateTime.class) {
            private static final long serialVersionUID = 1L;

            @Override
            public void serialize(final DateTime value, final JsonGenerator gen, final SerializerProvider provider) throws IOException {
                gen.writeString(value.toString());
            }
        });
        module.addDeserializer(DateTime.class, new StdScalarDeserializer<DateTime>(DateTime.class) {
            private static final long serialVersionUID = 1L;

            @Override
            public DateTime deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
                return DateTime.parse(p.getValueAsString());
            }
        });
        mapper.registerModule(module);
    }

    /**
     * Reads the arguments of a service method, as the given service interface declares its parameters
     */
    public Object[] readParameters(final Class<?> serviceInterface, final Method method, final JsonNode arguments) throws IOException {
        final Type[] types = method.getGenericParameterTypes();
        final Object[] parameters = new Object[types.length];
        final TypeBindings bindings = bindings(serviceInterface, method);
        for (int i = 0; i < types.length; i++) {
            final JsonNode argument = arguments.get(i);
            final JavaType type = plain(mapper.getTypeFactory().resolveMemberType(types[i], bindings));
            parameters[i] = argument == null || argument.isNull() ? null : mapper.readerFor(type).readValue(argument);
        }
        return parameters;
    }

    /**
     * Writes the JSON of the given error: <code>className</code>, <code>message</code> and the fields of its classes in the
     * program
     */
    public String writeError(final Throwable error) throws IOException {
        final ObjectNode node = mapper.createObjectNode();
        node.put("className", error.getClass().getName());
        node.put("message", error.getMessage());
        for (Class<?> type = error.getClass(); type.getName().startsWith("org.alnovel."); type = type.getSuperclass()) {
            for (final Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers()) && !node.has(field.getName())) {
                    field.setAccessible(true);
                    final JavaType fieldType = plain(mapper.getTypeFactory().constructType(field.getGenericType()));
                    node.set(field.getName(), mapper.readTree(mapper.writerFor(fieldType).writeValueAsString(readField(field, error))));
                }
            }
        }
        return mapper.writeValueAsString(node);
    }

    /**
     * Writes the result of a service method, as the given service interface declares it
     */
    public String writeResult(final Class<?> serviceInterface, final Method method, final Object result) throws IOException {
        final JavaType type = mapper.getTypeFactory().resolveMemberType(method.getGenericReturnType(), bindings(serviceInterface, method));
        return mapper.writerFor(plain(type)).writeValueAsString(result);
    }

    /**
     * Writes a value of any type, with its class
     */
    public String writeValue(final Object value) throws IOException {
        return mapper.writerFor(Object.class).writeValueAsString(value);
    }

    /**
     * Returns the type variables of the interface which declares the method, as the service interface extends it
     */
    private TypeBindings bindings(final Class<?> serviceInterface, final Method method) {
        final JavaType service = mapper.getTypeFactory().constructType(serviceInterface);
        final JavaType declaring = service.findSuperType(method.getDeclaringClass());
        return (declaring == null ? service : declaring).getBindings();
    }

    /**
     * Returns the type whose values are read and written as the client does: the elements of arrays, collections and maps by
     * their declared types, but a bean only by the fields of its class, whatever the type arguments of the declaration
     */
    private JavaType plain(final JavaType type) {
        final TypeFactory types = mapper.getTypeFactory();
        if (type.isArrayType()) {
            return types.constructArrayType(plain(type.getContentType()));
        } else if (type.isCollectionLikeType()) {
            return types.constructCollectionLikeType(type.getRawClass(), plain(type.getContentType()));
        } else if (type.isMapLikeType()) {
            return types.constructMapLikeType(type.getRawClass(), plain(type.getKeyType()), plain(type.getContentType()));
        }
        return types.constructType(type.getRawClass());
    }

    private Object readField(final Field field, final Object object) throws IOException {
        try {
            return field.get(object);
        } catch (final IllegalAccessException e) {
            throw new IOException(e);
        }
    }
}
