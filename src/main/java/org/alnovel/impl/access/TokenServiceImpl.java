/*
 * Manages access tokens: creating, activating, assigning, blocking, cancelling, expiring,
 * searching and exporting them, plus the NFC tag and device lifecycle of initialization,
 * personalization and challenge-response authentication. Most operations look up a Token, check a
 * canX guard against its TokenStatus, then change the status through setStatusAndNotify so the
 * owner gets a notification; onBeforeSave and resolveValidator enforce the same status rules when
 * a token is saved through the generic CRUD path. NFC flows share state on the NFCToken itself:
 * encrypted application master and operational keys, and the pending challenge, its expiration and
 * the CBC IV. These are written by initialization and startExternalAuthenticate and read back by
 * validateNFCChallenge, so an external authenticate must precede personalization. Actions
 * performed on behalf of a tag owner run inside runAsTagOwner, which switches to that user's
 * session on the POS channel.
 */
package org.alnovel.impl.access;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.CaseBuilder;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.validation.constraints.NotNull;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.NFCToken;
import org.alnovel.entities.access.NFCTokenPrincipalType;
import org.alnovel.entities.access.QNFCToken;
import org.alnovel.entities.access.QToken;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.ExportFormat;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QOperator;
import org.alnovel.entities.users.QProductMyTokenType;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.system.ChannelSettingsAccessor;
import org.alnovel.impl.system.ExportFormatServiceLocal;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.impl.utils.BarcodeHandler;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.UniqueValueKey;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.InvalidTokenException;
import org.alnovel.model.access.MaxTokenActivationAttemptsException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.TokenAlreadyInUseException;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.devices.DeviceConfirmationBarcodeParams;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateDTO;
import org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateData;
import org.alnovel.model.access.tokens.InitializeNFCTagData;
import org.alnovel.model.access.tokens.InitializeNFCTagResult;
import org.alnovel.model.access.tokens.NFCDeviceActionDTO;
import org.alnovel.model.access.tokens.NFCTagInitializeDTO;
import org.alnovel.model.access.tokens.NFCTagKey;
import org.alnovel.model.access.tokens.NFCTagPersonalizeDTO;
import org.alnovel.model.access.tokens.NFCTagWithChallengeDTO;
import org.alnovel.model.access.tokens.NFCTokenDTO;
import org.alnovel.model.access.tokens.PersonalizeNFCTagData;
import org.alnovel.model.access.tokens.PersonalizeNfcTagConfirmationField;
import org.alnovel.model.access.tokens.TokenActionDTO;
import org.alnovel.model.access.tokens.TokenBarcodeParams;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.model.access.tokens.TokenDataParams;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.access.tokens.TokenSearchData;
import org.alnovel.model.access.tokens.TokenStatus;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.model.access.tokens.TokensListData;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.ExceptionHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TokenServiceImpl extends CRUDServiceImpl<Token, QToken, TokenDTO, TokenData, TokenDataParams> implements TokenServiceLocal {

    /**
     * Length in bytes of each generated application master key and operational key; the
     * operational key is later used as an AES key, so 16 bytes gives AES-128.
     */
    private static final int NFC_TAG_APP_KEY_LEN = 16;
    /**
     * Failed activation attempts recorded for a user before activate reports
     * MaxTokenActivationAttemptsException instead of InvalidTokenException.
     */
    private static final int MAX_ATTEMPTS_TO_ACTIVATE_TOKEN = 10;

    /**
     * Two-way mapping between entity and DTO classes, returned by subClassMappings so the base
     * CRUD service can pick NFCTokenDTO for NFCToken and TokenDTO for plain tokens.
     */
    private static final BidiMap<Class<? extends Token>, Class<? extends TokenDTO>> SUBCLASS_MAPPINGS;

    /**
     * Carries the plain keys and label from activateNFCToken back to initializeNFCTag, which
     * hex-encodes them for the caller; only encrypted copies of the application and operational
     * keys are stored on the token.
     */
    private static class NFCTokenInitializationResult {
        private byte[] plainAppMasterKey;
        private byte[] plainPiccMasterKey;
        private byte[] plainOperationalKey;
        private String tokenLabel;
    }

    static {
        // Filled once at class load; a BidiMap requires both keys and values to be unique, so each
        // token class maps to exactly one DTO class and back.
        SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends Token>, Class<? extends TokenDTO>>();
        SUBCLASS_MAPPINGS.put(Token.class, TokenDTO.class);
        SUBCLASS_MAPPINGS.put(NFCToken.class, NFCTokenDTO.class);
    }

    /**
     * Registers Token as the entity, QToken.token as the query root and TokenDTO as the DTO with
     * the generic CRUD base.
     */
    public TokenServiceImpl() {
        super(Token.class, QToken.token, TokenDTO.class);
    }

    @Autowired
    private FailedActionHandler failedActionHandler;
    @Autowired
    private BarcodeHandler barcodeHandler;

    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private PinServiceLocal pinService;
    @Autowired
    private ApplicationHandler applicationHandler;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private PasswordServiceLocal passwordService;
    @Autowired
    private DeviceConfirmationServiceLocal deviceConfirmationService;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private ExportFormatServiceLocal exportFormatService;

    /**
     * Lets a user claim a token by its printed value: the token must be unassigned or pending
     * activation, belong to nobody, to the user or to one of the user's operators, be within its
     * activation deadline and be of the given type. Each failed lookup counts toward
     * MAX_ATTEMPTS_TO_ACTIVATE_TOKEN; a success clears the counter, checks the per-user limit and
     * makes the token active with fresh dates.
     */
    @Override
    public Long activate(TokenActionDTO dto, UserLocatorVO locator) throws MaxTokenActivationAttemptsException, InvalidTokenException {
        validate(dto);
        String value = dto.getTokenValue();
        TokenPrincipalTypeVO typeVO = dto.getTokenType();
        BasicUser user = userLocatorHandler.toBasicUserOrCurrent(locator);
        TokenPrincipalType tokenType = conversionHandler.convert(TokenPrincipalType.class, typeVO);

        // Strips mask characters so the value matches what toEntity stores, for example a
        // mask-formatted input reduced to its raw digits.
        value = MaskHelper.removeMask(tokenType.getTokenMask(), value);

        DBQuery<?> query;
        // NFC tags are looked up by label rather than value, because the value is never shown to
        // users; the label comparison uses the unmasked dto value, not the stripped one.
        if (typeVO.getTokenType() == TokenType.NFC_TAG) {
            QNFCToken nfcToken = QNFCToken.nFCToken;
            // Joins the NFC subtype to its Token row so the common status, user and type
            // conditions below can be applied through QToken.token.
            query = from(nfcToken, QToken.token).where(nfcToken._super.eq(QToken.token), nfcToken.label.eq(dto.getTokenValue()));
        } else {
            query = from(QToken.token).where(QToken.token.value.eq(value));
        }
        // Alias for the operator entity used in the exists subquery, allowing a token already
        // assigned to one of the user's operators to be activated by that user.
        QOperator op = new QOperator("op");
        // A null activationDeadline means no deadline; otherwise the deadline must still lie in
        // the future.
        query = query.where(QToken.token.status.in(TokenStatus.UNASSIGNED, TokenStatus.PENDING_ACTIVATION)
                .and(QToken.token.user().isNull().or(QToken.token.user().eq(user)).or(
                        subQuery(op).where(op.user().id.eq(user.getId()), QToken.token.user().id.eq(op.id)).exists()))
                .and(QToken.token.activationDeadline.isNull().or(QToken.token.activationDeadline.future())).and(QToken.token.type().eq(tokenType)));
        // singleResult is expected to yield null when nothing matches, which is the failure branch
        // below.
        Token token = query.singleResult(QToken.token);
        // Check if the max number of tries is reached
        BasicUser loggedBasicUser = getLoggedBasicUser();
        // Failures are recorded against the logged user, not the located user, so a manager
        // activating on behalf of someone else consumes the manager's own attempts.
        if (token == null) {
            boolean maxTriesReached = failedActionHandler.recordAndBlockUserIfMaxReached(FailedAction.FAILED_TOKEN_ACTIVATION,
                    loggedBasicUser, MAX_ATTEMPTS_TO_ACTIVATE_TOKEN, UserAlertType.MAX_TOKEN_ACTIVATION_ATTEMPTS_REACHED);
            if (maxTriesReached) {
                throw new MaxTokenActivationAttemptsException();
            } else {
                throw new InvalidTokenException();
            }
        }

        // Try successfully processed, so reset the counter of fail activation
        failedActionHandler.clearUserFailures(FailedAction.FAILED_TOKEN_ACTIVATION, loggedBasicUser);

        // Validate the max tokens per user limit
        checkMaxTokensLimit(token.getType(), token.getUser() == null ? user : token.getUser(), null);

        // Only sets the user when the token was unassigned; a token already owned by the user or
        // by one of their operators keeps its owner.
        if (token.getUser() == null) {
            token.setUser(user);
        }
        // Status is set directly instead of via setStatusAndNotify, since notifyNew below sends
        // the single new-token notification.
        token.setStatus(TokenStatus.ACTIVE);
        setExpiryAndActivationDate(token);
        notifyNew(token);
        return token.getId();
    }

    @Override
    public void activatePending(Long tokenId) {
        Token token = find(tokenId);
        activatePending(token);
    }

    /**
     * Admin assignment of an unassigned token to a user, making it active immediately with
     * activation and expiry dates computed from now.
     */
    @Override
    public void assign(@NotNull Long id, @NotNull UserLocatorVO userLocatorVO) throws FrameworkException {
        Token token = find(id);
        BasicUser user = conversionHandler.convert(BasicUser.class, userLocatorVO);
        // The message is built before the throw, so token must be non-null here for the message
        // concatenation to reach getStatus.
        if (!canAssign(token) || user == null) {
            throw new IllegalActionException("The token '" + token + "' with status " + token.getStatus() + " cannot be assigned to " + user);
        }
        token.setUser(user);
        token.setStatus(TokenStatus.ACTIVE);
        setExpiryAndActivationDate(token);
        notifyNew(token);
    }

    @Override
    public SerializableInputStream barcode(TokenBarcodeParams params) throws FrameworkException {
        // Generates the barcode image from the raw stored value, not the masked form shown in
        // DTOs.
        Token token = conversionHandler.convert(Token.class, params.getToken());
        return barcodeHandler.generate(token.getValue(), params.getSize());
    }

    /**
     * Only a persistent, active token can be blocked; any other status raises
     * IllegalActionException.
     */
    @Override
    public void block(Long id) {
        Token token = find(id);
        if (!canBlock(token)) {
            throw new IllegalActionException();
        }
        setStatusAndNotify(token, TokenStatus.BLOCKED);
    }

    @Override
    public void cancel(Long id) {
        Token token = find(id);
        cancel(token);
    }

    /**
     * Cancels any persistent token not already cancelled, first letting the PIN service drop PINs
     * tied to this token.
     */
    @Override
    public void cancel(Token token) {
        // Needed because cancelNFCToken passes the raw query result, which is null when no tag
        // matches.
        if (token == null) {
            throw new EntityNotFoundException(Token.class);
        }
        if (!canCancel(token)) {
            throw new IllegalActionException();
        }

        // Related PINs should be removed
        pinService.relatedEntityRemoved(token, () -> null);

        // Cancelling is terminal: canCancel rejects an already cancelled token, and no other
        // method moves a token out of CANCELED.
        setStatusAndNotify(token, TokenStatus.CANCELED);
    }

    /**
     * Cancels every non-cancelled token of the user while streaming results, so large token sets
     * are not loaded at once.
     */
    @Override
    public void cancelAll(BasicUser user) {
        // try-with-resources closes the database cursor even if cancel throws midway, leaving
        // earlier tokens cancelled.
        try (CloseableIterator<Token> tokens = from(QToken.token).where(
                QToken.token.user().eq(user),
                QToken.token.status.ne(TokenStatus.CANCELED)).iterate(QToken.token)) {
            tokens.forEachRemaining(this::cancel);
        }
    }

    /**
     * Finds an NFC token by its type and exact stored value, not by label, and cancels it.
     */
    @Override
    public void cancelNFCToken(TokenActionDTO dto) {
        QNFCToken nfcToken = QNFCToken.nFCToken;
        NFCTokenPrincipalType tokenType = conversionHandler.convert(NFCTokenPrincipalType.class, dto.getTokenType());
        // A missing tag gives null, which cancel(Token) turns into EntityNotFoundException.
        NFCToken token = from(nfcToken).where(nfcToken.type().eq(tokenType), nfcToken.value.eq(dto.getTokenValue())).singleResult(nfcToken);
        cancel(token);
    }

    /**
     * Creates a device confirmation for personalizing a tag, with the logged user captured before
     * switching so it is passed as one party and the tag owner's session as the other.
     */
    @Override
    public DeviceConfirmationVO createDeviceConfirmationForPersonalizeNFCTag(@NotNull UserLocatorVO user, @NotNull TokenPrincipalTypeVO tokenType)
            throws FrameworkException {
        final BasicUser loggedBasicUser = getLoggedBasicUser();
        // The second getLoggedBasicUser call runs inside the callable, so it returns the tag owner
        // under the switched session rather than the caller.
        return runAsTagOwner(user, () -> deviceConfirmationService.create(PersonalizeNfcTagConfirmationField.confirmation(), loggedBasicUser, getLoggedBasicUser(),
                false));
    }

    /**
     * Builds the confirmation barcode under the tag owner's session, so the device confirmation
     * service resolves it for that owner.
     */
    @Override
    public SerializableInputStream deviceConfirmationBarcodeForPersonalizeNFCTag(UserLocatorVO user, @NotNull TokenPrincipalTypeVO tokenType, DeviceConfirmationBarcodeParams params) throws FrameworkException {
        return runAsTagOwner(user, () -> deviceConfirmationService.barcode(params));
    }

    /**
     * Batch job that moves overdue tokens to their expired status: pending tokens past their
     * deadline become ACTIVATION_EXPIRED, active or blocked tokens past expiry become EXPIRED.
     */
    @Override
    public long expireTokens() {
        return processBatch(getIteratorForExpiredTokens(), token -> {
            // Only PENDING_ACTIVATION or ACTIVE/BLOCKED tokens come from the iterator, so the else
            // branch covers the latter two.
            if (token.getStatus() == TokenStatus.PENDING_ACTIVATION) {
                setStatusAndNotify(token, TokenStatus.ACTIVATION_EXPIRED);
            } else {
                setStatusAndNotify(token, TokenStatus.EXPIRED);
            }
        });
    }

    /**
     * Exports the same result set that search would return, streamed through a cursor into the
     * chosen export format.
     */
    @Override
    public FileInfo exportTokens(@NotNull ExportFormatVO formatVO, @NotNull TokenQuery query) throws FrameworkException {
        // The iterator is handed to the export service, which is expected to consume and close it.
        CloseableIterator<Token> iterator = getTokenQuery(query).iterate(QToken.token);
        ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        return exportFormatService.exportMultiple(format, ExportFormatContext.TOKENS_SEARCH, query, iterator);
    }

    /**
     * Returns the user's active token of the type, or null when the type is not enabled for the
     * user or no active token exists.
     */
    @Override
    public Token firstActive(BasicUser user, TokenPrincipalType tokenType) throws FrameworkException {
        // Checked first so a disabled token type never yields a token even if an active one
        // remains in the database.
        if (!isEnabled(user, tokenType)) {
            return null;
        }
        return from(QToken.token).where(
                QToken.token.user().eq(user),
                QToken.token.type().eq(tokenType),
                QToken.token.status.eq(TokenStatus.ACTIVE)).singleResult(QToken.token);
    }

    /**
     * At user registration, creates and activates one token per token type that is both enabled
     * for the user's products and flagged to generate on user creation.
     */
    @Override
    public void generateOnRegistrationTokens(final BasicUser user) {
        final BooleanPropertiesHolder<TokenPrincipalType> permissions = productsHandler.getAccessor(user).member().getMyTokenTypes();
        permissions.keys().stream()
                .filter(tokenType -> permissions.get(tokenType).isSet(QProductMyTokenType.productMyTokenType.enable))
                .filter(tokenType -> tokenType.isGenerateOnUserCreation())
                .forEach(tokenType -> {
                    // Builds the same parameters the UI would send so the token goes through
                    // getDataForNew and save, including validation and onBeforeSave.
                    final TokenDataParams p = new TokenDataParams();
                    p.setType(new PrincipalTypeVO(tokenType.getId()));
                    p.setUser(new UserLocatorVO(user.getId()));
                    final TokenDTO dto = getDataForNew(p).getDto();
                    // A random value shaped by the type's mask is stored, since there is no user
                    // input at registration.
                    dto.setValue(MaskHelper.generateValue(tokenType.getTokenMask()));
                    final Long id = save(dto);
                    // The entity is reloaded by id because save returns only the id and
                    // activatePending needs the managed Token.
                    Token token = rawEntityManagerHandler.find(Token.class, id);
                    // save leaves the token pending when activateNow is not set, so it is
                    // activated here; canActivate still applies the per-user limit.
                    activatePending(token);
                });
    }

    /**
     * Returns an empty data object; initialization needs no server-side form data.
     */
    @Override
    public InitializeNFCTagData getInitializeNFCTagData() throws FrameworkException {
        return new InitializeNFCTagData();
    }

    /**
     * Derives the per-token key mask from the entity id as 8 big-endian bytes, so id 5 gives seven
     * zero bytes followed by 0x05; the token must already have an id.
     */
    @Override
    public byte[] getKeyMask(NFCToken nfcToken) {
        // The same mask is used to encrypt and decrypt the stored keys, so changing this encoding
        // would make previously stored keys undecryptable.
        return ByteBuffer.allocate(8).putLong(nfcToken.getId()).array();
    }

    /**
     * Builds the token list shown for one user and one token type, with flags for whether new
     * tokens can be activated or created.
     */
    @Override
    public TokensListData getListData(TokenPrincipalTypeVO typeVO, UserLocatorVO locatorVO) throws FrameworkException {
        TokenPrincipalType tokenType = conversionHandler.convert(TokenPrincipalType.class, typeVO);
        BasicUser user = userLocatorHandler.locate(locatorVO).getBasicUser();

        TokensListData data = new TokensListData();
        data.setType(conversionHandler.convert(TokenPrincipalTypeVO.class, tokenType));
        data.setUser(conversionHandler.convert(BasicUserVO.class, user));

        DBQuery<?> query = from(QToken.token);
        // With operator view permission, tokens owned by the user's operators are listed alongside
        // the user's own.
        if (hasPermission(Permission.USER_OPERATORS_VIEW)) {
            QOperator op = new QOperator("op");
            query.where(
                QToken.token.type().eq(tokenType),
                QToken.token.user().eq(user).or(
                    subQuery(op).where(op.user().id.eq(user.getId()), QToken.token.user().id.eq(op.id)).exists()));
        } else {
            query.where(
                QToken.token.type().eq(tokenType),
                QToken.token.user().eq(user));
        }

        // Users viewing their own list see only active and blocked tokens; managers viewing
        // another user also see pending, expired, cancelled and other statuses.
        if (user.equals(getLoggedBasicUser())) {
            query.where(QToken.token.status.in(TokenStatus.ACTIVE, TokenStatus.BLOCKED));
        }
        // Passing the user puts the user's own tokens before operator tokens, then sorts by owner
        // name, newest first, then id.
        query.orderBy(getOrderBy(QToken.token, user));

        List<Token> tokens = query.list(QToken.token);
        data.setTokens(conversionHandler.convertList(TokenVO.class, tokens));

        // Removed users can neither activate nor create tokens, regardless of permissions.
        data.setCanActivateNew(!user.isRemoved() && canActivateNew(tokenType, user));
        data.setCanCreateNew(!user.isRemoved());

        return data;
    }

    /**
     * Prepares the personalization form; a confirmation password input is added only when the
     * logged user cannot manage the tag owner, matching the check done in doPersonalizeNFCTag.
     */
    @Override
    public PersonalizeNFCTagData getPersonalizeNFCTagData(TokenPrincipalTypeVO tokenTypeVO, UserLocatorVO userVO) throws FrameworkException {
        BasicUser user = conversionHandler.convert(BasicUser.class, userVO);
        NFCTokenPrincipalType tokenType = conversionHandler.convert(NFCTokenPrincipalType.class, tokenTypeVO);

        PersonalizeNFCTagData data = new PersonalizeNFCTagData();
        // The password input follows the owner's POS channel configuration, the same channel
        // runAsTagOwner switches to.
        if (!canManage(user)) {
            data.setConfirmationPasswordInput(passwordHandler.getPasswordInput(getPOSChannelConfiguration(user), CredentialUsage.CONFIRMATION, user));
        }
        data.setTokenType(conversionHandler.convert(TokenPrincipalTypeVO.class, tokenType));
        data.setUser(conversionHandler.convert(BasicUserVO.class, user));

        return data;
    }

    /**
     * Lists the token types accepted for receiving payments on the current channel, skipping
     * principal types that are not tokens.
     */
    @Override
    public List<TokenType> getReceiveTokenTypes() throws FrameworkException {
        SessionData sessionData = getSessionData();
        ChannelSettingsAccessor channelSettings = sessionData.getChannelSettingsAccessor();
        Set<PrincipalTypeInputVO> posPrincipalTypes = conversionHandler.convertSet(PrincipalTypeInputVO.class,
                channelSettings.getReceivePaymentPrincipalTypes());

        List<TokenType> tokenTypes = new ArrayList<TokenType>();
        for (PrincipalTypeInputVO principalType : posPrincipalTypes) {
            TokenType tokenType = principalType.getTokenType();
            // Principal types without a token type, for example non-token identifiers, yield null
            // here and are left out.
            if (tokenType != null) {
                tokenTypes.add(tokenType);
            }
        }
        return tokenTypes;
    }

    /**
     * Prepares the search form with visible groups, the type, export formats and a fresh query
     * preset to that type.
     */
    @Override
    public TokenSearchData getSearchData(TokenPrincipalTypeVO tokenTypeVO) {
        TokenPrincipalType type = conversionHandler.convert(TokenPrincipalType.class, tokenTypeVO);
        TokenSearchData data = new TokenSearchData();
        // Offers only groups that are visible, accessible and of users, sorted.
        data.setGroups(groupsHandler.visibles().accessibles().users().sorted());
        data.setType(conversionHandler.convert(TokenPrincipalTypeVO.class, type));
        data.setExportFormats(conversionHandler.convertList(
                ExportFormatVO.class,
                exportFormatService.listByContext(ExportFormatContext.TOKENS_SEARCH)));
        TokenQuery query = QueryHelper.newQuery(TokenQuery.class);
        query.setType(data.getType());
        data.setQuery(query);
        return data;
    }

    /**
     * Counts the user's blocked or active, non-expired tokens of the type, optionally excluding
     * one token, and compares against the type maximum.
     */
    @Override
    public boolean hasReachedMaxTokensPerUser(TokenPrincipalType type, final BasicUser user, Token ignoredToken) {
        int maximumPerUser = type.getMaximumPerUser();
        // A maximum of zero counts as already reached, so such a type allows no tokens per user at
        // all.
        if (maximumPerUser == 0) {
            return true;
        }
        // The id condition is always true when nothing is ignored, keeping the where list the same
        // shape; otherwise the given token is left out of the count, so re-personalizing a tag is
        // not counted against itself.
        long alreadyAssigned = from(QToken.token).where(
                QToken.token.user().eq(user),
                QToken.token.type().eq(type),
                QToken.token.status.in(TokenStatus.BLOCKED, TokenStatus.ACTIVE),
                QToken.token.expiryDate.isNull().or(QToken.token.expiryDate.future()),
                ignoredToken == null ? QToken.token.id.isNotNull() : QToken.token.id.ne(ignoredToken.getId())
        ).count();
        // With a maximum of 3 and 3 tokens counted the limit is reached; with 2 counted one more
        // is allowed.
        if (alreadyAssigned >= maximumPerUser) {
            return true;
        }
        return false;
    }

    /**
     * Initializes an NFC tag, optionally assigning it when a user is given, and returns the plain
     * keys in hex for the caller to write to the tag.
     */
    @Override
    public InitializeNFCTagResult initializeNFCTag(NFCTagInitializeDTO dto) throws FrameworkException, TokenAlreadyInUseException {
        validate(dto);
        BasicUser user = null;
        // A null user makes activateNFCToken only initialize, leaving the token unassigned.
        if (dto.getUser() != null) {
            user = userLocatorHandler.locate(dto.getUser()).getBasicUser();
        }

        NFCTokenInitializationResult initResult = activateNFCToken(user, dto);

        InitializeNFCTagResult result = new InitializeNFCTagResult();
        // Each 16-byte key becomes a 32-character hex string.
        result.setApplicationMasterKey(Hex.encodeHexString(initResult.plainAppMasterKey));
        result.setOperationalKey(Hex.encodeHexString(initResult.plainOperationalKey));
        result.setPiccMasterKey(Hex.encodeHexString(initResult.plainPiccMasterKey));
        result.setTokenLabel(initResult.tokenLabel);

        return result;
    }

    /**
     * Creates a transient token of the right subclass for the type and owner; NFC tags and devices
     * need NFCToken for their label, key and challenge fields.
     */
    @Override
    public Token newEntity(TokenDataParams params) {
        TokenPrincipalType type = conversionHandler.convert(TokenPrincipalType.class, params.getType());
        Token token;
        if (ObjectHelper.isOneOf(type.getTokenType(), TokenType.NFC_DEVICE, TokenType.NFC_TAG)) {
            token = new NFCToken();
        } else {
            token = new Token();
        }
        BasicUser user = conversionHandler.convert(BasicUser.class, params.getUser());
        // A removed user cannot receive a new token; a null user is allowed and leads to an
        // unassigned token on save.
        if (user != null && user.isRemoved()) {
            throw new IllegalActionException();
        }
        token.setType(type);
        token.setUser(user);
        return token;
    }

    /**
     * Personalization requested by a user or manager: the DTO carries the tag owner, the owner's
     * confirmation password and the encrypted challenge answer.
     */
    @Override
    public void personalizeNFCTag(NFCTagPersonalizeDTO dto) throws FrameworkException, TokenAlreadyInUseException {
        validate(dto);

        BasicUser user = userLocatorHandler.locate(dto.getUser()).getBasicUser();
        // false marks this as outside user registration, so the password and per-user limit are
        // checked.
        doPersonalizeNFCTag(dto, user, dto.getConfirmationPassword(), false, dto.getAlnovelChallenge());
    }

    /**
     * Personalization during user registration: the user is given directly and the password and
     * per-user limit checks are skipped.
     */
    @Override
    public void personalizeNFCTag(NFCTagWithChallengeDTO dto, BasicUser user) throws FrameworkException, TokenAlreadyInUseException {
        validate(dto);
        this.doPersonalizeNFCTag(dto, user, null, true, dto.getChallenge());
    }

    /**
     * Removes a pending device confirmation under the tag owner's session, so only confirmations
     * resolvable for that owner are affected.
     */
    @Override
    public void removeDeviceConfirmationForPersonalizeNFCTag(@NotNull UserLocatorVO user, @NotNull TokenPrincipalTypeVO tokenType, long deviceConfirmationId)
            throws FrameworkException {
        runAsTagOwner(user, () -> {
            deviceConfirmationService.remove(deviceConfirmationId);
            return null;
        });
    }

    /**
     * First step of the external authenticate handshake: decrypts the tag's challenge with the
     * selected key and returns the server challenge and session key.
     */
    @Override
    public ExternalNFCTagAuthenticateData requestForExternalAuthenticate(ExternalNFCTagAuthenticateDTO dto) throws FrameworkException {
        validate(dto);

        NFCTokenPrincipalType tokenType = conversionHandler.convert(NFCTokenPrincipalType.class, dto.getTokenType());
        // With no key type given, the operational key is used.
        NFCTagKey keyType = ObjectHelper.defaultValue(dto.getKeyType(), NFCTagKey.OPERATIONAL_KEY);

        // The PICC master key belongs to the token type, so no token lookup is needed; the
        // operational key is stored per token, so the tag must be found by its value.
        switch (keyType) {
            case PICC_MASTER_KEY:
                return startExternalAuthenticatePicc(tokenType, dto.getChallenge());
            case OPERATIONAL_KEY:
                QNFCToken nfcToken = QNFCToken.nFCToken;
                NFCToken token = from(nfcToken).where(nfcToken.type().eq(tokenType).and(nfcToken.value.eq(dto.getTokenValue())))
                        .singleResult(nfcToken);

                if (token == null) {
                    throw new EntityNotFoundException(NFCToken.class, dto.getTokenValue());
                }
                return startExternalAuthenticate(token, dto.getChallenge());
            default:
                throw new IllegalArgumentException("Can't complete the external authenticate: unknown NFC key type: " + dto.getKeyType());
        }
    }

    /**
     * Sends a new one-time password to the tag owner through the requested medium, which must be
     * one of the medium allowed for confirmation passwords.
     */
    @Override
    public void requestNewOTPForPersonalizeNFCTag(UserLocatorVO user, TokenPrincipalTypeVO tokenType, final SendMedium medium)
            throws FrameworkException, SmsSendingException {
        runAsTagOwner(user, () -> {
            Set<SendMedium> allowedMediums = passwordHandler.accessor(CredentialUsage.CONFIRMATION).getOtpSendMediums();
            // Fails when the requested medium is not in the allowed set, before any OTP is sent.
            PermissionHelper.checkContains(allowedMediums, medium);
            passwordService.requestNewOTP(medium, null);
            return null;
        });
    }

    /**
     * Runs the shared filter and ordering from getTokenQuery and returns one page of TokenVO.
     */
    @Override
    public Page<TokenVO> search(TokenQuery params) throws FrameworkException, QueryParseException {
        DBQuery<?> query = getTokenQuery(params);
        return query.page(TokenVO.class, params, QToken.token);
    }

    /**
     * Changes the deadline of a pending or activation-expired token; a new future or empty
     * deadline revives an expired activation to pending.
     */
    @Override
    public void setActivationDeadline(@NotNull Long tokenId, DateTime activationDeadline) throws FrameworkException {
        Token token = find(tokenId);
        if (!canChangeActivationDeadline(token)) {
            throw new IllegalActionException("Cannot set the activation deadline for token '" + token + "' with status" + token.getStatus());
        }
        // Validates through a DTO copy so the futureDate rule from resolveValidator applies to the
        // new deadline.
        TokenDTO dto = toDTO(token);
        dto.setActivationDeadline(activationDeadline);
        validate(dto);
        Date deadline = conversionHandler.toDate(activationDeadline);
        token.setActivationDeadline(deadline);

        // Need to set the token as pending activation
        if (token.getStatus() == TokenStatus.ACTIVATION_EXPIRED && (deadline == null || deadline.after(DateHelper.now()))) {
            // A null deadline means no limit, so it revives the token just like a future deadline.
            setStatusAndNotify(token, TokenStatus.PENDING_ACTIVATION);
        }
    }

    /**
     * Changes the expiry of an active, blocked or expired token; a future or empty expiry revives
     * an expired token to active.
     */
    @Override
    public void setExpiryDate(@NotNull Long tokenId, DateTime expiryDate) throws FrameworkException {
        Token token = find(tokenId);
        if (!canChangeExpiryDate(token)) {
            throw new IllegalActionException("Cannot set the expiry date for token '" + token + "' with status" + token.getStatus());
        }
        TokenDTO dto = toDTO(token);
        dto.setExpiryDate(expiryDate);
        // resolveValidator checks the per-user limit when an expired token would become active
        // through this new date.
        validate(dto);
        Date expiry = conversionHandler.toDate(expiryDate);
        token.setExpiryDate(expiry);

        // Need to set the token as active
        if (token.getStatus() == TokenStatus.EXPIRED && (expiry == null || expiry.after(DateHelper.now()))) {
            setStatusAndNotify(token, TokenStatus.ACTIVE);
        }
    }

    /**
     * Shows tokens in masked form and hides NFC values completely, so NFC tags are identified by
     * label instead.
     */
    @Override
    public TokenDTO toDTO(Token entity) {
        TokenDTO dto = super.toDTO(entity);
        String mask = entity.getType().getTokenMask();
        if (entity instanceof NFCToken) {
            // Don't show the NFC token value
            dto.setValue(null);
        } else {
            dto.setValue(MaskHelper.applyMask(mask, entity.getValue()));
        }
        return dto;
    }

    /**
     * Reverses toDTO by stripping the mask from plain token values; NFC values are left as the
     * base conversion produced them.
     */
    @Override
    public Token toEntity(TokenDTO dto) {
        Token entity = super.toEntity(dto);
        String mask = entity.getType().getTokenMask();
        if (!(entity instanceof NFCToken)) {
            entity.setValue(MaskHelper.removeMask(mask, dto.getValue()));
        }
        return entity;
    }

    /**
     * Only a persistent, blocked token can be unblocked, and it goes straight back to active.
     */
    @Override
    public void unblock(Long tokenId) {
        Token token = find(tokenId);
        if (!canUnblock(token)) {
            throw new IllegalActionException();
        }
        setStatusAndNotify(token, TokenStatus.ACTIVE);
    }

    /**
     * Checks a challenge response against the token stored in the current session; sessions not
     * logged in with an NFC token pass without checks.
     */
    @Override
    public void validateNFCChallenge(String challenge) throws ValidationException {
        Token token = getSessionData().getToken();
        if (token instanceof NFCToken) {
            validateNFCChallenge((NFCToken) token, challenge);
        }
    }

    /**
     * Loads a device confirmation under the tag owner's session, so the lookup is resolved for
     * that owner.
     */
    @Override
    public DeviceConfirmationVO viewDeviceConfirmationForPersonalizeNFCTag(@NotNull UserLocatorVO user, @NotNull TokenPrincipalTypeVO tokenType,
            long deviceConfirmationId) throws FrameworkException {
        return runAsTagOwner(user, () -> deviceConfirmationService.load(deviceConfirmationId));
    }

    /**
     * Bundles the DTO with the guard results, so the UI offers exactly the actions the action
     * methods will accept.
     */
    @Override
    protected TokenData getData(Token token) {
        TokenData data = new TokenData();
        data.setDto(toDTO(token));
        data.setCanActivate(canActivate(token));
        data.setCanAssign(canAssign(token));
        data.setCanBlock(canBlock(token));
        data.setCanUnblock(canUnblock(token));
        data.setCanCancel(canCancel(token));
        data.setCanChangeExpiryDate(canChangeExpiryDate(token));
        data.setCanChangeActivationDeadline(canChangeActivationDeadline(token));
        data.setTokenMask(token.getType().getTokenMask());
        return data;
    }

    /**
     * Sends the new-token notification only on creation and only when the token has an owner,
     * since notifyNew rejects unassigned tokens.
     */
    @Override
    protected void onAfterSave(Token token, Token currentCopy, Object dataFromOnBeforeSave) {
        if (currentCopy == null && token.getUser() != null) {
            notifyNew(token);
        }
    }

    /**
     * Derives status and dates on save. New or still-unassigned tokens get their status from the
     * user and activateNow; other tokens keep their stored status, owner and protected dates, and
     * may be revived when a new date lies in the future.
     */
    @Override
    protected Object onBeforeSave(Token token, Token currentCopy) {
        // Creation date is set once, only for transient tokens.
        if (token.isTransient()) {
            token.setCreationDate(new Date());
        }
        // For an update, the stored status decides the branch, so a client cannot change status by
        // editing the DTO.
        TokenStatus status = currentCopy == null ? token.getStatus() : currentCopy.getStatus();
        // Example: a new token with a user and activateNow false becomes PENDING_ACTIVATION;
        // without a user it becomes UNASSIGNED regardless of activateNow.
        if (token.isTransient() || status == TokenStatus.UNASSIGNED) {
            if (token.getUser() == null) {
                token.setStatus(TokenStatus.UNASSIGNED);
            } else if (token.isActivateNow()) {
                token.setStatus(TokenStatus.ACTIVE);
            } else {
                token.setStatus(TokenStatus.PENDING_ACTIVATION);
            }
            // The default case cannot occur after the assignment above and stops any other status
            // from slipping through.
            switch (token.getStatus()) {
                case UNASSIGNED:
                    token.setUser(null);
                    token.setActivationDate(null);
                    token.setExpiryDate(null);
                    break;
                case PENDING_ACTIVATION:
                    // A deadline entered by the user is kept; only an empty one is computed from
                    // the type's activation interval.
                    if (token.getActivationDeadline() == null) {
                        setActivationDeadline(token);
                    }
                    token.setActivationDate(null);
                    token.setExpiryDate(null);
                    break;
                case ACTIVE:
                    token.setActivationDate(DateHelper.now());
                    // A given expiry is kept; otherwise activation and expiry are computed from
                    // now and the type's expiration.
                    if (token.getExpiryDate() == null) {
                        setExpiryAndActivationDate(token);
                    }
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        } else {
            // Restores the stored status over whatever the DTO carried.
            token.setStatus(status);
            // The owner of an assigned token cannot be changed through save.
            if (currentCopy.getUser() != null) {
                token.setUser(currentCopy.getUser());
            }
            // Dates are only editable in the states the guards allow; otherwise the stored value
            // overwrites the edited one.
            if (!canChangeExpiryDate(currentCopy)) {
                token.setExpiryDate(currentCopy.getExpiryDate());
            }
            if (!canChangeActivationDeadline(currentCopy)) {
                token.setActivationDeadline(currentCopy.getActivationDeadline());
            }
            // Mirrors setActivationDeadline and setExpiryDate, so editing the token form has the
            // same reviving effect as the dedicated actions.
            if (currentCopy.getStatus() == TokenStatus.ACTIVATION_EXPIRED
                    && (token.getActivationDeadline() == null || token.getActivationDeadline().after(DateHelper.now()))) {
                setStatusAndNotify(token, TokenStatus.PENDING_ACTIVATION);
            } else if (currentCopy.getStatus() == TokenStatus.EXPIRED
                    && (token.getExpiryDate() == null || token.getExpiryDate().after(DateHelper.now()))) {
                setStatusAndNotify(token, TokenStatus.ACTIVE);
            }
        }

        return null;
    }

    /**
     * Registers the path from a token to its type's network, so queries can be limited to the
     * current network.
     */
    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QToken.token.type().network());
    }

    /**
     * Builds the save validator: type required, value required and unique per type on creation,
     * NFC labels unique per type, owner must have the type enabled, and future dates; it also
     * enforces the per-user limit when the save will activate a token.
     */
    @Override
    protected Validator resolveValidator(TokenDTO dto) {
        Validator validator = new Validator();

        boolean isNFC = dto instanceof NFCTokenDTO;

        Token storedToken = null;
        TokenStatus currentStatus;
        TokenPrincipalType type;
        // New tokens have no stored state, so they are treated as unassigned and the type comes
        // from the DTO.
        if (dto.isTransient()) {
            currentStatus = TokenStatus.UNASSIGNED;
            // NFC DTOs need the NFC subtype of principal type.
            Class<? extends TokenPrincipalType> typeClass = isNFC ? NFCTokenPrincipalType.class : TokenPrincipalType.class;
            type = conversionHandler.convert(typeClass, dto.getType());
        } else {
            storedToken = find(dto.getId());
            currentStatus = storedToken.getStatus();
            type = storedToken.getType();
        }
        validator.property(TokenDTO.TYPE, AccessKeys.Tokens.TYPE).required();
        Property valueProp = validator.property(TokenDTO.VALUE, AccessKeys.Tokens.VALUE);
        // An existing token's value is not required, since toDTO blanks NFC values and the value
        // cannot change on update.
        if (dto.isTransient()) {
            valueProp.required();
        }
        if (isNFC && type != null) {
            String label = ((NFCTokenDTO) dto).getLabel();
            // Label uniqueness is checked only on creation and only when a label is given.
            if (dto.isTransient() && StringHelper.isNotBlank(label)) {
                QNFCToken nfcToken = QNFCToken.nFCToken;
                DBQuery<?> query = from(nfcToken)
                        .where(nfcToken.type().eq(type).and(nfcToken.label.eq(label)));
                // The key includes the type id, so the same label may exist under different token
                // types.
                UniqueValueKey key = new UniqueValueKey("nfcLabel_" + SimpleEntity.getId(type), label);
                validator.property(NFCTokenDTO.LABEL, AccessKeys.Tokens.LABEL).required().unique(key, query).maskValue(dto.getType().getTokenMask());
            }
        }

        String value = dto.getValue();
        // On creation, plain values are unmasked before the uniqueness query, so masked and raw
        // forms of the same value collide.
        if (dto.isTransient() && StringHelper.isNotBlank(value) && type != null) {
            if (!isNFC) {
                value = MaskHelper.removeMask(type.getTokenMask(), dto.getValue());
                valueProp.maskValue(dto.getType().getTokenMask());
            }
            DBQuery<?> query = from(QToken.token).where(QToken.token.type().eq(type)
                    .and(QToken.token.value.eq(value)));
            // The same value may exist under different token types, as the key includes the type
            // id.
            UniqueValueKey key = new UniqueValueKey("nfcValue_" + SimpleEntity.getId(type), value);
            valueProp.unique(key, query);
        }

        BasicUser user;
        // Once assigned, the stored owner counts for the limit check, not the DTO user.
        if (currentStatus != TokenStatus.UNASSIGNED) {
            user = storedToken.getUser();
        } else {
            user = conversionHandler.convert(BasicUser.class, dto.getUser());
        }
        // Example: an unassigned token saved with a user and activateNow set becomes active, so it
        // must fit under the type maximum.
        boolean unassignedTokenWillBeActivated = (currentStatus == TokenStatus.UNASSIGNED && user != null && dto.isActivateNow());
        // An expired token given a future expiry is revived by onBeforeSave, so it must also fit
        // under the limit.
        boolean expiredTokenWillBeActivated = (currentStatus == TokenStatus.EXPIRED && dto.getExpiryDate() != null && DateHelper.now().before(toDate(dto.getExpiryDate())));
        if (unassignedTokenWillBeActivated || expiredTokenWillBeActivated) {
            checkMaxTokensLimit(type, user, null);
        }

        // Rejects an owner whose products do not enable this token type; an empty owner passes.
        validator.property(TokenDTO.USER, AccessKeys.Tokens.USER).add((d, p, tokenUserVO) -> {
            BasicUser tokenUser = conversionHandler.convert(BasicUser.class, tokenUserVO);
            return tokenUser != null && !isEnabled(tokenUser, type) ? new ValidationError(AccessKeys.Tokens.ERROR_NOT_ENABLED_TOKEN_TYPE) : null;
        });
        validator.property(TokenDTO.EXPIRY_DATE, AccessKeys.Tokens.EXPIRY_DATE).futureDate();
        // The deadline only has to be in the future while the token has never been activated.
        if (storedToken == null || storedToken.getActivationDate() == null) {
            validator.property(TokenDTO.ACTIVATION_DEADLINE, AccessKeys.Tokens.ACTIVATION_DEADLINE).futureDate();
        }

        return validator;
    }

    /**
     * Sets the activation deadline for the given token, if a timeout is defined
     */
    protected void setActivationDeadline(Token token) {
        // Without an activation interval on the type, the token keeps a null deadline, meaning it
        // never expires before activation.
        if (token.getType().getActivation() != null) {
            Date activationDeadline = DateHelper.add(DateHelper.now(), token.getType().getActivation());
            TimeZone timeZone = getSessionData().getConfiguration().getTimeZone();
            // The deadline is moved to the end of its day in the configured time zone, so it lasts
            // through the whole last day.
            activationDeadline = DateHelper.shiftToEnd(activationDeadline, timeZone);
            token.setActivationDeadline(activationDeadline);
        }
    }

    /**
     * Sets the activation date to now and, if the token type defines an expiration, the expiry date counted from now
     */
    protected void setExpiryAndActivationDate(Token token) {
        // Activation date is always reset to now, even when the type has no expiration.
        token.setActivationDate(DateHelper.now());
        // Without an expiration interval the expiry date is left untouched.
        if (token.getType().getExpiration() != null) {
            // Set a new expiry date
            Date expiry = DateHelper.add(DateHelper.now(), token.getType().getExpiration());
            TimeZone timeZone = getSessionData().getConfiguration().getTimeZone();
            expiry = DateHelper.shiftToEnd(expiry, timeZone);
            token.setExpiryDate(expiry);
        }
    }

    /**
     * Lets the base CRUD service choose DTO and entity classes by subclass.
     */
    @Override
    protected BidiMap<Class<? extends Token>, Class<? extends TokenDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    /**
     * Creates a new NFCToken with the given value, freeing the value from any previous token that
     * is no longer in use, then generates, encrypts and stores fresh keys; it returns the plain
     * keys for writing to the tag.
     */
    private NFCTokenInitializationResult activateNFCToken(BasicUser user, TokenActionDTO dto) {
        NFCTokenPrincipalType tokenPrincipalType = conversionHandler.convert(NFCTokenPrincipalType.class, dto.getTokenType());
        // When user is null, means that the action is initialize only
        boolean isOnlyInitilize = user == null;

        QNFCToken nfcToken = QNFCToken.nFCToken;
        NFCToken token = from(nfcToken).where(nfcToken.type().eq(tokenPrincipalType).and(nfcToken.value.eq(dto.getTokenValue())))
                .singleResult(nfcToken);
        // A tag value still in use by a token cannot be reinitialized.
        if (token != null && token.isInUse()) {
            throw new TokenAlreadyInUseException(conversionHandler.convert(TokenVO.class, token));
        }
        // The old token keeps its history but its value gets a timestamp suffix, so the new token
        // can take the original value.
        if (token != null) {
            token.setValue(token.getValue() + "_" + conversionHandler.toDateTime(DateHelper.now()).toString());
        }
        // The old token is passed as the token to ignore in the limit count, so re-initializing a
        // tag for the same user is not counted twice.
        if (!isOnlyInitilize) {
            checkMaxTokensLimit(tokenPrincipalType, user, token);
        }
        String label = getNFCTokenLabel(dto);
        // A new entity is always created, even when an old token with this value existed.
        token = new NFCToken();
        token.setCreationDate(DateHelper.now());
        token.setType(tokenPrincipalType);
        token.setValue(dto.getTokenValue());
        token.setLabel(StringHelper.isBlank(label) ? getNewLabel(tokenPrincipalType) : label);
        token.setUser(user);
        // Runs on a transient token, whose initial status is whatever the new entity holds, so a
        // notification is sent only if the status changes and a user is set.
        setStatusAndNotify(token, isOnlyInitilize ? TokenStatus.UNASSIGNED : TokenStatus.ACTIVE);
        if (!isOnlyInitilize) {
            setExpiryAndActivationDate(token);
        }
        // Persisting before key encryption matters, because the key mask comes from the id.
        if (token.isTransient()) {
            persist(token);
        }

        // Fresh random keys are generated on every initialization; the PICC master key is shared
        // by the type and read from it.
        Pair<byte[], byte[]> plainKeys = generateKeys();
        Pair<byte[], byte[]> encKeys = encryptKeys(plainKeys.getFirst(), plainKeys.getSecond(), token);
        token.setAppMasterKey(encKeys.getFirst());
        token.setOperationalKey(encKeys.getSecond());

        NFCTokenInitializationResult result = new NFCTokenInitializationResult();
        result.plainAppMasterKey = plainKeys.getFirst();
        result.plainOperationalKey = plainKeys.getSecond();
        result.plainPiccMasterKey = principalTypeService.getPiccMasterKey(tokenPrincipalType);
        result.tokenLabel = token.getLabel();
        return result;
    }

    /**
     * Moves a pending token to active when the owner is set and below the limit, then stamps
     * activation and expiry dates.
     */
    private void activatePending(Token token) {
        if (!canActivate(token)) {
            throw new IllegalActionException();
        }
        setStatusAndNotify(token, TokenStatus.ACTIVE);
        setExpiryAndActivationDate(token);
    }

    /**
     * Requires an owner, room under the per-user limit and PENDING_ACTIVATION status.
     */
    private boolean canActivate(Token token) {
        if (token.getUser() != null
                && !hasReachedMaxTokensPerUser(token.getType(), token.getUser(), null)
                && token.getStatus() == TokenStatus.PENDING_ACTIVATION) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Users with operator management permission can always activate; others only for themselves
     * and while under the limit.
     */
    private boolean canActivateNew(TokenPrincipalType type, BasicUser user) {
        // This permission check comes first, so it overrides both the same-user and limit checks.
        if (hasPermission(Permission.MY_OPERATORS_MANAGE_OPERATORS)) {
            return true;
        }
        if (!user.equals(getLoggedBasicUser())) {
            return false;
        }
        return !hasReachedMaxTokensPerUser(type, user, null);
    }

    /**
     * Transient or unassigned tokens can be assigned; anything else already has an owner.
     */
    private boolean canAssign(Token token) {
        if (token.isTransient() || token.getStatus() == TokenStatus.UNASSIGNED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only persistent active tokens can be blocked.
     */
    private boolean canBlock(Token token) {
        if (token.isPersistent() && token.getStatus() == TokenStatus.ACTIVE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any persistent token can be cancelled unless already cancelled.
     */
    private boolean canCancel(Token token) {
        if (token.isPersistent() && token.getStatus() != TokenStatus.CANCELED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deadlines matter only before activation, so only pending or activation-expired tokens accept
     * changes.
     */
    private boolean canChangeActivationDeadline(Token token) {
        if (token.isPersistent() && ObjectHelper.isOneOf(
                token.getStatus(), TokenStatus.PENDING_ACTIVATION, TokenStatus.ACTIVATION_EXPIRED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Expiry dates matter once active, including blocked and expired tokens; unlike the other
     * guards this one does not require persistence.
     */
    private boolean canChangeExpiryDate(Token token) {
        return ObjectHelper.isOneOf(token.getStatus(), TokenStatus.ACTIVE, TokenStatus.BLOCKED, TokenStatus.EXPIRED);
    }

    /**
     * Only persistent blocked tokens can be unblocked.
     */
    private boolean canUnblock(Token token) {
        if (token.isPersistent() && token.getStatus() == TokenStatus.BLOCKED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns hasReachedMaxTokensPerUser into a ValidationException with a localized message; the
     * ignored token lets personalization not count the tag itself.
     */
    private void checkMaxTokensLimit(TokenPrincipalType type, BasicUser user, NFCToken token) {
        if (hasReachedMaxTokensPerUser(type, user, token)) {
            throw new ValidationException(message(AccessKeys.Tokens.ERROR_MAX_TOKENS_REACHED));
        }
    }

    /**
     * @param confirmationPassword The tag owner's confirmation password.
     * It isn't checked when isAtUserRegistration is true or when the logged user manages the tag owner
     */
    private <DTO extends TokenActionDTO> void doPersonalizeNFCTag(DTO dto, BasicUser user, String confirmationPassword, boolean isAtUserRegistration,
            String alnovelChallenge) throws FrameworkException, TokenAlreadyInUseException {
        // Binds an initialized NFC tag to a user. Outside registration, non-managers must pass the
        // owner's confirmation password; the tag must exist and not be in use, and the encrypted
        // challenge must match the one stored by the external authenticate step.
        SessionData sessionData = getSessionData();
        // The password is checked under the owner's session, so it is compared with the owner's
        // credentials, not the caller's.
        if (!isAtUserRegistration && !sessionData.manages(user)) {
            runAsTagOwner(new UserLocatorVO(user.getId()), () -> {
                passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(confirmationPassword, PersonalizeNfcTagConfirmationField.confirmation());
                return null;
            });
        }

        NFCTokenPrincipalType tokenPrincipalType = conversionHandler.convert(NFCTokenPrincipalType.class, dto.getTokenType());
        QNFCToken nfcToken = QNFCToken.nFCToken;
        // Looked up by stored value, the same key used when the tag was initialized.
        NFCToken token = from(nfcToken).where(nfcToken.type().eq(tokenPrincipalType).and(nfcToken.value.eq(dto.getTokenValue())))
                .singleResult(nfcToken);

        if (token == null) {
            throw new EntityNotFoundException(NFCToken.class, dto.getTokenValue());
        }
        if (token.isInUse()) {
            throw new TokenAlreadyInUseException(conversionHandler.convert(TokenVO.class, token));
        }
        // run the challenge - response protocol
        validateNFCChallenge(token, alnovelChallenge);
        // The challenge is cleared after a successful check, so the same response cannot be
        // replayed.
        token.resetChallenge();

        // The tag itself is ignored in the count, so personalizing a tag already counted for the
        // user is not rejected.
        if (!isAtUserRegistration) {
            checkMaxTokensLimit(tokenPrincipalType, user, token);
        }
        // Status is set directly, since notifyNew sends the single notification for this change.
        token.setUser(user);
        token.setStatus(TokenStatus.ACTIVE);
        notifyNew(token);
        setExpiryAndActivationDate(token);
    }

    /**
     * Base64-encodes each key and encrypts it with the application handler under the token's
     * id-based mask; decryption in startExternalAuthenticate and validateNFCChallenge undoes both
     * steps in reverse.
     */
    private Pair<byte[], byte[]> encryptKeys(byte[] amk, byte[] opKey, NFCToken nfcToken) {
        // Requires a persisted token, as the mask comes from its id.
        byte[] keyMask = getKeyMask(nfcToken);
        String base64Amk = Base64.getEncoder().encodeToString(amk);
        String base64OpKey = Base64.getEncoder().encodeToString(opKey);
        return Pair.create(applicationHandler.encrypt(base64Amk, keyMask), applicationHandler.encrypt(base64OpKey, keyMask));
    }

    /**
     * Draws two independent 16-byte keys from SecureRandom: the application master key first, the
     * operational key second.
     */
    private Pair<byte[], byte[]> generateKeys() {
        byte[] amk = new byte[NFC_TAG_APP_KEY_LEN];
        byte[] opKey = new byte[NFC_TAG_APP_KEY_LEN];
        SecureRandom rnd = new SecureRandom();
        rnd.nextBytes(amk);
        rnd.nextBytes(opKey);
        return Pair.create(amk, opKey);
    }

    /**
     * Selects active or blocked tokens whose expiry is set and no longer in the future, or pending
     * tokens whose deadline is set and no longer in the future; null dates never expire.
     */
    private CloseableIterator<Token> getIteratorForExpiredTokens() {
        // future().not() also matches a date equal to now, so a token expiring at this instant is
        // included.
        DBQuery<?> query = from(QToken.token).where(
                QToken.token.status.in(TokenStatus.ACTIVE, TokenStatus.BLOCKED).and(
                        QToken.token.expiryDate.isNotNull().and(QToken.token.expiryDate.future().not())
                ).or(QToken.token.status.eq(TokenStatus.PENDING_ACTIVATION).and(
                        QToken.token.activationDeadline.isNotNull().and(QToken.token.activationDeadline.future().not())
                ))
        );
        return query.iterate(QToken.token);
    }

    /**
     * Generates random labels from the type's mask until one is unused for this type; only NFC tag
     * types are accepted.
     */
    private String getNewLabel(NFCTokenPrincipalType tokenPrincipalType) {
        if (tokenPrincipalType.getTokenType() != TokenType.NFC_TAG) {
            throw new IllegalArgumentException("Invalid token principal type. It must be " + TokenType.NFC_TAG + " but is " + tokenPrincipalType.getTokenType());
        }
        QNFCToken nfcToken = QNFCToken.nFCToken;
        String newLabel;
        // The loop ends only when an unused label is found, so a mask with few possible values
        // that are all taken keeps it running.
        while (true) {
            newLabel = MaskHelper.generateValue(tokenPrincipalType.getTokenMask(), true);
            boolean usedLabel = from(nfcToken)
                    .where(nfcToken.label.eq(newLabel).and(nfcToken.type().eq(tokenPrincipalType)))
                    .hasResults();
            if (!usedLabel) {
                break;
            }
        }

        return newLabel;
    }

    /**
     * Only device action and tag initialize DTOs carry a label; other DTOs give null, which
     * triggers a generated label.
     */
    private String getNFCTokenLabel(TokenActionDTO dto) {
        if (dto instanceof NFCDeviceActionDTO) {
            return ((NFCDeviceActionDTO) dto).getLabel();
        } else if (dto instanceof NFCTagInitializeDTO) {
            return ((NFCTagInitializeDTO) dto).getLabel();
        } else {
            return null;
        }
    }

    /**
     * Builds the ordering: optionally the given user's tokens first, then by owner name, newest
     * creation first and id as the final tie-breaker.
     */
    private OrderSpecifier<?>[] getOrderBy(QToken token, BasicUser user) {
        @SuppressWarnings({ "rawtypes" })
        OrderSpecifier[] orderBy = new OrderSpecifier[(user == null ? 3 : 4)];
        int i = 0;
        // The case expression ranks the given user's tokens 1 and all others 2, so ascending order
        // puts them first; the array size 4 versus 3 leaves room for it.
        if (user != null) {
            orderBy[i++] = new CaseBuilder()
                    .when(token.user().eq(user)).then(1)
                    .otherwise(2)
                    .asc();
        }
        // Unassigned tokens have a null owner name; their position follows the database's null
        // ordering.
        orderBy[i++] = token.user().name.asc();
        orderBy[i++] = token.creationDate.desc();
        orderBy[i] = token.id.asc();
        return orderBy;
    }

    /**
     * Resolves the user's configuration for the POS channel, used for password inputs during
     * personalization.
     */
    private ChannelConfiguration getPOSChannelConfiguration(BasicUser user) {
        return configurationHandler.getAccessor(user).getChannelConfiguration(channelService.getPos());
    }

    /**
     * Builds the token search query from the filters: type, activation and expiry periods, groups
     * and brokers, statuses, user and value. The owner is left-joined so unassigned tokens remain
     * available to the user-based filters.
     */
    private DBQuery<?> getTokenQuery(TokenQuery params) {
        QBasicUser bu = QBasicUser.basicUser;
        // A left join keeps tokens without an owner, which the group and broker filter may
        // include.
        DBQuery<?> query = from(QToken.token).leftJoin(QToken.token.user(), bu);

        DatePeriodDTO activation = params.getActivation();
        TokenPrincipalType type = conversionHandler.convert(TokenPrincipalType.class, params.getType());
        // A null type leaves all types in the results.
        if (type != null) {
            query.where(QToken.token.type().eq(type));
        }
        if (QueryHelper.useParameter(activation)) {
            query.where(QToken.token.activationDate.period(conversionHandler.convert(DatePeriod.class, activation)));
        }
        DatePeriodDTO expiry = params.getExpiry();
        if (QueryHelper.useParameter(expiry)) {
            query.where(QToken.token.expiryDate.period(conversionHandler.convert(DatePeriod.class, expiry)));
        }

        boolean canViewOperators = hasPermission(Permission.USER_OPERATORS_VIEW);
        Set<Group> groups = conversionHandler.convertSet(Group.class, params.getGroups());
        Set<User> brokers = conversionHandler.convertSet(User.class, params.getBrokers());
        // With operator view permission, a token matches through its owner or through the user an
        // operator belongs to.
        if (!groups.isEmpty() || !brokers.isEmpty()) {
            QUser u = QUser.user;
            QOperator op = new QOperator("op");
            BooleanExpression condition;
            if (canViewOperators) {
                condition = subQuery(u).where(
                        u.id.eq(bu.id),
                        groups.isEmpty() ? u.id.isNotNull() : u.group().in(groups),
                        brokers.isEmpty() ? u.id.isNotNull() : u.brokers.any().in(brokers)
                ).exists().or(subQuery(op).where(
                        op.id.eq(bu.id),
                        groups.isEmpty() ? op.id.isNotNull() : op.user().group().in(groups),
                        brokers.isEmpty() ? op.id.isNotNull() : op.user().brokers.any().in(brokers)
                ).exists());
            } else {
                condition = subQuery(u).where(
                        u.id.eq(bu.id),
                        groups.isEmpty() ? u.id.isNotNull() : u.group().in(groups),
                        brokers.isEmpty() ? u.id.isNotNull() : u.brokers.any().in(brokers)
                ).exists();
            }

            // Unassigned tokens have no owner to match groups or brokers, so they are kept only
            // when no status filter is given or it includes UNASSIGNED.
            BooleanExpression doesntHaveUser = bu.isNull();
            // Example: statuses {ACTIVE} with a group filter drops unassigned tokens; empty
            // statuses keep them.
            if (!QueryHelper.useParameter(params.getStatuses())
                    || params.getStatuses().contains(TokenStatus.UNASSIGNED)) {
                query.where(doesntHaveUser.or(condition));
            } else {
                query.where(condition);
            }
        }

        Set<TokenStatus> statuses = params.getStatuses();
        if (QueryHelper.useParameter(statuses)) {
            query.where(QToken.token.status.in(statuses));
        }

        UserVO userVO = params.getUser();
        User user = null;
        // With operator view, a user filter also matches tokens owned by that user's operators.
        if (QueryHelper.useParameter(userVO)) {
            QOperator op = new QOperator("op");
            user = conversionHandler.convert(User.class, userVO);
            if (canViewOperators) {
                query.where(
                    bu.eq(user).or(
                        subQuery(op).where(op.user().eq(user), bu.id.eq(op.id)).exists()));
            } else {
                query.where(bu.eq(user));
            }
        }

        String value = params.getValue();
        // The value filter needs the type to know whether to match labels or unmasked values, so
        // it is ignored when no type is given.
        if (QueryHelper.useParameter(value) && type != null) {
            if (type.getTokenType().isNFC()) {
                QNFCToken nfcToken = QNFCToken.nFCToken;
                // NFC values are hidden in DTOs, so users search NFC tokens by label through this
                // join.
                query.leftJoin(nfcToken).on(QToken.token.id.eq(nfcToken.id));
                query.where(nfcToken.label.eq(value));
            } else {
                query.where(QToken.token.value.eq(MaskHelper.removeMask(type.getTokenMask(), value)));
            }
        }

        // The user-first ordering applies only with operator view, where results may mix a user's
        // tokens with their operators' tokens.
        query.orderBy(getOrderBy(QToken.token, canViewOperators ? user : null));

        return query;
    }

    /**
     * Base validator for NFC action DTOs: the token type is always required, the value only when
     * asked.
     */
    private Validator getValidator(boolean isValueRequired) {
        Validator validator = new Validator();
        validator.property(TokenActionDTO.TOKEN_TYPE, AccessKeys.Tokens.TYPE).required();
        if (isValueRequired) {
            validator.property(TokenActionDTO.TOKEN_VALUE, AccessKeys.Tokens.VALUE).required();
        }

        return validator;
    }

    /**
     * Adds a required challenge property whose text must decode as hex, so later hex decoding of
     * this value does not fail on characters.
     */
    private Validator getValidator(TokenActionDTO dto,
            org.alnovel.model.Property<String, ?> challengeProperty, boolean isValueRequired) {
        Validator validator = getValidator(isValueRequired);
        validator.property(challengeProperty, AccessKeys.Tokens.CHALLENGE)
                .required()
                .add((object, property, value) -> {
                    try {
                        // Only decodability is checked here; the byte length is left to the cipher
                        // step.
                        Hex.decodeHex(((String) value).toCharArray());
                    } catch (DecoderException e) {
                        return new ValidationError(AccessKeys.Tokens.ERROR_INVALID_HEXA_CHALLENGE);
                    }
                    return null;
                });
        return validator;
    }

    /**
     * Indicates if the given user has the given token type enabled
     */
    private boolean isEnabled(BasicUser user, TokenPrincipalType tokenType) {
        // Null user or type counts as disabled.
        if (user == null || tokenType == null) {
            return false;
        }
        // Reads the enable flag for the type from the user's product settings.
        return productsHandler.getAccessor(user).member().getMyTokenTypes().isSet(tokenType, QProductMyTokenType.productMyTokenType.enable);
    }

    /**
     * Sends the first notification for a newly owned token, choosing the pending-activation
     * variant when the user must still activate it.
     */
    private void notifyNew(Token token) {
        if (token.getUser() == null) {
            throw new IllegalStateException("Cannot notify new for unassigned token");
        }
        // Any status other than pending, usually active, gets the plain new-token notification.
        if (token.getStatus() == TokenStatus.PENDING_ACTIVATION) {
            notificationHandler.user(token.getUser()).personal().newTokenPendingActivation(token, token.getType());
        } else {
            notificationHandler.user(token.getUser()).personal().newToken(token, token.getType());
        }
    }

    /**
     * Perform a simple rotation to the left or to the right. For example, for 1,2,3,4,5,6 rotateLeft is 2,3,4,5,6,1 and rotateRight 6,1,2,3,4,5
     *
     * @param arg  the array to rotate
     * @param left true if the rotation is to the left, false if it is to the right
     */
    private byte[] rotate(byte[] arg, boolean left) {
        // The array must be non-empty: with length 0 the copy length is -1 and System.arraycopy
        // throws an IndexOutOfBoundsException.
        int len = arg.length;
        byte[] rotated = new byte[len];
        if (left) {
            // Left rotation shifts bytes 1..len-1 down by one; right rotation shifts 0..len-2 up
            // by one.
            System.arraycopy(arg, 1, rotated, 0, len - 1);
        } else {
            System.arraycopy(arg, 0, rotated, 1, len - 1);
        }
        // The byte that falls off one end is placed at the other end.
        rotated[left ? len - 1 : 0] = left ? arg[0] : arg[len - 1];
        return rotated;
    }

    /**
     * Runs the callable as the located user on the POS channel, carrying the caller's request
     * data, so services called inside see the tag owner as the logged user.
     */
    private <T> T runAsTagOwner(UserLocatorVO userLocator, Callable<T> callable) {
        LocateUserResult result = userLocatorHandler.locate(userLocator);
        SessionData currentSessionData = getSessionData();
        // Request data is copied so the switched session keeps the current request's details.
        SessionData sessionData = SessionDataFactory.direct(result)
                .channel(BuiltInChannel.POS)
                .requestData(currentSessionData.getRequestData())
                .build();
        try {
            return invokerHandler.runAs(sessionData, () -> callable.call());
        } catch (Exception e) {
            // Exceptions are passed to ExceptionHelper.throwWithType with AlnovelException as the
            // type; if that call returns normally, null is returned.
            ExceptionHelper.throwWithType(e, AlnovelException.class);
            return null;
        }
    }

    /**
     * Changes status and notifies the owner; setting the same status is a no-op, so no duplicate
     * notifications are sent.
     */
    private void setStatusAndNotify(Token token, TokenStatus newStatus) {
        // Returning early also skips notifications for repeated calls, for example expireTokens on
        // an already expired token.
        if (token.getStatus() == newStatus) {
            // Nothing to do
            return;
        }
        token.setStatus(newStatus);
        if (token.getUser() != null) {
            notificationHandler.user(token.getUser()).personal().tokenStatusChanged(token, token.getType(), newStatus);
        }
    }

    /**
     * Operational-key handshake: decrypts the tag's challenge, builds and encrypts the server
     * challenge followed by the rotated tag challenge, and stores on the token the server
     * challenge, a five-minute expiration and the IV that validateNFCChallenge will need.
     */
    private ExternalNFCTagAuthenticateData startExternalAuthenticate(NFCToken nfcToken, String tagChallengeHexa) throws FrameworkException {
        byte[] key = nfcToken.getOperationalKey();
        // Undoes encryptKeys: decrypt with the id-based mask, then Base64-decode to the 16 raw key
        // bytes.
        key = Base64.getDecoder().decode(applicationHandler.decrypt(key, getKeyMask(nfcToken)));
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        byte[] tagChallengeEnc;

        try {
            // Decipher the challenge sent by the NFC tag
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // The first block is decrypted with an all-zero IV, so a single 16-byte block decrypts
            // the same as in ECB.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[16]));
            tagChallengeEnc = Hex.decodeHex(tagChallengeHexa.toCharArray());

            // at this point:
            // - 'key' holds the operational key for this tag (16 bytes)
            // - 'tagChallengeEnc' holds the encrypted setup ("tag") challenge (16 bytes)
            // - it must contain only one 16 byte block

            byte[] tagChallenge = cipher.doFinal(tagChallengeEnc);

            // generate a challenge (16 random bytes)
            byte[] alnovelChallenge = new byte[16];
            SecureRandom rnd = new SecureRandom();
            rnd.nextBytes(alnovelChallenge);

            // The tag's challenge is rotated left once before being sent back, so the tag can
            // check that the server decrypted it.
            byte[] tagChallengeRotated = rotate(tagChallenge, true);
            // at this point we have two 16 byte blocks:
            // - the first one is the challenge generated by alnovel, and the second one is the challenge created by the NFC Tag (rotated to the left).
            byte[] data = new byte[alnovelChallenge.length + tagChallengeRotated.length];
            System.arraycopy(alnovelChallenge, 0, data, 0, alnovelChallenge.length);
            System.arraycopy(tagChallengeRotated, 0, data, alnovelChallenge.length, tagChallengeRotated.length);

            // cipher the data with AES - CBC using the previous encrypted setup challenge as initializing vector
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(tagChallengeEnc));
            // Two 16-byte blocks in, 32 bytes out; with NoPadding the input must be a multiple of
            // 16.
            data = cipher.doFinal(data);

            byte[] iv = new byte[16];
            // the initializing vector for the next cipher operation is the last encrypted block
            System.arraycopy(data, 16, iv, 0, iv.length);

            // Bytes 16..31, the last ciphertext block, are stored as the IV for decrypting the
            // tag's answer, chaining the exchange.
            nfcToken.setOperationalKeyIv(iv);
            nfcToken.setChallenge(alnovelChallenge);
            // The tag must answer within five minutes, as checked in validateNFCChallenge.
            nfcToken.setChallengeExpiration(DateHelper.add(DateHelper.now(), new TimeInterval(5, TimeField.MINUTES)));

            ExternalNFCTagAuthenticateData authData = new ExternalNFCTagAuthenticateData();
            authData.setAlnovelChallenge(Hex.encodeHexString(data));
            // The session key mixes bytes of the server challenge with bytes of the decrypted tag
            // challenge, with the 16-byte key deciding the layout.
            authData.setSessionKey(Hex.encodeHexString(generateSessionKey(key, alnovelChallenge, tagChallenge)));
            return authData;
        } catch (DecoderException e) {
            throw new IllegalArgumentException("Error decoding HEXA value: " + e.getMessage(), e);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Error (AES) ciphering/deciphering data: " + e.getMessage(), e);
        }
    }

    /**
     * PICC master key handshake with Triple DES and 8-byte blocks; unlike the operational variant,
     * nothing is stored on a token, so no later challenge validation follows.
     */
    private ExternalNFCTagAuthenticateData startExternalAuthenticatePicc(NFCTokenPrincipalType tokenType, String tagChallengeHexa) {
        // For TDES that operates with 16 bytes keys we stretch it to 24 bytes key repeating the 8 first bytes of the key:
        // The following operations builds the TDES key
        byte[] key16 = principalTypeService.getPiccMasterKey(tokenType);
        // Copies the 16 bytes into a 24-byte array whose tail is zero until filled below.
        byte[] key = Arrays.copyOf(key16, 24);
        // Copies key16[0..7] into key[16..23], giving K1 K2 K1 for two-key Triple DES.
        for (int j = 0, k = 16; j < 8;) {
            key[k++] = key16[j++];
        }

        SecretKeySpec secretKey = new SecretKeySpec(key, "DESede");
        try {
            // Decipher the challenge sent by the NFC tag
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            // DESede uses 8-byte blocks, so the IV is 8 zero bytes.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[8]));
            byte[] tagChallengeEnc = Hex.decodeHex(tagChallengeHexa.toCharArray());

            // at this point:
            // - 'key' holds the PICC master key for this tag stretched to 24 bytes
            // - 'tagChallengeEnc' holds the encrypted setup ("tag") challenge (8 bytes)
            // - it must contain only one 8 byte block

            byte[] tagChallenge = cipher.doFinal(tagChallengeEnc);

            // generate a challenge (8 random bytes)
            byte[] alnovelChallenge = new byte[8];
            SecureRandom rnd = new SecureRandom();
            rnd.nextBytes(alnovelChallenge);

            byte[] tagChallengeRotated = rotate(tagChallenge, true);
            // at this point we have two 8 byte blocks:
            // - the first one is the challenge generated by alnovel, and the second one is the challenge created by the NFC Tag (rotated to the left).
            byte[] data = new byte[alnovelChallenge.length + tagChallengeRotated.length];
            System.arraycopy(alnovelChallenge, 0, data, 0, alnovelChallenge.length);
            System.arraycopy(tagChallengeRotated, 0, data, alnovelChallenge.length, tagChallengeRotated.length);

            // cipher the data with TDES
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(tagChallengeEnc));
            // Two 8-byte blocks in, 16 bytes out.
            data = cipher.doFinal(data);

            // Bytes 8..15 are the last ciphertext block; here the value is computed but not
            // stored.
            byte[] iv = new byte[8];
            // the initializing vector for the next cipher operation is the last encrypted block
            System.arraycopy(data, 8, iv, 0, iv.length);

            ExternalNFCTagAuthenticateData authData = new ExternalNFCTagAuthenticateData();
            authData.setAlnovelChallenge(Hex.encodeHexString(data));
            // The original 16-byte key is passed, so the symmetry check compares its two 8-byte
            // halves.
            authData.setSessionKey(Hex.encodeHexString(generateSessionKey(key16, alnovelChallenge, tagChallenge)));
            return authData;
        } catch (DecoderException e) {
            throw new IllegalArgumentException("Error decoding HEXA value: " + e.getMessage(), e);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Error (TDES) ciphering/deciphering data: " + e.getMessage(), e);
        }
    }

    /**
     * Assembles a 16-byte session key from the two challenges: bytes 0..3 of rndA, then 0..3 of
     * rndB, then either a copy of those 8 bytes or bytes 4..7 of each. Both challenges need at
     * least 8 bytes when the key is not symmetric.
     */
    private static byte[] generateSessionKey(byte[] key, byte[] rndA, byte[] rndB) {
        byte[] sessionKey = new byte[16];
        // Example: rndA 00..0F and rndB 10..1F give 00 01 02 03 10 11 12 13 for the first half.
        sessionKey[0] = rndA[0];
        sessionKey[1] = rndA[1];
        sessionKey[2] = rndA[2];
        sessionKey[3] = rndA[3];

        sessionKey[4] = rndB[0];
        sessionKey[5] = rndB[1];
        sessionKey[6] = rndB[2];
        sessionKey[7] = rndB[3];

        // Continuing the example, a key with equal halves gives the same 8 bytes again; otherwise
        // the second half is 04 05 06 07 14 15 16 17.
        if(isSymmetric(key)){
            // simply repeat the first 8 bytes
            System.arraycopy(sessionKey, 0, sessionKey, 8, 8);
        } else {
            sessionKey[8] = rndA[4];
            sessionKey[9] = rndA[5];
            sessionKey[10] = rndA[6];
            sessionKey[11] = rndA[7];

            sessionKey[12] = rndB[4];
            sessionKey[13] = rndB[5];
            sessionKey[14] = rndB[6];
            sessionKey[15] = rndB[7];
        }

        return sessionKey;
    }

    /**
     * Tells whether the key's two halves are equal, for example {1,2,1,2}; odd-length keys are
     * never symmetric.
     */
    private static boolean isSymmetric(byte[] key) {
        // Checked first so the halves have equal length in the loop.
        if(key.length % 2 != 0) {
            return false;
        }

        // An empty key passes with no comparisons and counts as symmetric.
        int half = key.length / 2;
        for(int i = 0; i < half; i++){
            if(key[i] != key[half + i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * External authenticate requires the type and a hex challenge; the value is optional because
     * the PICC key path needs no token.
     */
    private void validate(ExternalNFCTagAuthenticateDTO dto) {
        validate(getValidator(dto, ExternalNFCTagAuthenticateDTO.CHALLENGE, false), dto);
    }

    /**
     * Personalization by a user also requires the value, the hex challenge and the tag owner.
     */
    private void validate(NFCTagPersonalizeDTO dto) {
        Validator validator = getValidator(dto, NFCTagPersonalizeDTO.ALNOVEL_CHALLENGE, true);
        validator.property(NFCTagPersonalizeDTO.USER, AccessKeys.Tokens.USER).required();
        validate(validator, dto);
    }

    /**
     * Registration personalization requires type, value and hex challenge; the user comes from the
     * caller.
     */
    private void validate(NFCTagWithChallengeDTO dto) {
        validate(getValidator(dto, NFCTagWithChallengeDTO.CHALLENGE, true), dto);
    }

    /**
     * Plain token actions need type and value.
     */
    private void validate(TokenActionDTO dto) {
        Validator validator = getValidator(true);
        validate(validator, dto);
    }

    /**
     * Checks the tag's answer: decrypts it with the stored operational key and IV, rotates it
     * right to undo the tag's left rotation, then compares it byte by byte with the stored
     * challenge after checking expiry and length. Hex and cipher errors are reported as
     * ValidationException.
     */
    private void validateNFCChallenge(NFCToken token, String challenge) throws ValidationException {
        if (token instanceof NFCToken) {
            NFCToken nfcToken = token;
            try {
                // The hex format was checked by the validator, but the decode stays here because
                // the session-based caller skips that validation.
                byte[] challengeReceivedEnc = Hex.decodeHex(challenge.toCharArray());

                byte[] key = nfcToken.getOperationalKey();
                key = Base64.getDecoder().decode(applicationHandler.decrypt(key, getKeyMask(nfcToken)));
                SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                // The IV is the last ciphertext block saved by startExternalAuthenticate, so that
                // step must come first for this token.
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(nfcToken.getOperationalKeyIv()));
                byte[] challengeReceivedRotated = cipher.doFinal(challengeReceivedEnc);
                // Right rotation undoes the left rotation the tag applied to the server challenge.
                byte[] challengeReceived = rotate(challengeReceivedRotated, false);

                Date challengeExpiration = nfcToken.getChallengeExpiration();
                byte[] challengeExpected = nfcToken.getChallenge();

                // Example: a challenge stored at 10:00 expires at 10:05, and an answer checked
                // after that is rejected.
                if (challengeExpiration.before(DateHelper.now())) {
                    throw new ValidationException("The challenge has expired");
                }
                // Length is checked before the loop so indexing the expected array cannot run past
                // its end.
                if (challengeExpected.length != challengeReceived.length) {
                    throw new ValidationException(String.format("Expected and received challenges are not of the same length (%s and %s)",
                            challengeExpected.length, challengeReceived.length));
                }
                // The first differing byte rejects the answer with both challenges in hex in the
                // message.
                for (int i = 0; i < challengeReceived.length; i++) {
                    if (challengeExpected[i] != challengeReceived[i]) {
                        throw new ValidationException(String.format(
                                "Expected and received challenges are not equal (%s and %s)", String.valueOf(Hex.encodeHex(challengeExpected)), challenge));
                    }
                }
            } catch (DecoderException | GeneralSecurityException e) {
                throw new ValidationException(e.getMessage());
            }
        }
    }
}
