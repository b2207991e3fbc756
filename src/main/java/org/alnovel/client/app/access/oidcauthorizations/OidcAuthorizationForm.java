/*
 * Renders a read-only summary of one authorization: the client logo and name, who consented, the
 * consent and expiration dates, the granted scopes as an HTML bullet list, and the linked payment.
 * scopeDescription turns each scope into a translated sentence, choosing a more specific message
 * when the authorization names an account, or both a payment amount and a recipient. scopesHtml
 * drops OPENID and OFFLINE_ACCESS, then joins the descriptions of the remaining scopes into a
 * list.
 */
package org.alnovel.client.app.access.oidcauthorizations;

import java.util.Collections;
import java.util.stream.Collectors;

import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.widgets.ImageWithThumbnails;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationDetailedVO;
import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.utils.ObjectHelper;

public class OidcAuthorizationForm extends SimpleForm {

    /**
     * Kept as a field because scopeDescription reads the account and payment details from it while
     * the constructor is still running.
     */
    private OidcAuthorizationDetailedVO auth;

    public OidcAuthorizationForm(final OidcAuthorizationDetailedVO auth) {
        // This assignment must come before the addHtml call below, since scopesHtml reaches
        // scopeDescription, which reads this field.
        this.auth = auth;
        final OidcClientVO client = auth.getClient();
        // Logo
        if (client.getImage() != null) {
            // The logo is shown only when the client has an image. It is wrapped in a one-element
            // collection because the widget takes a collection, and it is floated to the right of
            // the values.
            final ImageWithThumbnails image = new ImageWithThumbnails(Collections.singleton(client.getImage()), ImageSize.SMALL);
            image.addStyleDependentName("rightFloat");
            image.addStyleName("topSpace-medium");
            add(image);
        }

        addValue(AccessKeys.OidcAuthorizations.CLIENT, client.getName());
        addValue(AccessKeys.OidcAuthorizations.CONSENT_BY, auth.getBasicUser());
        addValue(AccessKeys.OidcAuthorizations.CONSENT_DATE, auth.getConsentDate());
        // A null expiration date falls back to the until-revoked message key instead of leaving
        // the value empty.
        addValue(AccessKeys.OidcAuthorizations.CONSENT_EXPIRATION, ObjectHelper.defaultValue(auth.getExpirationDate(), AccessKeys.OidcAuthorizations.CONSENT_EXPIRATION_UNTIL_REVOKED));
        addHtml(AccessKeys.OidcAuthorizations.SCOPES, scopesHtml());
        // The payment is shown as an entity that links to the transaction details page.
        addEntity(AccessKeys.OidcAuthorizations.PAYMENT, TransactionsPageAnchor.DETAILS, auth.getPayment());
    }

    private String scopeDescription(final Scope scope) {
        // Scopes that have no case here fall through to the empty string at the end.
        switch (scope) {
            case PROFILE:
                return message(AccessKeys.OidcConsent.SCOPE_PROFILE);
            case EMAIL:
                return message(AccessKeys.OidcConsent.SCOPE_EMAIL);
            case PHONE:
                return message(AccessKeys.OidcConsent.SCOPE_PHONE);
            case ADDRESS:
                return message(AccessKeys.OidcConsent.SCOPE_ADDRESS);
            case ACCOUNT_STATUS:
                // Without a specific account, the generic account-status sentence is used. With an
                // account, that account is passed into the specific message.
                if (auth.getAccount() == null) {
                    return message(AccessKeys.OidcConsent.SCOPE_ACCOUNT_STATUS);
                } else {
                    return message(AccessKeys.OidcConsent.SCOPE_ACCOUNT_STATUS_SPECIFIC, auth.getAccount());
                }
            case ACCOUNT_HISTORY:
                if (auth.getAccount() == null) {
                    return message(AccessKeys.OidcConsent.SCOPE_ACCOUNT_HISTORY);
                } else {
                    return message(AccessKeys.OidcConsent.SCOPE_ACCOUNT_HISTORY_SPECIFIC, auth.getAccount());
                }
            case PAYMENT:
                // The specific message needs both values: amount first, then recipient. If only
                // one of them is set, it falls to the single-payment or generic message, depending
                // on isSinglePayment.
                if (auth.getPaymentTo() != null && auth.getPaymentAmount() != null) {
                    return message(AccessKeys.OidcConsent.SCOPE_PAYMENT_SPECIFIC, auth.getPaymentAmount(), auth.getPaymentTo());
                } else if (auth.isSinglePayment()) {
                    return message(AccessKeys.OidcConsent.SCOPE_PAYMENT_SINGLE);
                } else {
                    return message(AccessKeys.OidcConsent.SCOPE_PAYMENT);
                }
            case PROFILE_READ:
                return message(AccessKeys.OidcConsent.SCOPE_PROFILE_READ);
            case PROFILE_WRITE:
                return message(AccessKeys.OidcConsent.SCOPE_PROFILE_WRITE);
        }
        return "";
    }

    private String scopesHtml() {
        // For scopes OPENID, EMAIL and PHONE the result is "<ul><li>" plus the email text,
        // "</li><li>", the phone text and "</li></ul>". If nothing remains after the filter,
        // joining still emits the prefix and suffix, giving "<ul><li></li></ul>".
        return auth.getScopes().stream()
                .filter(s -> ObjectHelper.isNotOneOf(s, Scope.OPENID, Scope.OFFLINE_ACCESS))
                .map(s -> scopeDescription(s))
                .collect(Collectors.joining("</li><li>", "<ul><li>", "</li></ul>"));
    }

}
