/*
 * Builds the absolute links placed in messages and pages, such as validation, password reset,
 * ticket, invoice, notification and mobile app links. Each public method forms a relative URL part
 * and a map of named values. It then runs the link generation script from the user's
 * configuration, or from the default configuration when there is no user, with the link type,
 * user, URL part and those values bound. A non-blank script result is returned as the link;
 * otherwise the URL part is joined to the configuration's full URL, except in mobile(), which
 * builds an app scheme link.
 */
package org.alnovel.impl.utils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.system.ExternalRedirectExecution;
import org.alnovel.entities.system.LinkGenerationConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.model.utils.Location;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LinkGeneratorHandlerImpl extends BaseNetworkedHandlerImpl implements LinkGeneratorHandler {

    private static final String MOBILE_REDIRECT = "/redirect/mobile/";
    private static final String REDIRECT = "/redirect/";
    /**
     * Scheme of the links mobile() builds when the script gives no result; typed Object but only
     * appended as text.
     */
    private static final Object MOBILE_URL_SCHEME = "alnovel";

    @Autowired
    private ApplicationHandler applicationHandler;
    @Autowired
    private CustomScriptServiceLocal customScriptService;

    @Override
    public String customOperationExternalRedirect(final ExternalRedirectExecution ere) {
        final IdMask idMask = applicationHandler.getIdMask();
        final String url;
        // Mobile channels go through the mobile redirect path with the masked id and token as
        // query parameters; other channels use a callback path carrying both as path segments.
        if (ere.getChannel().isMobile()) {
            url = MOBILE_REDIRECT + "externalRedirect?id=" + idMask.apply(ere.getId()) + "&token=" + ere.getVerificationToken();
        } else {
            url = "/external-redirect-callback/" + idMask.apply(ere.getId()) + "/" + ere.getVerificationToken();
        }
        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("externalRedirectExecution", ere);
        return doGenerateLink(LinkType.EXTERNAL_REDIRECT, ere.getUser(), url, bindings);
    }

    @Override
    public String easyInvoice(final LocateUserResult payee, final BigDecimal amount, final String description, final Currency currency, final PaymentTransferType paymentType, final Map<TransactionCustomField, String> customValues) {
        final IdMask idMask = applicationHandler.getIdMask();
        // Example: payee principal p, amount 10.50 and description rent give
        // /pay?to=p&amount=10.50&description=rent, followed by any custom values.
        final StringBuilder url = new StringBuilder("/pay");
        url.append("?to=").append(StringHelper.encodeURIComponent(payee.getPrincipal()));
        if (amount != null) {
            // toPlainString keeps the amount free of exponent notation, so 1E+3 is written as
            // 1000.
            url.append("&amount=").append(amount.toPlainString());
        }
        if (currency != null) {
            // Uses the qualified internal name, with the masked id passed as the default value.
            url.append("&currency=")
                    .append(ObjectHelper.defaultValue(entityManagerHandler.getQualifiedInternalName(currency), idMask.apply(currency.getId())));
        }
        if (paymentType != null) {
            url.append("&type=")
                    .append(ObjectHelper.defaultValue(entityManagerHandler.getQualifiedInternalName(paymentType), idMask.apply(paymentType.getId())));
        }
        if (StringHelper.isNotBlank(description)) {
            url.append("&description=").append(StringHelper.encodeURIComponent(description));
        }
        if (CollectionHelper.isNotEmpty(customValues)) {
            // Each custom value goes under its field's internal name, and only the value is
            // URI-encoded.
            customValues.forEach((field, value) -> url.append('&').append(field.getInternalName()).append('=').append(StringHelper.encodeURIComponent(value)));
        }
        // Arguments that were null are still put, with null values, so the bindings map always has
        // every key.
        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("paymentTo", payee);
        bindings.put("paymentAmount", amount);
        bindings.put("paymentCurrency", currency);
        bindings.put("paymentType", paymentType);
        bindings.put("paymentDescription", description);
        bindings.put("paymentCustomValues", customValues);
        return doGenerateLink(LinkType.EASY_INVOICE, payee.getUser(), url.toString(), bindings);
    }

    @Override
    public String emailChange(final String key, final BasicUser user) {
        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("validationKey", key);
        return doGenerateLink(LinkType.EMAIL_CHANGE, user, "/content/users/validateEmailChange?key=" + key, bindings);
    }

    @Override
    public String forgotPassword(final String key, final BasicUser user) {
        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("validationKey", key);
        // The key follows a hash fragment, so with a root ending in a slash the default link is
        // the root, one slash, then #access.passwords.forgot!key= and the key.
        return doGenerateLink(LinkType.FORGOT_PASSWORD, user, "#access.passwords.forgot!key=" + key, bindings);
    }

    @Override
    public String location(final Location location, final BasicUser user) {
        return location(location, null, user);
    }

    @Override
    public String location(final Location location, final Long entityId, final BasicUser user) {
        // Fixes id as the query parameter name; the overload above passes a null entity id, so no
        // parameter is added there.
        return location(location, "id", entityId, user);
    }

    @Override
    public String location(final Location location, final String idParamName, final Long entityId, final BasicUser user) {
        final Map<String, Object> binding = new HashMap<>();
        binding.put("location", location);
        binding.put("entityId", entityId);
        binding.put("entityIdParam", idParamName);
        final StringBuilder url = new StringBuilder();
        url.append(REDIRECT);
        url.append(location.name());
        // The parameter is added only for a non-null entity id, with the id masked, e.g.
        // /redirect/, the location name, then ?id= and the masked id.
        if (entityId != null) {
            url.append('?').append(idParamName).append('=').append(applicationHandler.getIdMask().apply(entityId));
        }
        // Every location link is generated with the NOTIFICATION link type.
        final String result = runLinkGenerationScript(LinkType.NOTIFICATION, user, url.toString(), binding);
        if (StringHelper.isNotBlank(result)) {
            return result;
        }
        url.insert(0, root(user));
        return url.toString();
    }

    /**
     * With no user, the script and root come from the given configuration instead of a user's
     * configuration.
     */
    @Override
    public String login(final ConfigurationAccessor configuration) {
        final String result = runLinkGenerationScript(configuration, LinkType.LOGIN, null, "#login", null);
        if (StringHelper.isNotBlank(result)) {
            return result;
        }
        // The default link is the given configuration's full URL, less one trailing slash,
        // followed by /#login.
        return StringHelper.removeEnd(configuration.getFullUrl(), "/") + "/#login";
    }

    @Override
    public String mobile(final String urlPart) {
        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("mobileUrlFilePart", urlPart);
        // No user is passed, so the default configuration's script is used.
        final String result = runLinkGenerationScript(LinkType.MOBILE, null, urlPart, bindings);
        if (StringHelper.isNotBlank(result)) {
            return result;
        }
        final StringBuilder url = new StringBuilder();
        // Example: urlPart /home gives the scheme followed by ://home; no root URL is involved.
        return url.append(MOBILE_URL_SCHEME).append("://").append(StringUtils.removeStart(urlPart, "/")).toString();
    }

    @Override
    public String mobileRedirect(final String urlPart, final BasicUser user) {
        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("mobileUrlFilePart", urlPart);
        // One leading slash is dropped from urlPart, so /x and x both give /redirect/mobile/x.
        final String url = MOBILE_REDIRECT + StringHelper.removeStart(urlPart, "/");
        final String result = runLinkGenerationScript(LinkType.MOBILE_REDIRECT, user, url, bindings);
        if (StringHelper.isNotBlank(result)) {
            return result;
        }
        return StringHelper.removeEnd(root(user), "/") + url;
    }

    @Override
    public String registrationValidation(final String key, final BasicUser user) {
        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("validationKey", key);
        return doGenerateLink(LinkType.REGISTRATION_VALIDATION, user, "/content/users/validateRegistration?key=" + key, bindings);
    }

    @Override
    public String ticket(final Ticket ticket) {
        final String url = "/pay/" + ticket.getTicketNumber();
        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("ticket", ticket);
        return doGenerateLink(LinkType.TICKET, ticket.getFromUser(), url, bindings);
    }

    /**
     * Used by most link methods: when the script gives no non-blank result, one slash is trimmed
     * from the end of the root and from the start of the URL part, then exactly one slash is put
     * between them.
     */
    private String doGenerateLink(final LinkType type, final BasicUser user, final String urlFilePart, final Map<String, Object> bindings) {
        final String result = runLinkGenerationScript(type, user, urlFilePart, bindings);
        if (StringHelper.isNotBlank(result)) {
            return result;
        }
        return StringHelper.removeEnd(root(user), "/") + '/' + StringUtils.removeStart(urlFilePart, "/");
    }

    private String root(final BasicUser user) {
        return configurationHandler.getAccessor(user).getFullUrl();
    }

    private String runLinkGenerationScript(final LinkType type, final BasicUser user, final String urlFilePart, final Map<String, Object> bindings) {
        // A null user means the default configuration from getConfiguration(); otherwise the
        // user's own configuration supplies the script.
        return runLinkGenerationScript(user == null ? getConfiguration() : configurationHandler.getAccessor(user), type, user, urlFilePart, bindings);
    }

    private String runLinkGenerationScript(final ConfigurationAccessor configuration, final LinkType type, final BasicUser user, final String urlFilePart, final Map<String, Object> bindings) {
        final LinkGenerationConfiguration linkGenerationConfiguration = configuration.getLinkGenerationConfiguration();
        // No link generation configuration or no script gives null, which every caller treats as
        // no result before falling back to its default link.
        if (linkGenerationConfiguration == null || linkGenerationConfiguration.getScript() == null) {
            return null;
        }
        final String scriptParameters = linkGenerationConfiguration.getScriptParameters();
        // The script receives type, user and urlFilePart plus every caller binding, and its String
        // result is returned unchanged, even when blank, because callers decide on blankness.
        final String result = customScriptService.newAccessor(linkGenerationConfiguration.getScript(), scriptParameters)
                .bind("type", type)
                .bind("user", user)
                .bind("urlFilePart", urlFilePart)
                .bindAll(bindings)
                .run(String.class);
        return result;
    }
}
