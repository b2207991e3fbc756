/*
 * Extends the detailed transaction view of a payment with two references, the OpenID Connect
 * client involved and the operator recorded as receiving it, each reachable through a getter and
 * setter or its property constant.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.model.users.operators.OperatorVO;

/**
 * A detailed view of a payment
 */
public class BasePaymentVO extends TransactionDetailedVO {

    private static final long serialVersionUID = 1311886160L;

    public static final BasicProperty<OidcClientVO, BasePaymentVO> OIDC_CLIENT = new BasicProperty<>(BasePaymentVO.class, "oidcClient", OidcClientVO.class, BasePaymentVO::getOidcClient, BasePaymentVO::setOidcClient);
    public static final BasicProperty<OperatorVO, BasePaymentVO> RECEIVED_BY = new BasicProperty<>(BasePaymentVO.class, "receivedBy", OperatorVO.class, BasePaymentVO::getReceivedBy, BasePaymentVO::setReceivedBy);

    /**
     * Both start null and stay null unless a setter or the property constant writes them.
     */
    private OidcClientVO oidcClient;
    private OperatorVO receivedBy;

    public OidcClientVO getOidcClient() {
        return oidcClient;
    }

    public OperatorVO getReceivedBy() {
        return receivedBy;
    }

    public void setOidcClient(final OidcClientVO oidcClient) {
        this.oidcClient = oidcClient;
    }

    public void setReceivedBy(final OperatorVO receivedBy) {
        this.receivedBy = receivedBy;
    }
}
