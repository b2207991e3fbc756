/*
 * Provides one Jackson ObjectMapper, built once in the constructor and handed out by its getter.
 * Reading and writing go through a module that turns each DateTime into a JSON string and back. A
 * problem handler takes over when Jackson cannot construct the declared type. It reads the value
 * as a tree, picks the concrete model class from its @class text, and rereads the tree as that
 * class.
 */
package org.alnovel.server.utils.jackson;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.DeserializationProblemHandler;
import com.fasterxml.jackson.databind.deser.ValueInstantiator;
import com.fasterxml.jackson.databind.module.SimpleModule;

import org.alnovel.utils.DateTime;
import org.springframework.stereotype.Component;

/**
 * Holds the Jackson {@link ObjectMapper} shared by the server: unknown properties are ignored on
 * reading, beans without properties are written as empty objects, and a {@link DateTime} is its ISO
 * text. A value of an interface or abstract class is read as the class of the model that its
 * <code>@class</code> names, as the browser client writes its beans.
 */
@Component
public class JacksonConfiguration {

    /**
     * Configured once in the constructor and never reassigned; every caller of getObjectMapper
     * gets this same instance.
     */
    private final ObjectMapper objectMapper;

    public JacksonConfiguration() {
        final SimpleModule module = new SimpleModule("alnovel");
        // Writes the value's toString text as a JSON string, so a DateTime appears as text rather
        // than as an object of its fields.
        module.addSerializer(DateTime.class, new JsonSerializer<DateTime>() {
            @Override
            public void serialize(final DateTime value, final JsonGenerator gen, final SerializerProvider serializers) throws IOException {
                gen.writeString(value.toString());
            }
        });
        // Takes the current token as text and passes it to DateTime.parse, so reading accepts the
        // text that the serializer above writes.
        module.addDeserializer(DateTime.class, new JsonDeserializer<DateTime>() {
            @Override
            public DateTime deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
                return DateTime.parse(p.getValueAsString());
            }
        });
        objectMapper = new ObjectMapper();
        objectMapper.registerModule(module);
        // This also lets a tree that still carries its @class property be read into a class with
        // no such property, as the handler below does.
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        objectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        // Jackson calls handleMissingInstantiator when it cannot create instClass itself, such as
        // for an interface or an abstract class.
        objectMapper.addHandler(new DeserializationProblemHandler() {
            @Override
            public Object handleMissingInstantiator(final DeserializationContext ctxt, final Class<?> instClass, final ValueInstantiator valueInsts,
                    final JsonParser p, final String msg) throws IOException {
                // Consumes the whole current value from the parser, so after this the handler
                // either returns a value or reports NOT_HANDLED, and Jackson then raises its usual
                // error.
                final JsonNode node = p.readValueAsTree();
                final String className = node == null ? null : node.path("@class").asText(null);
                // A missing or non-text @class, or one outside the org.alnovel.model. package
                // prefix, is left to Jackson, so Class.forName only loads model classes.
                if (className == null || !className.startsWith("org.alnovel.model.")) {
                    return NOT_HANDLED;
                }
                try {
                    final Class<?> type = Class.forName(className);
                    // The named class must be instClass or a subtype of it; otherwise the result
                    // would not fit the declared type, so the handler declines.
                    return instClass.isAssignableFrom(type) ? ctxt.readTreeAsValue(node, type) : NOT_HANDLED;
                } catch (final ClassNotFoundException e) {
                    // A name that matches the prefix but has no class is declined in the same way
                    // as a bad name.
                    return NOT_HANDLED;
                }
            }
        });
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }
}
