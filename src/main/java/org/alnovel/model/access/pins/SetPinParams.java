/*
 * Bundles the inputs of a pin-setting request as six independent fields, each with a getter and
 * setter that store and return the value as given. Two of the fields, name and
 * newAndCurrentCredentials, are also described by BasicProperty constants.
 */
package org.alnovel.model.access.pins;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.clients.AccessClientLocatorVO;

public class SetPinParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Describes the name field by its property name "name", its String type and its getter and
     * setter as method references.
     */
    public static final BasicProperty<String, SetPinParams> NAME = new BasicProperty<>(SetPinParams.class, "name", String.class, SetPinParams::getName, SetPinParams::setName);
    /**
     * Same pattern for the credentials field, where the string "newAndCurrentCredentials" matches
     * the field name.
     */
    public static final BasicProperty<NewCredentialsForPinManage, SetPinParams> NEW_AND_CURRENT_CREDENTIALS = new BasicProperty<>(SetPinParams.class, "newAndCurrentCredentials", NewCredentialsForPinManage.class, SetPinParams::getNewAndCurrentCredentials, SetPinParams::setNewAndCurrentCredentials);

    private AccessClientLocatorVO accessClient;
    /**
     * A boxed Long, so null can stand for no device id, unlike a primitive that would default to
     * zero.
     */
    private Long deviceId;
    private String name;
    private NewCredentialsForPinManage newAndCurrentCredentials;
    private String pinCreationToken;
    private PinLocatorVO pinLocator;

    public AccessClientLocatorVO getAccessClient() {
        return accessClient;
    }

    public void setAccessClient(final AccessClientLocatorVO accessClient) {
        this.accessClient = accessClient;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public NewCredentialsForPinManage getNewAndCurrentCredentials() {
        return newAndCurrentCredentials;
    }

    public void setNewAndCurrentCredentials(final NewCredentialsForPinManage newAndCurrentCredentials) {
        this.newAndCurrentCredentials = newAndCurrentCredentials;
    }

    public String getPinCreationToken() {
        return pinCreationToken;
    }

    public void setPinCreationToken(final String pinCreationToken) {
        this.pinCreationToken = pinCreationToken;
    }

    public PinLocatorVO getPinLocator() {
        return pinLocator;
    }

    public void setPinLocator(final PinLocatorVO pinLocator) {
        this.pinLocator = pinLocator;
    }

}
