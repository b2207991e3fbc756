/*
 * Converts trusted-device data between the REST model (devices, activation requests, activation
 * results, edit and send forms) and the internal access model, in both directions. ApiHelper does
 * the id parsing, base entity creation and send-medium conversion, and PhonesApiHelper converts
 * mobile phones. toDevice is reused wherever an internal result carries a nested device, so every
 * nested device is mapped the same way. Most public converters return null for a null argument.
 * The two activation-code request builders share one private step that sets the medium and the
 * phone.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.access.devices.ActivateTrustedDeviceDTO;
import org.alnovel.model.access.devices.RequestActivationResult;
import org.alnovel.model.access.devices.RequestDeviceActivationParams;
import org.alnovel.model.access.devices.TrustedDeviceActivationData;
import org.alnovel.model.access.devices.TrustedDeviceActivationParams;
import org.alnovel.model.access.devices.TrustedDeviceDTO;
import org.alnovel.model.access.devices.TrustedDeviceData;
import org.alnovel.model.access.devices.TrustedDeviceVO;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.BaseActivationCodeRequest;
import org.alnovel.server.rest.model.Device;
import org.alnovel.server.rest.model.DeviceActivation;
import org.alnovel.server.rest.model.DeviceActivationEnum;
import org.alnovel.server.rest.model.DeviceActivationResult;
import org.alnovel.server.rest.model.DeviceDataForEdit;
import org.alnovel.server.rest.model.DeviceDataForSend;
import org.alnovel.server.rest.model.DeviceEdit;
import org.alnovel.server.rest.model.ResendActivationCodeRequest;
import org.alnovel.server.rest.model.SendActivationCodeRequest;
import org.alnovel.server.rest.model.SendActivationCodeResult;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DevicesApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private PhonesApiHelper phonesApiHelper;

    /**
     * Starts from apiHelper.newEntity for the common entity fields, then copies only the date and
     * the active flag.
     */
    public Device toDevice(final TrustedDeviceVO vo) {
        if (vo == null) {
            return null;
        }
        final Device device = apiHelper.newEntity(Device.class, vo);
        device.setDate(vo.getDate());
        device.setActive(vo.isActive());
        return device;
    }

    /**
     * Picks the activation mode from three flags. When a device is required for login, a first
     * device gets REQUIRED, or REQUIRED_NO_MEDIUMS when there are no mediums. When a device is not
     * required, only the mediums flag matters: OPTIONAL or DISABLED. For example,
     * (hasMediums=false, required=true, first=false) gives REQUIRED_WITH_DEVICE.
     */
    public DeviceActivationEnum toDeviceActivationModeEnum(final boolean hasMediums, final boolean deviceRequiredForLogin, final boolean firstDevice) {
        if (deviceRequiredForLogin) {
            if (firstDevice) {
                return hasMediums ? DeviceActivationEnum.REQUIRED : DeviceActivationEnum.REQUIRED_NO_MEDIUMS;
            } else {
                // A device that is not the first one ignores hasMediums.
                return DeviceActivationEnum.REQUIRED_WITH_DEVICE;
            }
        } else {
            return hasMediums ? DeviceActivationEnum.OPTIONAL : DeviceActivationEnum.DISABLED;
        }
    }

    public DeviceActivationResult toDeviceActivationResult(final ActivateTrustedDeviceDTO activation) {
        if (activation == null) {
            return null;
        }
        final DeviceActivationResult result = new DeviceActivationResult();
        result.setKey(activation.getKey());
        result.setDevice(toDevice(activation.getDevice()));
        return result;
    }

    public DeviceDataForEdit toDeviceDataForEdit(final TrustedDeviceData data) {
        if (data == null) {
            return null;
        }
        final DeviceDataForEdit result = new DeviceDataForEdit();
        result.setDevice(toDeviceEdit(data.getDevice()));
        result.setCanEdit(data.isCanManage());
        // Both flags come from isCanManage, so canEdit and manage always agree; this line must
        // follow the setCanEdit call because it reads it back.
        result.setManage(result.getCanEdit());
        return result;
    }

    /**
     * Reads activationData without a null check, so callers must pass a non-null value. Mediums
     * and phones are appended, in source order, to the lists already held by the new
     * DeviceDataForSend.
     */
    public DeviceDataForSend toDeviceDataForSend(final TrustedDeviceActivationData activationData) {
        final DeviceDataForSend data = new DeviceDataForSend();
        data.setEmail(activationData.getEmail());
        CollectionHelper.orEmpty(activationData.getSendMediums()).stream()
                .map(apiHelper::toSendMediumEnum)
                .forEach(data.getMediums()::add);
        CollectionHelper.orEmpty(activationData.getMobilePhones()).stream()
                .map(phonesApiHelper::toPhone)
                .forEach(data.getPhones()::add);
        return data;
    }

    /**
     * The id comes as a separate argument rather than from the body and is parsed by
     * apiHelper.fromId; only the name and the version are copied from the edit. A null device
     * gives null even when an id is given.
     */
    public TrustedDeviceDTO toDeviceDTO(final String id, final DeviceEdit device) {
        if (device == null) {
            return null;
        }
        final TrustedDeviceDTO dto = new TrustedDeviceDTO();
        dto.setId(apiHelper.fromId(id));
        dto.setName(device.getName());
        dto.setVersion(device.getVersion());
        return dto;
    }

    public DeviceEdit toDeviceEdit(final TrustedDeviceDTO dto) {
        if (dto == null) {
            return null;
        }
        final DeviceEdit deviceEdit = apiHelper.newEntity(DeviceEdit.class, dto);
        deviceEdit.setName(dto.getName());
        deviceEdit.setVersion(dto.getVersion());
        return deviceEdit;
    }

    /**
     * Used for a new activation: the name and pin id are added on top of the shared medium and
     * phone.
     */
    public RequestDeviceActivationParams toRequestDeviceActivationParams(final SendActivationCodeRequest params) {
        final RequestDeviceActivationParams requestParams = newRequestDeviceActivationParams(params);
        requestParams.setName(params.getName());
        requestParams.setPinId(apiHelper.fromId(params.getPinId()));
        return requestParams;
    }

    /**
     * Used for a resend: the existing device is identified by its id instead of a name and pin.
     */
    public RequestDeviceActivationParams toRequestDeviceActivationParams(final String deviceId, final ResendActivationCodeRequest params) {
        final RequestDeviceActivationParams request = newRequestDeviceActivationParams(params);
        request.setDeviceId(apiHelper.fromId(deviceId));
        return request;
    }

    public SendActivationCodeResult toSendActivationCodeResult(final RequestActivationResult requestActivationResult) {
        if (requestActivationResult == null) {
            return null;
        }
        final SendActivationCodeResult sendResult = new SendActivationCodeResult();
        sendResult.setSentTo(requestActivationResult.getCodeSentTo());
        sendResult.setDevice(toDevice(requestActivationResult.getDevice()));
        return sendResult;
    }

    /**
     * Both ids go through apiHelper.fromId; the activation code is copied unchanged.
     */
    public TrustedDeviceActivationParams toTrustedDeviceActivationParams(final DeviceActivation params) {
        if (params == null) {
            return null;
        }
        final TrustedDeviceActivationParams result = new TrustedDeviceActivationParams();
        result.setCode(params.getCode());
        result.setDeviceConfirmationId(apiHelper.fromId(params.getDeviceConfirmationId()));
        result.setDeviceId(apiHelper.fromId(params.getDeviceId()));
        return result;
    }

    /**
     * Accepts the common base type so both send and resend requests share it; the mobile phone
     * arrives as an id string and becomes a PhoneVO through ModelHelper.voFromString.
     */
    private RequestDeviceActivationParams newRequestDeviceActivationParams(final BaseActivationCodeRequest params) {
        final RequestDeviceActivationParams requestParams = new RequestDeviceActivationParams();
        requestParams.setMedium(apiHelper.toSendMedium(params.getMedium()));
        requestParams.setMobilePhone(ModelHelper.voFromString(PhoneVO.class, params.getMobilePhoneId()));
        return requestParams;
    }
}
