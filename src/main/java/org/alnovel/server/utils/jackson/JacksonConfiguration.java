package org.alnovel.server.utils.jackson;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import org.alnovel.utils.DateTime;
import org.springframework.stereotype.Component;

/**
 * Holds the Jackson {@link ObjectMapper} shared by the server: unknown properties are ignored on
 * reading, beans without properties are written as empty objects, and a {@link DateTime} is its ISO
 * text.
 */
@Component
public class JacksonConfiguration {

    private final ObjectMapper objectMapper;

    public JacksonConfiguration() {
        final SimpleModule module = new SimpleModule("alnovel");
        module.addSerializer(DateTime.class, new JsonSerializer<DateTime>() {
            @Override
            public void serialize(final DateTime value, final JsonGenerator gen, final SerializerProvider serializers) throws IOException {
                gen.writeString(value.toString());
            }
        });
        module.addDeserializer(DateTime.class, new JsonDeserializer<DateTime>() {
            @Override
            public DateTime deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
                return DateTime.parse(p.getValueAsString());
            }
        });
        objectMapper = new ObjectMapper();
        objectMapper.registerModule(module);
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        objectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }
}
