/*
 * Manages OAuth and OIDC identity providers on top of the generic CRUD base, covering entity/DTO
 * conversion, validation, listing and the provider's image. newEntity prepares an unsaved provider
 * whose colors come from its type and which, for any type but generic OIDC, gets a bundled PNG
 * saved as a temporary image. That temporary image travels on the entity through toDTO and
 * toEntity, and onAfterSave imports it as a stored provider image. listEnabled merges the
 * providers of the enabled configurations of every channel the user can reach, and request calls
 * are handed to the internal identity provider service.
 */
package org.alnovel.impl.access;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.OAuthIdentityProvider;
import org.alnovel.entities.access.OidcIdentityProvider;
import org.alnovel.entities.access.QIdentityProvider;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Image;
import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.IdentityProviderImage;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.TempImageServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.identityproviders.IdentityProviderDTO;
import org.alnovel.model.access.identityproviders.IdentityProviderData;
import org.alnovel.model.access.identityproviders.IdentityProviderRequest;
import org.alnovel.model.access.identityproviders.IdentityProviderRequestResult;
import org.alnovel.model.access.identityproviders.IdentityProviderType;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.identityproviders.OAuthIdentityProviderDTO;
import org.alnovel.model.access.identityproviders.OidcIdentityProviderDTO;
import org.alnovel.model.access.oidcclients.OidcClientDTO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.NewTempImageParams;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.ResourceHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class IdentityProviderServiceImpl extends
        CRUDServiceImpl<IdentityProvider, QIdentityProvider, IdentityProviderDTO, IdentityProviderData, IdentityProviderType>
        implements IdentityProviderServiceLocal {

    /**
     * Pairs each entity subclass with its DTO subclass in both directions, and is handed to the
     * base class through subClassMappings.
     */
    private static final BidiMap<Class<? extends IdentityProvider>, Class<? extends IdentityProviderDTO>> SUBCLASS_MAPPINGS;
    static {
        SUBCLASS_MAPPINGS = new DualHashBidiMap<>();
        SUBCLASS_MAPPINGS.put(OAuthIdentityProvider.class, OAuthIdentityProviderDTO.class);
        SUBCLASS_MAPPINGS.put(OidcIdentityProvider.class, OidcIdentityProviderDTO.class);
    }

    /**
     * The image is left out of the generic DTO-to-entity copy because toEntity sets the uploaded
     * image itself.
     */
    private static final Object[] EXCLUDED_PROPERTIES = new Object[] { OidcClientDTO.IMAGE };

    @Autowired
    private TempImageServiceLocal tempImageService;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private IdentityProviderImageServiceLocal identityProviderImageService;
    /**
     * Injected as a lazy proxy, so the target bean is only resolved on the first call to request.
     */
    @Autowired
    @Lazy
    private InternalIdentityProviderServiceLocal internalIdentityProviderService;
    @Autowired
    private StoredFileHandler storedFileHandler;
    @Autowired
    private UserChannelServiceLocal userChannelService;

    public IdentityProviderServiceImpl() {
        super(IdentityProvider.class, QIdentityProvider.identityProvider, IdentityProviderDTO.class);
    }

    @Override
    public List<IdentityProviderVO> list() throws FrameworkException {
        // Returns every provider, with no enabled, channel or user filter.
        List<IdentityProvider> providers = CollectionHelper.sort(from().list($));
        return conversionHandler.convertList(IdentityProviderVO.class, providers);
    }

    @Override
    public List<IdentityProvider> listEnabled(final BasicUser user) {
        ConfigurationAccessor accessAccessor = configurationHandler.getAccessAccessor(user);
        // A set, so a provider configured on several channels is collected only once.
        Set<IdentityProvider> providers = new HashSet<IdentityProvider>();
        for (Channel channel : userChannelService.getAccessibleChannels(user)) {
            ChannelConfiguration channelConfig = accessAccessor.getChannelConfiguration(channel);
            // Channels with no configuration, or with a disabled one, add no providers.
            if (channelConfig != null && channelConfig.isEnabled()) {
                providers.addAll(channelConfig.getIdentityProviders());
            }
        }
        //Sort the providers and return only the ones that are enabled
        return providers.stream().filter(idp -> {
            // Disabled providers are dropped; a global user keeps only global providers, while any
            // other user keeps every enabled one. The sorted step uses the providers' natural
            // ordering.
            if (!idp.isEnabled()) {
                return false;
            }
            if (user.isGlobal()) {
                return idp.isGlobal();
            }
            return true;
        }).sorted().collect(Collectors.toList());
    }

    @Override
    public IdentityProvider newEntity(final IdentityProviderType type) {
        IdentityProvider provider = null;
        // Any protocol other than OAUTH or OIDC leaves provider null and ends in the
        // IllegalStateException below.
        switch (type.getProtocol()) {
            case OAUTH:
                provider = new OAuthIdentityProvider();
                break;
            case OIDC:
                provider = new OidcIdentityProvider();
                break;
        }
        if (provider == null) {
            throw new IllegalStateException("Unhandled identity provider type: " + type);
        }
        provider.setEnabled(true);
        provider.setType(type);
        provider.setBackgroundColor(type.getBackgroundColor());
        provider.setBorderColor(type.getBorderColor());
        provider.setTextColor(type.getTextColor());
        // The generic OIDC type gets no name, internal name or image. Every other type gets its
        // localized message as name, the camelized enum name as internal name, and the PNG at
        // /identityProviderImages/<internalName>.png.
        if (type != IdentityProviderType.OIDC) {
            String name = message(type.getMessageKey());
            String internalName = StringHelper.camelize(type.name());
            provider.setName(name);
            provider.setInternalName(internalName);
            // The image is saved in the current transaction if there is one, or in a new
            // read-write one, and the saved temporary image is loaded back as an entity by its id.
            // A resource that cannot be opened ends in an IllegalStateException.
            TempImage image = this.invokerHandler.runAsInCurrentOrNewTransaction(getSessionData(), TransactionLevel.READ_WRITE, (status) -> {
                NewTempImageParams params = new NewTempImageParams();
                params.setTarget(TempImageTarget.IDENTITY_PROVIDER);
                InputStream content;
                try {
                    content = ResourceHelper.openStream("/identityProviderImages/" + internalName + ".png");
                } catch (IOException e) {
                    throw new IllegalStateException("Error reading the default image for identity provider " + internalName, e);
                }
                // The IDENTITY_PROVIDER target is what the image check in resolveValidator
                // requires of temporary images.
                ImageVO vo = tempImageService.save(params, name, new SerializableInputStream(content), "image/png");
                return find(TempImage.class, vo.getId());
            });
            provider.setUploadedImage(image);
        }
        return provider;
    }

    @Override
    public IdentityProviderRequestResult request(@NotNull final IdentityProviderRequest request) throws FrameworkException {
        return internalIdentityProviderService.request(request);
    }

    @Override
    public IdentityProviderDTO toDTO(final IdentityProvider entity) {
        IdentityProviderDTO dto = super.toDTO(entity);
        // Only unsaved entities expose the uploaded temporary image as the DTO image, so a
        // provider fresh from newEntity shows its default image before it is saved.
        if (entity.isTransient() && entity.getUploadedImage() != null) {
            dto.setImage(this.conversionHandler.convert(ImageVO.class, entity.getUploadedImage()));
        }
        return dto;
    }

    @Override
    public IdentityProvider toEntity(final IdentityProviderDTO dto) {
        // When a saved provider's DTO has no image, all of its stored images are removed before
        // the generic copy runs.
        if (dto.getImage() == null && dto.isPersistent()) {
            this.identityProviderImageService.removeAll(find(dto.getId()));
        }
        IdentityProvider identityProvider = super.toEntity(dto);
        if (dto.getImage() != null) {
            Image image = conversionHandler.convert(Image.class, dto.getImage());
            // Only a temporary image is attached; a reference to an already stored provider image
            // leaves the uploaded image unset, so onAfterSave imports nothing.
            if (image instanceof TempImage) {
                identityProvider.setUploadedImage((TempImage) image);
            }
        }
        return identityProvider;
    }

    @Override
    protected IdentityProviderData getData(final IdentityProvider entity) {
        IdentityProviderData data = new IdentityProviderData();
        data.setType(entity.getType());
        data.setDto(toDTO(entity));
        // The callback URL is the full URL of the provider's network followed by
        // /identity/callback.
        data.setCallbackUrl(configurationHandler.getAccessor(entity.getNetwork()).getFullUrl() + "/identity/callback");
        return data;
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final IdentityProviderDTO dto) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected Pair<DBQuery<?>, String> getUniqueNameQuery(final IdentityProviderDTO dto) {
        return null;
    }

    @Override
    protected boolean isEntityInternalNameRequired() {
        return true;
    }

    @Override
    protected void onAfterSave(final IdentityProvider entity, final IdentityProvider currentCopy, final Object dataFromOnBeforeSave) {
        // Import the temp image
        TempImage image = entity.getUploadedImage();
        // Imports the temporary image set by newEntity or toEntity; a save without a new image
        // changes no stored images.
        if (image != null) {
            this.identityProviderImageService.importTempImage(entity, image);
        }
    }

    @Override
    protected void onBeforeRemove(final IdentityProvider entity) {
        // Removes the stored file of each provider image by its id; a null image collection is
        // treated as empty.
        CollectionHelper.orEmpty(entity.getImages()).stream().map(i -> i.getId()).forEach(storedFileHandler::remove);
    }

    @Override
    protected Object onBeforeSave(final IdentityProvider provider, final IdentityProvider currentCopy) {
        if (provider instanceof OidcIdentityProvider) {
            OidcIdentityProvider oidc = (OidcIdentityProvider) provider;
            IdentityProviderType type = oidc.getType();
            // When the type defines a discovery URL, the entity's own value is cleared, so only
            // types without one keep a stored URL. resolveValidator has already required the DTO
            // value to equal the type's URL in that case.
            if (type.getDiscoveryUrl() != null) {
                oidc.setDiscoveryUrl(null);
            }
        }
        if (provider.isTransient()) {
            // New providers go last: the current maximum order plus one, or 1 when there are no
            // providers yet. For example, a maximum of 4 gives order 5.
            provider.setOrder(ObjectHelper.defaultValue(from().singleResult($.order.max()), 0) + 1);
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network(), true);
    }

    @Override
    protected Validator resolveValidator(final IdentityProviderDTO dto) {
        Validator validator = new Validator();
        Property typeProperty = validator.property(IdentityProviderDTO.TYPE, AccessKeys.IdentityProviders.TYPE);
        IdentityProviderType type;
        // A new provider must state its type. For a saved one, the type is read from the stored
        // entity and may not change: a different non-null DTO type is flagged invalid, while a
        // null DTO type is accepted.
        if (dto.isTransient()) {
            typeProperty.required();
            type = dto.getType();
        } else {
            IdentityProvider provider = find(dto.getId());
            type = provider.getType();
            if (dto.getType() != null && dto.getType() != type) {
                typeProperty.invalid();
            }
        }

        // The OIDC DTO passes this check as well, so it needs a client id and secret, plus the
        // discovery URL rule below.
        if (dto instanceof OAuthIdentityProviderDTO) {
            validator.property(OAuthIdentityProviderDTO.CLIENT_ID, AccessKeys.IdentityProviders.CLIENT_ID).required();
            validator.property(OAuthIdentityProviderDTO.CLIENT_SECRET, AccessKeys.IdentityProviders.CLIENT_SECRET).required();
            if (dto instanceof OidcIdentityProviderDTO) {
                Property discoveryUrl = validator.property(OidcIdentityProviderDTO.DISCOVERY_URL, AccessKeys.IdentityProviders.DISCOVERY_URL);
                // Without a type, or without a discovery URL on the type, one must be given and be a
                // valid URL. Otherwise the DTO value must equal the type's URL exactly.
                if (type == null || type.getDiscoveryUrl() == null) {
                    discoveryUrl.required().url();
                } else if (!type.getDiscoveryUrl().equals(((OidcIdentityProviderDTO) dto).getDiscoveryUrl())) {
                    discoveryUrl.invalid();
                }
            }
        }
        validator.property(IdentityProviderDTO.BACKGROUND_COLOR, AccessKeys.IdentityProviders.BACKGROUND_COLOR).required().color();
        validator.property(IdentityProviderDTO.BORDER_COLOR, AccessKeys.IdentityProviders.BORDER_COLOR).required().color();
        validator.property(IdentityProviderDTO.TEXT_COLOR, AccessKeys.IdentityProviders.TEXT_COLOR).required().color();
        validator.property(IdentityProviderDTO.IMAGE, AccessKeys.IdentityProviders.IMAGE).entity(Image.class, new BaseEntityValidation<Image>() {
            @Override
            protected boolean isValid(final Object object, final Object property, final Image image) {
                // A temporary image is accepted only if it was uploaded for identity providers. A
                // stored image is accepted only if it belongs to this provider, by category id, so
                // a new DTO with no id cannot reference any stored image. Any other image type is
                // rejected.
                if (image instanceof TempImage) {
                    TempImage temp = (TempImage) image;
                    if (temp.getTarget() == TempImageTarget.IDENTITY_PROVIDER) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (image instanceof IdentityProviderImage) {
                    IdentityProviderImage idpImage = (IdentityProviderImage) image;
                    return idpImage.getCategory().getId().equals(dto.getId());
                } else {
                    return false;
                }
            }
        });
        return validator;
    }

    @Override
    protected BidiMap<Class<? extends IdentityProvider>, Class<? extends IdentityProviderDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }
}
