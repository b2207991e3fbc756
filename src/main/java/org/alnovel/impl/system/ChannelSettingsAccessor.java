/*
 * Read-only view of a channel and its payment and receive-payment settings: the default
 * identification method and principal type for each, the allowed principal type sets, the QR code
 * set and scan flags, and the autocomplete and contacts flags.
 */
package org.alnovel.impl.system;

import java.util.Set;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.model.access.channels.IdentificationMethod;

public interface ChannelSettingsAccessor {

    Channel getChannel();

    IdentificationMethod getDefaultPaymentIdMethod();

    PrincipalType getDefaultPaymentPrincipalType();

    IdentificationMethod getDefaultReceivePaymentIdMethod();

    PrincipalType getDefaultReceivePaymentPrincipalType();

    Set<PrincipalType> getPaymentPrincipalTypes();

    Set<PrincipalType> getPrincipalTypesAllowingQrCode();

    Set<PrincipalType> getReceivePaymentPrincipalTypes();

    boolean isAllowScanQrCodeOnPayment();

    boolean isAllowScanQrCodeOnReceivePayment();

    boolean isAutocompleteOnPayment();

    boolean isAutocompleteOnReceivePayment();

    boolean isContactsOnPayment();

    boolean isContactsOnReceivePayment();
}
