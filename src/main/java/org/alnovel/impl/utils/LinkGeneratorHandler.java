package org.alnovel.impl.utils;

import java.math.BigDecimal;
import java.util.Map;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.system.ExternalRedirectExecution;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.model.utils.Location;

/**
 * Generates the links sent to users, which a link generation script may customize
 */
public interface LinkGeneratorHandler {

    /**
     * The link to continue a custom operation after an external redirect
     */
    String customOperationExternalRedirect(ExternalRedirectExecution ere);

    /**
     * The link to pay the given payee
     */
    String easyInvoice(LocateUserResult payee, BigDecimal amount, String description, Currency currency, PaymentTransferType paymentType, Map<TransactionCustomField, String> customValues);

    /**
     * The link to confirm an e-mail change
     */
    String emailChange(String key, BasicUser user);

    /**
     * The link to change a forgotten password
     */
    String forgotPassword(String key, BasicUser user);

    /**
     * The link to a location of the application
     */
    String location(Location location, BasicUser user);

    /**
     * The link to a location of the application, showing the given entity
     */
    String location(Location location, Long entityId, BasicUser user);

    /**
     * The link to a location of the application, showing the given entity, whose id is passed as the given parameter
     */
    String location(Location location, String idParamName, Long entityId, BasicUser user);

    /**
     * The link to the login page
     */
    String login(ConfigurationAccessor configuration);

    /**
     * The link to a part of the mobile application
     */
    String mobile(String urlPart);

    /**
     * The link which redirects to a part of the mobile application
     */
    String mobileRedirect(String urlPart, BasicUser user);

    /**
     * The link to validate a public registration
     */
    String registrationValidation(String key, BasicUser user);

    /**
     * The link to approve a ticket
     */
    String ticket(Ticket ticket);

}
