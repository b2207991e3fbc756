/*
 * Guards theme operations by mapping each one onto a check about the configuration that owns the
 * theme, made through ConfigurationServiceSecurity. Incoming configuration VOs are first turned
 * into Configuration entities by conversionHandler. After the check, the local service receives
 * the original VO. Builtin themes are excluded from manage access whatever the configuration
 * rights. Creation can also require view access to a source theme. getCSS, getTheme and getVO
 * delegate without any check.
 */
package org.alnovel.security.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.ThemeServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FileParsingException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.themes.ApplyThemesDTO;
import org.alnovel.model.contentmanagement.themes.ThemeDTO;
import org.alnovel.model.contentmanagement.themes.ThemeData;
import org.alnovel.model.contentmanagement.themes.ThemeDataParams;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.model.contentmanagement.themes.ThemeVO;
import org.alnovel.model.contentmanagement.themes.ThemesListData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.system.ConfigurationServiceSecurity;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.contentmanagement.ThemeService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security aspect for {@link ThemeService}
 */
@Security
public class ThemeServiceSecurity extends
        CRUDServiceSecurity<ThemeDTO, Theme, ThemeData, ThemeDataParams>
        implements ThemeService {

    /**
     * Local theme service that receives each call once its check has passed; also used to tell
     * builtin themes apart.
     */
    @Autowired
    private ThemeServiceLocal themeService;
    /**
     * Configuration-level security, which makes all of this class's view and manage decisions for
     * themes.
     */
    @Autowired
    private ConfigurationServiceSecurity configurationServiceSecurity;

    public ThemeServiceSecurity() {
        super(Theme.class);
    }

    @Override
    public void applyThemes(final ApplyThemesDTO params)
            throws FrameworkException {
        // The check runs on the configuration named in the params. Only after it passes are the
        // themes applied.
        final Configuration configuration = conversionHandler.convert(
                Configuration.class, params.getConfiguration());
        configurationServiceSecurity.checkManageContent(configuration);
        themeService.applyThemes(params);
    }

    @Override
    public boolean doHasManageAccess(final Theme theme) {
        // Testing builtin first makes builtin themes read-only even for users who can manage the
        // configuration's content.
        if (themeService.isBuiltin(theme)) {
            return false;
        }
        return configurationServiceSecurity.hasManageContent(theme
                .getConfiguration());
    }

    @Override
    public boolean doHasViewAccess(final Theme theme) {
        // Viewing a theme follows whether its configuration is visible for content management. The
        // builtin flag plays no part here.
        return configurationServiceSecurity.isVisibleForManageContent(theme
                .getConfiguration());
    }

    @Override
    public SerializableInputStream export(final Long id) {
        // The theme is loaded and view-checked before the export call, so the export is never
        // produced when the check fails.
        final Theme theme = find(id);
        checkViewAccess(theme);
        return themeService.export(id);
    }

    @Override
    public String getCSS(final Long id) {
        // No access control here
        return themeService.getCSS(id);
    }

    @Override
    public ThemesListData getListData(final ConfigurationVO configurationVO)
            throws FrameworkException {
        final Configuration configuration = conversionHandler.convert(
                Configuration.class, configurationVO);
        // Listing needs only view access to the configuration.
        configurationServiceSecurity.checkViewAccess(configuration);
        final ThemesListData data = themeService.getListData(configurationVO);
        // The editable flag is derived separately from manage-content rights. A user with view but
        // not manage rights therefore gets the list with editable false.
        data.setEditable(configurationServiceSecurity
                .hasManageContent(configuration));
        return data;
    }

    @Override
    public ThemeVO getTheme(final ThemeType type) throws FrameworkException {
        // No access control here
        return themeService.getTheme(type);
    }

    @Override
    public ThemeVO getVO(final Long id) throws EntityNotFoundException {
        // No access control here
        return themeService.getVO(id);
    }

    @Override
    public Long importNew(final ConfigurationVO configurationVO,
            final String importedFromFile, final SerializableInputStream in)
            throws FileParsingException {
        final Configuration configuration = conversionHandler.convert(
                Configuration.class, configurationVO);
        // Importing creates a theme inside the configuration, so manage-content rights on it are
        // required before the file is parsed by the local service.
        configurationServiceSecurity.checkManageContent(configuration);
        return themeService.importNew(configurationVO, importedFromFile, in);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData,
            final Theme entity) {
        // The entity is always accessible
        return true;
    }

    @Override
    public List<ThemeVO> list(final ConfigurationVO configurationVO)
            throws FrameworkException {
        final Configuration configuration = conversionHandler.convert(
                Configuration.class, configurationVO);
        // Same view check as getListData, without computing an editable flag.
        configurationServiceSecurity.checkViewAccess(configuration);
        return themeService.list(configurationVO);
    }

    @Override
    protected void checkCreateNew(final ThemeDataParams params) {
        final Configuration configuration = conversionHandler.convert(
                Configuration.class, params.getConfiguration());
        // The new theme's configuration must allow content management.
        configurationServiceSecurity.checkManageContent(configuration);
        final Long basedOnId = params.getBasedOnId();
        // When the new theme is based on an existing one, the source must also be viewable. For
        // example, copying a theme from another configuration needs view access to that
        // configuration as well.
        if (basedOnId != null) {
            checkViewAccess(find(basedOnId));
        }
    }

    @Override
    protected ThemeServiceLocal getImplementation() {
        return themeService;
    }

}
