package org.alnovel.server.utils.jackson;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import org.springframework.stereotype.Component;

/**
 * Holds the Jackson {@link ObjectMapper} shared by the server: unknown properties are ignored on
 * reading, and beans without properties are written as empty objects.
 */
@Component
public class JacksonConfiguration {

    private final ObjectMapper objectMapper;

    public JacksonConfiguration() {
        objectMapper = new ObjectMapper();
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        objectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }
}
