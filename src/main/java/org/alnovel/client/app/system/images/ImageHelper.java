/*
 * Static helpers that build content URLs and GWT Image widgets for theme images, captcha images,
 * configuration images and stored images addressed by key. Typed image overloads funnel into one
 * private builder: if the theme image type is embedded in CSS, it returns a placeholder image
 * carrying a class name; otherwise it returns an image that loads from the theme image URL. Stored
 * image URLs carry optional width and height limits, which come either from explicit values or
 * from the per-size maxima in the application's initialization data. Configuration images take a
 * separate path that uses a modification stamp and the owning configuration instead of a key.
 */
package org.alnovel.client.app.system.images;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Image;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.model.EntityVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.contentmanagement.themes.StyleIcon;
import org.alnovel.model.contentmanagement.themes.ThemeImageEnum;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.contentmanagement.themes.ToolbarIcon;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.dashboard.DashboardStatusLinkType;
import org.alnovel.model.utils.DimensionsDTO;

public class ImageHelper {

    /**
     * Returns the URL of an image
     */
    public static String externalUrl(Long themeId, final ThemeImageType type, final String name) {
        // Enum constants are sent by name() here, so the query holds plain strings.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type.name());
        params.put("name", name);
        return ContentHelper.contentUrl("themes/" + themeId + "/image", params);
    }

    /**
     * Returns the URL of an image
     */
    public static String externalUrl(final ThemeImageType type, final String name) {
        return externalUrl(Alnovel.getThemeId(), type, name);
    }

    public static String getCaptchaUrl(final Long id, final Long groupId) {
        // E.g. id 5 and groupId 9 give "/content/captcha/5/9"; with a null groupId the path is
        // "/content/captcha/5".
        String path = "/content/captcha/" + id;
        if (groupId != null) {
            path += "/" + groupId;
        }
        return Alnovel.pathFromRoot(path);
    }

    public static DimensionsDTO getMaxSize(final ImageSize imageSize) {
        // TINY, SMALL and MEDIUM map to their thumbnail limits, and LARGE uses the general maximum
        // image dimensions; any other value yields null.
        switch (imageSize) {
            case TINY:
                return Alnovel.getInitializationData().getMaxTinyThumbDimensions();
            case SMALL:
                return Alnovel.getInitializationData().getMaxSmallThumbDimensions();
            case MEDIUM:
                return Alnovel.getInitializationData().getMaxMediumThumbDimensions();
            case LARGE:
                return Alnovel.getInitializationData().getMaxImageDimensions();
            default:
                return null;
        }
    }

    public static Image image(final DashboardAction dashboardAction) {
        return image(ThemeImageType.DASHBOARD_ACTION, dashboardAction);
    }

    public static Image image(final DashboardStatusLinkType dashboardStatusLink) {
        return image(ThemeImageType.DASHBOARD_STATUS, dashboardStatusLink);
    }

    public static Image image(final Icon icon) {
        return image(ThemeImageType.ICON, icon);
    }

    public static Image image(final ImageVO image, final ImageSize size) {
        return new Image(resolveImageUrl(image, size));
    }

    public static Image image(final ImageVO image, final Integer maxWidth, final Integer maxHeight) {
        return new Image(resolveImageUrl(image, maxWidth, maxHeight));
    }

    public static Image image(final StyleIcon styleIcon) {
        return image(ThemeImageType.STYLE_ICON, styleIcon);
    }

    public static Image image(final ThemeImageEnum image) {
        // Dispatches on the runtime type; the (Object) casts let the compiler accept the
        // instanceof test and cast for ToolbarIcon, and an unmatched value yields null.
        if (image instanceof Icon) {
            return image((Icon) image);
        }
        if (image instanceof StyleIcon) {
            return image((StyleIcon) image);
        }
        if ((Object) image instanceof ToolbarIcon) {
            return image((ToolbarIcon) (Object) image);
        }
        return null;
    }

    public static Image image(final ToolbarIcon toolbarIcon) {
        return image(ThemeImageType.TOOLBAR_ICON, toolbarIcon);
    }

    public static String resolveConfigurationImageUrl(final ConfigurationImageVO image) {
        final Long configurationId = EntityVO.getId(image.getConfiguration());
        final ConfigurationImageType type = image.getType();
        String lastModified = image.getLastModifiedInMillis();
        // Without a modification stamp the resource cache key is used, so the "mod" parameter is
        // always present in the URL.
        if (lastModified == null) {
            lastModified = Alnovel.getResourceCacheKey();
        }
        final Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("mod", lastModified);

        String path;
        // E.g. configuration id 3 gives the path "images/currentConfiguration/" plus the type's
        // string form, with configurationId=3 added; with no id the "configurationDefault" path is
        // used and no id is sent.
        if (configurationId != null) {
            // Current configuration resource
            parameters.put("configurationId", configurationId);
            path = "currentConfiguration/" + type;
        } else {
            // Default configuration resource
            path = "configurationDefault/" + type;
        }
        return ContentHelper.contentUrl("images/" + path, parameters);
    }

    /**
     * Resolves the URL for a image
     */
    public static String resolveImageUrl(final ImageVO image, final ImageSize size) {
        DimensionsDTO dimensions = getMaxSize(size);
        // The int casts let the values box to Integer, so the (ImageVO, Integer, Integer) overload
        // is chosen.
        return resolveImageUrl(image, (int) dimensions.getWidth(), (int) dimensions.getHeight());
    }

    /**
     * Resolves the URL for a image
     */
    public static String resolveImageUrl(final ImageVO image, final Integer maxWidth, final Integer maxHeight) {
        // Configuration images ignore the requested dimensions and resolve through their own URL
        // scheme.
        if (image instanceof ConfigurationImageVO) {
            return resolveConfigurationImageUrl((ConfigurationImageVO) image);
        }
        final String key = image.getKey();
        return resolveImageUrl(key, maxWidth, maxHeight);
    }

    /**
     * Resolves the URL for a image given by its key
     */
    public static String resolveImageUrl(final String key, final ImageSize size) {
        final DimensionsDTO dimensions = getMaxSize(size);
        return resolveImageUrl(key, dimensions.getWidth(), dimensions.getHeight());
    }

    /**
     * Resolves the URL for a image given by its key
     */
    public static String resolveImageUrl(final String key, final Integer width, final Integer height) {
        Map<String, Object> params = new HashMap<String, Object>();
        // A null limit is left out of the query rather than sent as an empty value.
        if (width != null) {
            params.put("width", width);
        }
        if (height != null) {
            params.put("height", height);
        }
        return ContentHelper.contentUrl("images/" + key, params);
    }

    /**
     * Tries to rotate the image
     */
    public static native void rotate(Element image);

    private static Image image(final ThemeImageType type, final Enum<?> item) {
        // E.g. type ICON and item SAVE give the class "ICON-SAVE"; the image source is only a
        // placeholder GIF from the module base URL, and styles can target the class.
        if (type.embedInCss()) {
            final String className = type.name() + "-" + item.name();
            return new Image(GWT.getModuleBaseURL() + "clear.cache.gif") {
                {
                    // Ensures that this image keeps the class also when setStylePrimaryName is used
                    super.setStyleName(className);
                }

                @Override
                public void setStyleName(String style) {
                    // A null style is ignored, and the type class is appended whenever it is
                    // absent, so replacing the style names cannot drop it.
                    if (style == null) {
                        return;
                    }
                    if (!style.contains(className)) {
                        style += " " + className;
                    }
                    super.setStyleName(style);
                }

                @Override
                public void setStylePrimaryName(String style) {
                    // Setting a new primary name replaces the previous one, so the type class is
                    // added back unless it is itself the new primary name.
                    super.setStylePrimaryName(style);
                    if (!className.equals(style)) {
                        addStyleName(className);
                    }
                }
            };
        } else {
            // Unlike externalUrl, this path puts the enum objects themselves into the parameters
            // rather than their name() strings.
            String url = "themes/" + Alnovel.getThemeId() + "/image";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("type", type);
            params.put("name", item);
            return new Image(ContentHelper.contentUrl(url, params));
        }
    }

}
