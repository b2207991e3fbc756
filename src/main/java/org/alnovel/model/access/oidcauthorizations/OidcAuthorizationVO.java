/*
 * Describes one user's authorization of an OpenID Connect client: who granted it, to which client,
 * and when consent was given. Each field is reachable both through plain accessors and through a
 * static BasicProperty constant that binds the field's name, type, getter and setter, so generic
 * code can work with a field by descriptor instead of by method.
 */
package org.alnovel.model.access.oidcauthorizations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

public class OidcAuthorizationVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant pairs a name string with the getter and setter of that same field; keep all
     * three in step when renaming a field.
     */
    public static final BasicProperty<BasicUserVO, OidcAuthorizationVO> BASIC_USER = new BasicProperty<>(OidcAuthorizationVO.class, "basicUser", BasicUserVO.class, OidcAuthorizationVO::getBasicUser, OidcAuthorizationVO::setBasicUser);
    public static final BasicProperty<OidcClientVO, OidcAuthorizationVO> CLIENT = new BasicProperty<>(OidcAuthorizationVO.class, "client", OidcClientVO.class, OidcAuthorizationVO::getClient, OidcAuthorizationVO::setClient);
    public static final BasicProperty<DateTime, OidcAuthorizationVO> CONSENT_DATE = new BasicProperty<>(OidcAuthorizationVO.class, "consentDate", DateTime.class, OidcAuthorizationVO::getConsentDate, OidcAuthorizationVO::setConsentDate);

    private BasicUserVO basicUser;
    private OidcClientVO client;
    /**
     * Null until set, like the other two fields; nothing in this class checks that user, client
     * and date are present together.
     */
    private DateTime consentDate;

    public BasicUserVO getBasicUser() {
        return basicUser;
    }

    public void setBasicUser(final BasicUserVO basicUser) {
        this.basicUser = basicUser;
    }

    public OidcClientVO getClient() {
        return client;
    }

    public void setClient(final OidcClientVO client) {
        this.client = client;
    }

    public DateTime getConsentDate() {
        return consentDate;
    }

    public void setConsentDate(final DateTime consentDate) {
        this.consentDate = consentDate;
    }

}
