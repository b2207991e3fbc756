package org.alnovel.model.access.devices;

import java.util.HashMap;
import java.util.Map;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

public class CreateDeviceConfirmationParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Map<String, String>, CreateDeviceConfirmationParams> FIELDS = new BasicProperty<>(CreateDeviceConfirmationParams.class, "fields", (Class<Map<String, String>>) (Class<?>) Map.class, CreateDeviceConfirmationParams::getFields, CreateDeviceConfirmationParams::setFields);
    public static final BasicProperty<DeviceConfirmationType, CreateDeviceConfirmationParams> TYPE = new BasicProperty<>(CreateDeviceConfirmationParams.class, "type", DeviceConfirmationType.class, CreateDeviceConfirmationParams::getType, CreateDeviceConfirmationParams::setType);

    private Map<String, String> fields = new HashMap<>();
    private DeviceConfirmationType type;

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
