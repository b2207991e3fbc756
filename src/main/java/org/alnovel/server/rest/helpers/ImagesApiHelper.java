/*
 * Converts image data between the service model and the REST model, and builds the URLs that
 * clients use to fetch image content. Single-image conversions go through newImage, which takes
 * the stored-file fields from FilesApiHelper and then adds the size and a URL from imageURI; list
 * conversions pass each image through toImage. The enum mappings translate between service natures
 * or targets and REST kinds, and return null where no counterpart exists. Key lookups use
 * InternalImageService, and ServiceFacade supplies a fallback cache key for configuration image
 * URLs.
 */
package org.alnovel.server.rest.helpers;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.model.EntityVO;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.images.FullSystemImageCategoryListData;
import org.alnovel.model.system.images.FullSystemImagesListData;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.model.users.users.UserProfileImagesData;
import org.alnovel.server.rest.model.Image;
import org.alnovel.server.rest.model.ImageConfigurationForUserProfile;
import org.alnovel.server.rest.model.ImageKind;
import org.alnovel.server.rest.model.ImageView;
import org.alnovel.server.rest.model.ImagesListData;
import org.alnovel.server.rest.model.SystemImageCategoryListData;
import org.alnovel.server.rest.model.SystemImagesListData;
import org.alnovel.server.rest.model.TempImageTargetEnum;
import org.alnovel.services.access.ServiceFacade;
import org.alnovel.services.system.InternalImageService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ImagesApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private FilesApiHelper filesApiHelper;
    @Autowired
    private InternalImageService internalImageService;
    @Autowired
    private ServiceFacade serviceFacade;

    /**
     * Accepts either an encoded id or a raw key and returns the image key. If decoding, loading or
     * reading the key fails in any way, the input string is returned unchanged.
     */
    public String getKey(final String idOrKey) {
        try {
            final Long id = apiHelper.fromId(idOrKey);
            // Throwing here sends a null id into the same catch fallback as a failed load, so the
            // caller gets the input back instead of null.
            if (id == null) {
                throw new NullPointerException();
            }
            return internalImageService.load(id).getKey();
        } catch (final Exception e) {
            // Not a resolvable id: treat the value as the key itself
            return idOrKey;
        }
    }

    /**
     * Configuration images are addressed by configuration and type, with a "mod" query value that
     * changes the URI when that value changes. Every other image is addressed by its key.
     */
    public URI imageURI(final ImageVO vo) {
        if (vo instanceof ConfigurationImageVO) {
            final ConfigurationImageVO config = (ConfigurationImageVO) vo;
            final Long configurationId = EntityVO.getId(config.getConfiguration());
            String lastModified = config.getLastModifiedInMillis();
            // With no recorded modification time, the facade's resource cache key fills the "mod"
            // parameter.
            if (lastModified == null) {
                lastModified = serviceFacade.getResourceCacheKey();
            }
            final Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("mod", lastModified);
            List<String> paths;

            paths = new ArrayList<String>();
            paths.add("images");
            // A configuration with id 5 gives the path images/currentConfiguration/TYPE plus
            // configurationId=5 in the query. Without an id, the path is
            // images/configurationDefault/TYPE and no configurationId is sent.
            if (configurationId != null) {
                parameters.put("configurationId", configurationId);
                paths.add("currentConfiguration");
            } else {
                paths.add("configurationDefault");
            }
            paths.add(config.getType().name());

            return URI.create(apiHelper.urlFromContent(paths) + '?' + StringHelper.urlEncode(parameters));
        } else if (vo == null || vo.getKey() == null) {
            return null;
        } else {
            return apiHelper.uriFromApi("images", "content", vo.getKey());
        }
    }

    public Image toImage(final ImageVO vo) {
        if (vo == null) {
            return null;
        }
        return newImage(Image.class, vo);
    }

    public ImageConfigurationForUserProfile toImageConfigurationForUserProfile(final UserProfileImagesData data) {
        if (data == null) {
            return null;
        }
        final ImageConfigurationForUserProfile result = new ImageConfigurationForUserProfile();
        result.setManage(data.isCanManage());
        result.setMaxImages(data.getMaxImages());
        return result;
    }

    /**
     * USER maps to PROFILE and AD maps to MARKETPLACE; the other listed natures map to kinds of
     * the same name. CONFIGURATION, THEME, IMPORTED and any unlisted nature have no REST kind and
     * yield null.
     */
    public ImageKind toImageKind(final ImageNature nature) {
        if (nature != null) {
            switch (nature) {
                case SYSTEM_CUSTOM:
                    return ImageKind.SYSTEM_CUSTOM;
                case USER_CUSTOM:
                    return ImageKind.USER_CUSTOM;
                case USER:
                    return ImageKind.PROFILE;
                case AD:
                    return ImageKind.MARKETPLACE;
                case AD_CATEGORY:
                    return ImageKind.MARKETPLACE_CATEGORY;
                case TEMP:
                    return ImageKind.TEMP;
                case VOUCHER_TYPE:
                    return ImageKind.VOUCHER_TYPE;
                case CUSTOM_FIELD_VALUE:
                    return ImageKind.CUSTOM_FIELD_VALUE;
                case CONTACT_INFO:
                    return ImageKind.CONTACT_INFO;
                case CONFIGURATION:
                    break;
                case THEME:
                    break;
                case IMPORTED:
                    break;
                case OIDC_CLIENT:
                    return ImageKind.OIDC_CLIENT;
                case IDENTITY_PROVIDER:
                    return ImageKind.IDENTITY_PROVIDER;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Inverse of toImageKind for the eleven kinds it produces. Any other kind, or null, yields
     * null.
     */
    public ImageNature toImageNature(final ImageKind kind) {
        if (kind != null) {
            switch (kind) {
                case CONTACT_INFO:
                    return ImageNature.CONTACT_INFO;
                case CUSTOM_FIELD_VALUE:
                    return ImageNature.CUSTOM_FIELD_VALUE;
                case IDENTITY_PROVIDER:
                    return ImageNature.IDENTITY_PROVIDER;
                case MARKETPLACE:
                    return ImageNature.AD;
                case MARKETPLACE_CATEGORY:
                    return ImageNature.AD_CATEGORY;
                case OIDC_CLIENT:
                    return ImageNature.OIDC_CLIENT;
                case PROFILE:
                    return ImageNature.USER;
                case SYSTEM_CUSTOM:
                    return ImageNature.SYSTEM_CUSTOM;
                case TEMP:
                    return ImageNature.TEMP;
                case USER_CUSTOM:
                    return ImageNature.USER_CUSTOM;
                case VOUCHER_TYPE:
                    return ImageNature.VOUCHER_TYPE;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * The argument must not be null, because it is dereferenced without a check. A null image list
     * is treated as empty, and the order of the images is kept.
     */
    public ImagesListData toImagesListData(final org.alnovel.model.system.images.ImagesListData data) {
        final ImagesListData result = new ImagesListData();
        result.setCanEdit(data.isCanManage());
        // Copied from canEdit, so both flags follow the service's canManage value.
        result.setCanManage(result.getCanEdit());
        result.setMaxImages(data.getMaxImages());
        CollectionHelper.orEmpty(data.getImages()).stream()
                .map(this::toImage)
                .forEach(result.getImages()::add);
        result.setCanCreate(data.isCanCreate());
        // Images are reported as available unless maxImages is exactly 0. For example, 0 gives
        // false, while 3 or null gives true.
        result.setAvailability(apiHelper.toAvailability(
                data.getMaxImages() == null || data.getMaxImages() != 0,
                false));
        return result;
    }

    /**
     * Extends the plain Image with the kind resolved from the vo. The kind is null for natures
     * that toImageKind does not map.
     */
    public ImageView toImageView(final ImageVO vo) {
        if (vo == null) {
            return null;
        }
        final ImageView result = newImage(ImageView.class, vo);
        final ImageNature nature = ModelHelper.resolveImageNature(vo);
        result.setKind(toImageKind(nature));
        result.setConvertedToJpeg(vo.isConvertedToJpeg());
        return result;
    }

    /**
     * Each category is converted by toSystemImageCategoryListData, in the same order. A null
     * category list gives an empty result.
     */
    public SystemImagesListData toSystemImagesListData(final FullSystemImagesListData data) {
        final SystemImagesListData result = new SystemImagesListData();
        CollectionHelper.orEmpty(data.getCategories()).stream()
                .map(this::toSystemImageCategoryListData)
                .forEach(result.getCategories()::add);
        return result;
    }

    /**
     * Each listed target maps to the service constant of the same name. Null or any unlisted value
     * yields null.
     */
    public TempImageTarget toTempImageTarget(final TempImageTargetEnum target) {
        if (target != null) {
            switch (target) {
                case ADVERTISEMENT:
                    return TempImageTarget.ADVERTISEMENT;
                case CONTACT_INFO:
                    return TempImageTarget.CONTACT_INFO;
                case CUSTOM_VALUE:
                    return TempImageTarget.CUSTOM_VALUE;
                case USER_PROFILE:
                    return TempImageTarget.USER_PROFILE;
                case USER_REGISTRATION:
                    return TempImageTarget.USER_REGISTRATION;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Generic so that toImage and toImageView share one path: the stored-file fields come from
     * FilesApiHelper, then width, height and URL are added here.
     */
    private <I extends Image> I newImage(final Class<I> type, final ImageVO vo) {
        final I image = filesApiHelper.newStoredFile(type, vo);
        image.setWidth(vo.getWidth());
        image.setHeight(vo.getHeight());
        // imageURI returns null for images without a key, and that value passes through trimToNull
        // before it is set.
        image.setUrl(StringHelper.trimToNull(imageURI(vo)));
        return image;
    }

    /**
     * Both canCreate and canEdit follow the category's editable flag. The category's images are
     * converted through toImage, and a null list is treated as empty.
     */
    private SystemImageCategoryListData toSystemImageCategoryListData(final FullSystemImageCategoryListData input) {
        final SystemImageCategoryListData result = new SystemImageCategoryListData();
        result.setCanCreate(input.isEditable());
        result.setCanEdit(input.isEditable());
        result.setCategory(apiHelper.toReference(input.getCategory()));
        CollectionHelper.orEmpty(input.getImages()).stream()
                .map(this::toImage)
                .forEach(result.getImages()::add);
        return result;
    }
}
