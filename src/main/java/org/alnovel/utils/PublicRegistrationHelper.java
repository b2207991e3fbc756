package org.alnovel.utils;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.access.identityproviders.IdentityProviderCallbackResult;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.PublicRegistrationData;

/**
 * Helper methods for the public registration of users
 */
public final class PublicRegistrationHelper {

    /**
     * Fills the registration with what the identity provider told about the user: the name, e-mail, username, image, phones
     * and custom field values (by the fields' internal names). What the provider didn't tell is kept. The registration is
     * linked to the request to the provider.
     */
    public static void fillFromIdentityProvider(final PublicRegistrationData data, final IdentityProviderCallbackResult result) {
        final PublicRegistrationDTO dto = (PublicRegistrationDTO) data.getDto();
        dto.setIdentityProviderRequestId(result.getRequestId());
        if (result.getName() != null) {
            dto.setName(result.getName());
        }
        if (result.getEmail() != null) {
            dto.setEmail(result.getEmail());
        }
        if (result.getUsername() != null) {
            dto.setUsername(result.getUsername());
        }
        if (result.getImage() != null) {
            final List<ImageVO> images = dto.getUploadedImages() == null ? new ArrayList<>() : dto.getUploadedImages();
            images.add(result.getImage());
            dto.setUploadedImages(images);
        }
        if (result.getMobilePhone() != null && CollectionHelper.isNotEmpty(dto.getMobilePhones())) {
            final MobilePhoneDTO phone = dto.getMobilePhones().get(0);
            phone.setRawNumber(result.getMobilePhone());
        }
        if (result.getLandLinePhone() != null && CollectionHelper.isNotEmpty(dto.getLandLinePhones())) {
            final LandLinePhoneDTO phone = dto.getLandLinePhones().get(0);
            phone.setRawNumber(result.getLandLinePhone());
            phone.setExtension(result.getLandLineExtension());
        }
        if (result.getCustomValues() != null && dto.getCustomValues() != null) {
            for (final CustomFieldValueDTO value : dto.getCustomValues()) {
                final String text = value.getField() == null ? null : result.getCustomValues().get(value.getField().getInternalName());
                if (text != null) {
                    CustomFieldHelper.setCustomFieldValue(value, text);
                }
            }
        }
    }

    private PublicRegistrationHelper() {
    }
}
