/*
 * Input for requesting a trusted device's activation: a device id, the SendMedium to send through,
 * a mobile phone, a device name and a pin id. Only medium, mobilePhone and name have BasicProperty
 * descriptors, so generic property code can reach just those by name. deviceId and pinId are read
 * only through their getters, and as boxed Longs they may be null.
 */
package org.alnovel.model.access.devices;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.model.utils.SendMedium;

public class RequestDeviceActivationParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Each descriptor binds its string name to the getter and setter of the matching field, so the
     * name must stay equal to that field's name.
     */
    public static final BasicProperty<SendMedium, RequestDeviceActivationParams> MEDIUM = new BasicProperty<>(RequestDeviceActivationParams.class, "medium", SendMedium.class, RequestDeviceActivationParams::getMedium, RequestDeviceActivationParams::setMedium);
    public static final BasicProperty<PhoneVO, RequestDeviceActivationParams> MOBILE_PHONE = new BasicProperty<>(RequestDeviceActivationParams.class, "mobilePhone", PhoneVO.class, RequestDeviceActivationParams::getMobilePhone, RequestDeviceActivationParams::setMobilePhone);
    public static final BasicProperty<String, RequestDeviceActivationParams> NAME = new BasicProperty<>(RequestDeviceActivationParams.class, "name", String.class, RequestDeviceActivationParams::getName, RequestDeviceActivationParams::setName);

    private Long deviceId;
    private SendMedium medium;
    private PhoneVO mobilePhone;
    private String name;
    private Long pinId;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final Long deviceId) {
        this.deviceId = deviceId;
    }

    public SendMedium getMedium() {
        return medium;
    }

    public void setMedium(final SendMedium medium) {
        this.medium = medium;
    }

    public PhoneVO getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(final PhoneVO mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Long getPinId() {
        return pinId;
    }

    public void setPinId(final Long pinId) {
        this.pinId = pinId;
    }

}
