/*
 * Describes a device confirmation to create: its DeviceConfirmationType and a map from each
 * field's input name to its string value, as filled by builders such as the one
 * AccessClientActionConfirmationField.confirmation uses. FIELDS and TYPE expose both as typed
 * BasicProperty descriptors. Server-side attributes sit in a separate transient map, which Java
 * serialization skips and which is created on the first setAttribute.
 */
package org.alnovel.model.access.devices;

import java.util.HashMap;
import java.util.Map;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

public class CreateDeviceConfirmationParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Map.class is cast through Class<?> because a class literal cannot carry the String, String
     * type arguments; the cast is unchecked.
     */
    public static final BasicProperty<Map<String, String>, CreateDeviceConfirmationParams> FIELDS = new BasicProperty<>(CreateDeviceConfirmationParams.class, "fields", (Class<Map<String, String>>) (Class<?>) Map.class, CreateDeviceConfirmationParams::getFields, CreateDeviceConfirmationParams::setFields);
    public static final BasicProperty<DeviceConfirmationType, CreateDeviceConfirmationParams> TYPE = new BasicProperty<>(CreateDeviceConfirmationParams.class, "type", DeviceConfirmationType.class, CreateDeviceConfirmationParams::getType, CreateDeviceConfirmationParams::setType);

    private Map<String, String> fields = new HashMap<>();
    private DeviceConfirmationType type;

    /**
     * Attributes which travel with this object on the server only
     */
    private transient Map<String, Object> attributes;

    /**
     * Returns an attribute set on the server, or null
     */
    @SuppressWarnings("unchecked")
    public <T> T getAttribute(final String name) {
        // The cast to T is unchecked, so asking for a type other than the stored one fails only
        // where the result is used. Before any setAttribute the map is null, and every name yields
        // null.
        return attributes == null ? null : (T) attributes.get(name);
    }

    /**
     * Sets an attribute, which is not sent to the client
     */
    public void setAttribute(final String name, final Object value) {
        // The map is created lazily, so objects that never get an attribute keep it null.
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        attributes.put(name, value);
    }

    public Map<String, String> getFields() {
        return fields;
    }

    public void setFields(final Map<String, String> fields) {
        this.fields = fields;
    }

    public DeviceConfirmationType getType() {
        return type;
    }

    public void setType(final DeviceConfirmationType type) {
        this.type = type;
    }

}
