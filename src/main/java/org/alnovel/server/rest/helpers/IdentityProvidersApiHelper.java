/*
 * Converts identity-provider domain objects into REST model objects: the provider itself, the
 * outcome of a provider callback, an outgoing provider request, and a user's links to providers.
 * The callback and request results embed their provider through toIdentityProvider. The list data
 * maps each user link through toUserIdentityProvider, which also reuses toIdentityProvider. Two
 * status enums are mapped constant by constant to their REST counterparts, and images and users
 * are converted by the injected helper beans.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.access.identityproviders.IdentityProviderCallbackStatus;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderListData;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderStatus;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderVO;
import org.alnovel.server.rest.model.IdentityProvider;
import org.alnovel.server.rest.model.IdentityProviderCallbackResult;
import org.alnovel.server.rest.model.IdentityProviderCallbackStatusEnum;
import org.alnovel.server.rest.model.IdentityProviderRequestResult;
import org.alnovel.server.rest.model.UserIdentityProvider;
import org.alnovel.server.rest.model.UserIdentityProviderStatusEnum;
import org.alnovel.server.rest.model.UserIdentityProvidersListData;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class IdentityProvidersApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private ImagesApiHelper imagesApiHelper;

    /**
     * Null maps to null. Common entity fields come from apiHelper.newEntity, and the three colors
     * are then copied unchanged.
     */
    public IdentityProvider toIdentityProvider(IdentityProviderVO vo) {
        if (vo == null) return null;
        IdentityProvider idp = apiHelper.newEntity(IdentityProvider.class, vo);
        idp.setBackgroundColor(vo.getBackgroundColor());
        idp.setBorderColor(vo.getBorderColor());
        idp.setTextColor(vo.getTextColor());
        idp.setImage(imagesApiHelper.toImage(vo.getImage()));

        return idp;
    }

    /**
     * The input must not be null, though a null provider inside it becomes a null provider in the
     * output. Custom values are passed through without conversion, while the image goes through
     * ImagesApiHelper.
     */
    public IdentityProviderCallbackResult toIdentityProviderCallbackResult(org.alnovel.model.access.identityproviders.IdentityProviderCallbackResult input) {
        IdentityProviderCallbackResult output = new IdentityProviderCallbackResult();
        output.setIdentityProvider(toIdentityProvider(input.getIdentityProvider()));
        output.setStatus(toIdentityProviderCallbackStatusEnum(input.getStatus()));
        output.setRequestId(input.getRequestId());
        output.setSessionToken(input.getSessionToken());
        output.setName(input.getName());
        output.setEmail(input.getEmail());
        output.setUsername(input.getUsername());
        output.setMobilePhone(input.getMobilePhone());
        output.setLandLinePhone(input.getLandLinePhone());
        output.setLandLineExtension(input.getLandLineExtension());
        output.setImage(imagesApiHelper.toImage(input.getImage()));
        output.setCustomValues(input.getCustomValues());
        output.setErrorMessage(input.getErrorMessage());
        return output;
    }

    /**
     * Each constant maps to the REST constant of the same name. A null status, or a constant not
     * listed, yields null because the switch has no default branch.
     */
    public IdentityProviderCallbackStatusEnum toIdentityProviderCallbackStatusEnum(IdentityProviderCallbackStatus status) {
        if (status != null) {

            switch (status) {
                case LOGIN_LINK:
                    return IdentityProviderCallbackStatusEnum.LOGIN_LINK;
                case LOGIN_EMAIL:
                    return IdentityProviderCallbackStatusEnum.LOGIN_EMAIL;
                case LOGIN_NO_MATCH:
                    return IdentityProviderCallbackStatusEnum.LOGIN_NO_MATCH;
                case LOGIN_NO_EMAIL:
                    return IdentityProviderCallbackStatusEnum.LOGIN_NO_EMAIL;
                case REGISTRATION_DATA:
                    return IdentityProviderCallbackStatusEnum.REGISTRATION_DATA;
                case REGISTRATION_DONE:
                    return IdentityProviderCallbackStatusEnum.REGISTRATION_DONE;
                case LINKED:
                    return IdentityProviderCallbackStatusEnum.LINKED;
                case DENIED:
                    return IdentityProviderCallbackStatusEnum.DENIED;
                case ERROR:
                    return IdentityProviderCallbackStatusEnum.ERROR;
            }
        }
        return null;
    }

    /**
     * The input must not be null. The request id and URL are copied as given, and the provider is
     * converted, with null staying null.
     */
    public IdentityProviderRequestResult toIdentityProviderRequestResult(org.alnovel.model.access.identityproviders.IdentityProviderRequestResult input) {
        IdentityProviderRequestResult output = new IdentityProviderRequestResult();
        output.setIdentityProvider(toIdentityProvider(input.getIdentityProvider()));
        output.setRequestId(input.getRequestId());
        output.setUrl(input.getUrl());
        return output;
    }

    /**
     * Unlike toIdentityProvider, there is no null check, so vo must not be null because its status
     * is read directly.
     */
    public UserIdentityProvider toUserIdentityProvider(UserIdentityProviderVO vo) {
        UserIdentityProvider uip = apiHelper.newEntity(UserIdentityProvider.class, vo);
        uip.setStatus(toUserIdentityProviderStatusEnum(vo.getStatus()));
        uip.setIdentityProvider(toIdentityProvider(vo.getIdentityProvider()));
        uip.setLinkDate(vo.getLinkDate());
        uip.setName(vo.getName());
        uip.setEmail(vo.getEmail());
        return uip;
    }

    public UserIdentityProvidersListData toUserIdentityProvidersListData(UserIdentityProviderListData input) {
        UserIdentityProvidersListData result = new UserIdentityProvidersListData();
        result.setUser(usersApiHelper.toUser(input.getUser()));
        result.setCanLink(input.isCanLink());
        // The domain flag canManage becomes the REST flag canEdit.
        result.setCanEdit(input.isCanManage());
        // A null provider list is treated as empty, so no links are added.
        CollectionHelper.orEmpty(input.getIdentityProviders()).stream()
                .map(this::toUserIdentityProvider)
                .forEach(result.getIdentityProviders()::add);
        return result;
    }

    /**
     * Returns null for a null status, and for any constant not listed, because the switch has no
     * default branch.
     */
    public UserIdentityProviderStatusEnum toUserIdentityProviderStatusEnum(UserIdentityProviderStatus status) {
        if (status != null) {
            switch (status) {
                case NOT_LINKED:
                    return UserIdentityProviderStatusEnum.NOT_LINKED;
                case LINKED:
                    return UserIdentityProviderStatusEnum.LINKED;
                case DISABLED:
                    return UserIdentityProviderStatusEnum.DISABLED;
            }
        }
        return null;
    }

}
