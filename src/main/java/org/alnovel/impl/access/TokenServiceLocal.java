/*
 * Declares the local token operations, added on top of the public TokenService and the generic
 * CRUD service over Token entities with their DTO, data and data-params types. Most of it is the
 * NFC tag flow: getting the data to initialize or personalize a tag, doing it, confirming it from
 * a device with a barcode or an OTP, and authenticating a tag externally. Lifecycle methods for
 * assigning, cancelling, expiring and dating tokens sit beside it. Only the signatures are
 * declared here.
 */
package org.alnovel.impl.access;

import java.util.List;
import org.alnovel.entities.access.NFCToken;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.TokenAlreadyInUseException;
import org.alnovel.model.access.devices.DeviceConfirmationBarcodeParams;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateDTO;
import org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateData;
import org.alnovel.model.access.tokens.InitializeNFCTagData;
import org.alnovel.model.access.tokens.InitializeNFCTagResult;
import org.alnovel.model.access.tokens.NFCTagInitializeDTO;
import org.alnovel.model.access.tokens.NFCTagPersonalizeDTO;
import org.alnovel.model.access.tokens.NFCTagWithChallengeDTO;
import org.alnovel.model.access.tokens.PersonalizeNFCTagData;
import org.alnovel.model.access.tokens.TokenActionDTO;
import org.alnovel.model.access.tokens.TokenBarcodeParams;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.model.access.tokens.TokenDataParams;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.access.TokenService;
import org.alnovel.utils.DateTime;

/**
 * Local interface of the token service
 */
public interface TokenServiceLocal extends TokenService, CRUDServiceLocal<Token, TokenDTO, TokenData, TokenDataParams> {

    /**
     * Assigns the token with the given id to the user that the locator resolves to.
     */
    void assign(Long id, UserLocatorVO userLocatorVO) throws FrameworkException;

    SerializableInputStream barcode(TokenBarcodeParams params) throws FrameworkException;

    /**
     * Cancels the given token; the method after it cancels every token of a user.
     */
    void cancel(Token token);

    void cancelAll(BasicUser user);

    void cancelNFCToken(TokenActionDTO dto);

    /**
     * The create, barcode, view and remove methods for a personalize-NFC-tag device confirmation
     * all take the same user locator and token type. View and remove also take the confirmation's
     * long id.
     */
    DeviceConfirmationVO createDeviceConfirmationForPersonalizeNFCTag(UserLocatorVO user, TokenPrincipalTypeVO tokenType) throws FrameworkException;

    SerializableInputStream deviceConfirmationBarcodeForPersonalizeNFCTag(UserLocatorVO user, TokenPrincipalTypeVO tokenType, DeviceConfirmationBarcodeParams params) throws FrameworkException;

    /**
     * Returns a long, unlike the other lifecycle methods, which return nothing.
     */
    long expireTokens();

    FileInfo exportTokens(ExportFormatVO formatVO, TokenQuery query) throws FrameworkException;

    Token firstActive(BasicUser user, TokenPrincipalType tokenType) throws FrameworkException;

    void generateOnRegistrationTokens(BasicUser user);

    InitializeNFCTagData getInitializeNFCTagData() throws FrameworkException;

    byte[] getKeyMask(NFCToken nfcToken);

    PersonalizeNFCTagData getPersonalizeNFCTagData(TokenPrincipalTypeVO tokenTypeVO, UserLocatorVO userVO) throws FrameworkException;

    List<TokenType> getReceiveTokenTypes() throws FrameworkException;

    /**
     * The third argument is a token that the check leaves out.
     */
    boolean hasReachedMaxTokensPerUser(TokenPrincipalType type, BasicUser user, Token ignoredToken);

    /**
     * Initializing and both personalize overloads can throw TokenAlreadyInUseException, apart from
     * the generic FrameworkException.
     */
    InitializeNFCTagResult initializeNFCTag(NFCTagInitializeDTO dto) throws FrameworkException, TokenAlreadyInUseException;

    void personalizeNFCTag(NFCTagPersonalizeDTO dto) throws FrameworkException, TokenAlreadyInUseException;

    /**
     * This overload takes the user directly, with a DTO that carries a challenge, instead of
     * reading the user from the DTO form.
     */
    void personalizeNFCTag(NFCTagWithChallengeDTO dto, BasicUser user) throws FrameworkException, TokenAlreadyInUseException;

    void removeDeviceConfirmationForPersonalizeNFCTag(UserLocatorVO user, TokenPrincipalTypeVO tokenType, long deviceConfirmationId) throws FrameworkException;

    ExternalNFCTagAuthenticateData requestForExternalAuthenticate(ExternalNFCTagAuthenticateDTO dto) throws FrameworkException;

    /**
     * The OTP goes through the given medium, so this method can also throw SmsSendingException.
     */
    void requestNewOTPForPersonalizeNFCTag(UserLocatorVO user, TokenPrincipalTypeVO tokenType, SendMedium medium) throws FrameworkException, SmsSendingException;

    void setActivationDeadline(Long tokenId, DateTime activationDeadline) throws FrameworkException;

    void setExpiryDate(Long tokenId, DateTime expiryDate) throws FrameworkException;

    /**
     * Signals a bad challenge with ValidationException, not FrameworkException.
     */
    void validateNFCChallenge(String challenge) throws ValidationException;

    DeviceConfirmationVO viewDeviceConfirmationForPersonalizeNFCTag(UserLocatorVO user, TokenPrincipalTypeVO tokenType, long deviceConfirmationId) throws FrameworkException;
}
