/*
 * CRUD service for OIDC clients. The generic base class runs create, update and remove, and this
 * class fills in the client-specific parts. On save, toEntity converts the DTO: it deletes stored
 * images when an existing client's DTO has no image, and keeps a new temporary upload.
 * onBeforeSave stamps the creation date, fills in a missing secret, and empties account or payment
 * sets whose scopes are absent. onAfterSave then imports the upload. getData collects the account
 * and payment types offered on the edit form, and resolveValidator builds rules that depend on the
 * DTO's scopes.
 */
package org.alnovel.impl.access;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.RandomStringUtils;
import org.alnovel.entities.access.OidcClient;
import org.alnovel.entities.access.QOidcClient;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.Image;
import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.OidcClientImage;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.banking.AccountTypeServiceLocal;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.oidcclients.OidcClientDTO;
import org.alnovel.model.access.oidcclients.OidcClientData;
import org.alnovel.model.access.oidcclients.OidcClientQuery;
import org.alnovel.model.access.oidcclients.OidcClientSearchData;
import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.model.utils.TimeField;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OidcClientServiceImpl extends CRUDServiceImpl<OidcClient, QOidcClient, OidcClientDTO, OidcClientData, Void> implements OidcClientServiceLocal {

    /**
     * The image is left out of the generic DTO-to-entity copy because toEntity handles it itself.
     */
    private static final Object[] EXCLUDED_PROPERTIES = new Object[] { OidcClientDTO.IMAGE };

    /**
     * One shared SecureRandom is used for every generated secret.
     */
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    @Autowired
    private OidcClientImageServiceLocal oidcClientImageService;
    @Autowired
    private StoredFileHandler storedFileHandler;
    @Autowired
    private AccountTypeServiceLocal accountTypeService;
    @Autowired
    private TransferTypeServiceLocal transferTypeService;

    public OidcClientServiceImpl() {
        super(OidcClient.class, QOidcClient.oidcClient, OidcClientDTO.class);
    }

    @Override
    public OidcClient getByClientId(final String internalName) {
        // The client id is matched against internalName; fetchFirst gives null when no client
        // matches.
        return selectFrom($).where($.internalName.eq(internalName)).fetchFirst();
    }

    @Override
    public OidcClientSearchData getSearchData() throws FrameworkException {
        OidcClientSearchData data = new OidcClientSearchData();
        OidcClientQuery query = QueryHelper.newQuery(OidcClientQuery.class);
        data.setQuery(query);
        return data;
    }

    @Override
    public List<OidcClient> listEnabled() {
        // Enabled clients ordered by name; the authorization search form offers this list.
        return from().where($.enabled.isTrue()).orderBy($.name.asc()).list($);
    }

    @Override
    public OidcClient newEntity(final Void params) {
        OidcClient client = new OidcClient();
        // Defaults for a new client: enabled, the OPENID, PROFILE and EMAIL scopes, a fresh
        // 64-character secret, and a one-minute access token expiration.
        client.setEnabled(true);
        client.setScopes(CollectionHelper.asSet(Scope.OPENID, Scope.PROFILE, Scope.EMAIL));
        newSecret(client);
        client.setAccessTokenExpiration(new TimeInterval(1, TimeField.MINUTES));
        return client;
    }

    @Override
    public Page<OidcClientVO> search(final OidcClientQuery params) {
        DBQuery<?> query = from();
        if (StringHelper.isNotBlank(params.getKeywords())) {
            // Keywords match as a case-insensitive substring of the name only.
            query.where($.name.containsIgnoreCase(params.getKeywords()));
        }
        // A null enabled flag leaves both enabled and disabled clients in the result.
        if (params.getEnabled() != null) {
            query.where($.enabled.eq(params.getEnabled()));
        }
        query.orderBy($.name.asc());
        return query.page(OidcClientVO.class, params, $);
    }

    @Override
    public OidcClient toEntity(final OidcClientDTO dto) {
        // Runs before the base conversion. When an existing client's DTO has no image, every
        // stored image of that client is removed, so clearing the field deletes it.
        if (dto.getImage() == null && dto.isPersistent()) {
            oidcClientImageService.removeAll(find(dto.getId()));
        }
        OidcClient oidcClient = super.toEntity(dto);
        if (dto.getImage() != null) {
            Image image = conversionHandler.convert(Image.class, dto.getImage());
            // Only a TempImage is kept as a new upload, for onAfterSave to import; an existing
            // OidcClientImage in the DTO is left untouched here.
            if (image instanceof TempImage) {
                oidcClient.setUploadedImage((TempImage) image);
            }
        }
        return oidcClient;
    }

    @Override
    protected OidcClientData getData(final OidcClient entity) {
        OidcClientData data = new OidcClientData();

        data.setDto(toDTO(entity));
        // Only user account types are offered as account choices.
        data.setAccounts(accountTypeService.listAll().stream()
                .filter(a -> a instanceof UserAccountType)
                .map(conversionHandler.convertingFunction(AccountTypeVO.class))
                .collect(Collectors.toList()));

        TransferTypeQuery ttQuery = new TransferTypeQuery();
        // Unlimited paging returns every matching payment type in one page, disabled ones
        // included.
        ttQuery.setUnlimited();
        ttQuery.setDirection(TransferTypeDirection.USER_TO_USER);
        ttQuery.setIncludeDisabled(true);
        ttQuery.setNatures(Collections.singleton(TransferTypeNature.PAYMENT));
        List<TransferTypeVO> paymentTypes = transferTypeService.search(TransferTypeVO.class, ttQuery).getPageItems();
        // Sorted by the from side first, then by TransferTypeVO's natural ordering, which needs
        // TransferTypeVO to be Comparable.
        paymentTypes.sort(Comparator.comparing(TransferTypeVO::getFrom)
                .thenComparing(Comparator.naturalOrder()));
        data.setPayments(paymentTypes);

        return data;
    }

    @Override
    protected MessageKey getEntityInternalNameKey() {
        return AccessKeys.OidcClients.INTERNAL_NAME;
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final OidcClientDTO dto) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected boolean isEntityInternalNameRequired() {
        // Every client must have an internal name, since that is the client id that getByClientId
        // looks up.
        return true;
    }

    @Override
    protected void onAfterSave(final OidcClient entity, final OidcClient currentCopy, final Object dataFromOnBeforeSave) {
        // The upload kept by toEntity is imported only after the client has been saved; with no
        // upload, existing images stay as they are.
        TempImage image = entity.getUploadedImage();
        if (image != null) {
            oidcClientImageService.importTempImage(entity, image);
        }
    }

    /**
     * orEmpty lets a client with a null image collection be removed; stored files are removed by
     * each image's id.
     */
    @Override
    protected void onBeforeRemove(final OidcClient entity) {
        // Manually remove the stored image files
        CollectionHelper.orEmpty(entity.getImages()).stream().map(i -> i.getId()).forEach(storedFileHandler::remove);
    }

    @Override
    protected Object onBeforeSave(final OidcClient client, final OidcClient currentCopy) {

        // Prepare the fields for creation
        if (client.isTransient()) {
            // The creation date is set only on the first save of a transient client.
            client.setCreationDate(new Date());

            // newEntity already generates a secret, but a new client can still arrive with a blank
            // one; in that case a fresh secret is generated here.
            if (StringHelper.isBlank(client.getSecret())) {
                newSecret(client);
            }
        }

        // Prepare accounts and payment types
        Set<Scope> scopes = client.getScopes();
        // Account types are kept only with ACCOUNT_STATUS or ACCOUNT_HISTORY, and payment types
        // only with PAYMENT. For example, scopes {OPENID, PAYMENT} clear the accounts but keep the
        // payments.
        if (!scopes.contains(Scope.ACCOUNT_STATUS) && !scopes.contains(Scope.ACCOUNT_HISTORY)) {
            client.setAccounts(new HashSet<>());
        }
        if (!scopes.contains(Scope.PAYMENT)) {
            client.setPayments(new HashSet<>());
        }
        // Nothing is passed on to onAfterSave, which does not use its dataFromOnBeforeSave
        // argument.
        return null;
    }

    @Override
    protected void preProcessCurrentCopy(final OidcClientDTO dto, OidcClient currentCopy) {
        // Load the lazy collections of the current copy
        currentCopy.getAccounts().size();
        currentCopy.getPayments().size();
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Clients hold the network directly; the image, authorization and token mappings reach a
        // network through this client path.
        networkPathRegistry.register($.network(), true);
    }

    @Override
    protected Validator resolveValidator(final OidcClientDTO dto) {
        Validator validator = new Validator();
        // The secret must be exactly 64 characters, the length newSecret produces.
        validator.property(OidcClientDTO.SECRET, AccessKeys.OidcClients.SECRET).required().fixedLength(64);
        validator.property(OidcClientDTO.SCOPES, AccessKeys.OidcClients.SCOPES).required().add(new BasePropertyValidation() {
            @Override
            protected boolean isValid(Object object, Object property, Object value) {
                // A set without OPENID passes only if none of its scopes returns true from
                // dependsOnOpenid; a set that contains OPENID always passes this check.
                Set<Scope> scopes = CollectionHelper.orEmpty((Set<Scope>) value);
                if (!scopes.contains(Scope.OPENID)) {
                    return scopes
                            .stream()
                            .noneMatch(Scope::dependsOnOpenid);
                }
                return true;
            }
        });
        // These conditional requirements read the DTO's scopes and match the clearing in
        // onBeforeSave, so accounts or payments are required only when a scope would keep them.
        Set<Scope> scopes = CollectionHelper.orEmpty(dto.getScopes());
        if (scopes.contains(Scope.ACCOUNT_STATUS) || scopes.contains(Scope.ACCOUNT_HISTORY)) {
            validator.property(OidcClientDTO.ACCOUNTS, AccessKeys.OidcClients.ACCOUNTS).required();
        }
        if (scopes.contains(Scope.PAYMENT)) {
            validator.property(OidcClientDTO.PAYMENTS, AccessKeys.OidcClients.PAYMENTS).required();
        }
        // The token expiration must be present and a whole number greater than zero.
        validator.property(OidcClientDTO.ACCESS_TOKEN_EXPIRATION, AccessKeys.OidcClients.ACCESS_TOKEN_EXPIRATION).required().positiveIntegerNonZero();
        validator.property(OidcClientDTO.REDIRECT_URIS, AccessKeys.OidcClients.REDIRECT_URIS).required();
        validator.property(OidcClientDTO.IMAGE, AccessKeys.OidcClients.IMAGE)
                .entity(Image.class, new BaseEntityValidation<Image>() {
                    @Override
                    protected boolean isValid(Object object, Object property, Image image) {
                        // A temporary image is accepted only if it was uploaded for the
                        // OIDC_CLIENT target. A stored client image is accepted only if its
                        // owner's id equals the DTO's id, so another client's image is rejected.
                        // Any other image kind fails.
                        if (image instanceof TempImage) {
                            TempImage temp = (TempImage) image;
                            if (temp.getTarget() == TempImageTarget.OIDC_CLIENT) {
                                return true;
                            }
                            return false;
                        }
                        if (image instanceof OidcClientImage) {
                            OidcClientImage clientImage = (OidcClientImage) image;
                            return clientImage.getOidcClient().getId().equals(dto.getId());
                        }
                        return false;
                    }
                });
        validator.property(OidcClientDTO.WEBSITE, AccessKeys.OidcClients.WEBSITE).url();
        validator.property(OidcClientDTO.PRIVACY_POLICY_URL, AccessKeys.OidcClients.PRIVACY_POLICY_URL).url();
        validator.property(OidcClientDTO.TERMS_OF_SERVICE_URL, AccessKeys.OidcClients.TERMS_OF_SERVICE_URL).url();
        return validator;
    }

    private void newSecret(OidcClient client) {
        // Builds 64 ASCII letters and digits drawn from SECURE_RANDOM; the 0, 0 bounds let
        // RandomStringUtils use its default character range before that filter.
        client.setSecret(RandomStringUtils.random(64, 0, 0, true, true, null, SECURE_RANDOM));
    }
}
