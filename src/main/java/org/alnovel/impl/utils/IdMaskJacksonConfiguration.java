/*
 * Lazily builds a copy of the shared JSON object mapper with a module that writes identifiers
 * masked by the application's IdMask. Entities written as values collapse to their masked id,
 * while beans implementing IEntity keep their shape but have their id property rewritten. The mask
 * is read from the application handler on each write.
 */
package org.alnovel.impl.utils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;

import java.io.IOException;
import java.util.List;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.model.IEntity;
import org.alnovel.server.utils.JsonConverter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Provides a JSON object mapper which writes identifiers masked, as clients see them: entities are written as their masked id, and the
 * id of model objects is masked
 */
@Component
public class IdMaskJacksonConfiguration {

    @Autowired
    private ApplicationHandler applicationHandler;
    @Autowired
    private JsonConverter jsonConverter;

    /**
     * Volatile so other threads see the mapper once assigned; the null check holds no lock, so
     * concurrent first calls may each build a mapper, and the last one assigned stays.
     */
    private volatile ObjectMapper objectMapper;

    /**
     * Returns the object mapper which masks identifiers
     */
    public ObjectMapper getObjectMapper() {
        if (objectMapper == null) {
            final SimpleModule module = new SimpleModule("idMask");
            module.addSerializer(SimpleEntity.class, new JsonSerializer<SimpleEntity>() {
                @Override
                public void serialize(final SimpleEntity value, final JsonGenerator gen, final SerializerProvider serializers) throws IOException {
                    // A SimpleEntity is written as a bare number rather than an object: with a
                    // mask of 5, an entity with id 3 is written as 6 (3 XOR 5); a null id writes
                    // null, since apply returns null for it.
                    gen.writeObject(applicationHandler.getIdMask().apply(value.getId()));
                }
            });
            module.setSerializerModifier(new BeanSerializerModifier() {
                @Override
                public List<BeanPropertyWriter> changeProperties(final SerializationConfig config, final BeanDescription description, final List<BeanPropertyWriter> properties) {
                    // Only IEntity beans have their id rewritten; other beans keep whatever id
                    // property they have.
                    if (IEntity.class.isAssignableFrom(description.getBeanClass())) {
                        for (int i = 0; i < properties.size(); i++) {
                            final BeanPropertyWriter writer = properties.get(i);
                            if ("id".equals(writer.getName())) {
                                properties.set(i, new BeanPropertyWriter(writer) {
                                    private static final long serialVersionUID = 1L;

                                    @Override
                                    public void serializeAsField(final Object bean, final JsonGenerator gen, final SerializerProvider prov) throws Exception {
                                        gen.writeFieldName(getName());
                                        gen.writeObject(applicationHandler.getIdMask().apply(((IEntity) bean).getId()));
                                    }
                                });
                            }
                        }
                    }
                    return properties;
                }
            });
            // The module is registered on a copy, so the converter's own mapper keeps writing raw
            // ids.
            objectMapper = jsonConverter.getObjectMapper().copy().registerModule(module);
        }
        return objectMapper;
    }

}
