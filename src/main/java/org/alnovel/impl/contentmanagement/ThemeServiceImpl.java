/*
 * Keeps each theme's definitions in the entity as the text of a properties file: definitions()
 * parses that text and toText() writes it back, while toDTO and toEntity convert between the text
 * and the enum-keyed map of the DTO. export and read are mirror images over one flat UTF-8
 * properties file, and getCSS turns the parsed definitions into CSS rules followed by the advanced
 * styles. A theme with no configuration counts as built-in, and lists show the built-in themes
 * together with those of a configuration's ancestors. The theme in use is picked from the
 * configuration's slots by type and by whether the session is logged in.
 */
package org.alnovel.impl.contentmanagement;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.alnovel.entities.contentmanagement.QTheme;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FileParsingException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.themes.ApplyThemesDTO;
import org.alnovel.model.contentmanagement.themes.ThemeDTO;
import org.alnovel.model.contentmanagement.themes.ThemeData;
import org.alnovel.model.contentmanagement.themes.ThemeDataParams;
import org.alnovel.model.contentmanagement.themes.ThemeDefinition;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.model.contentmanagement.themes.ThemeVO;
import org.alnovel.model.contentmanagement.themes.ThemesListData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.server.utils.ResourceHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Service;

/**
 * Service for themes. A theme is a set of {@link ThemeDefinition}s, such as colors, plus advanced styles, from which its CSS is
 * generated. Themes are exported and imported as properties files, with the keys name, type, advancedStyles and one per
 * definition. The built-in themes are the files themes/NAME.properties listed in themes/builtin.txt.
 */
@Service
public class ThemeServiceImpl extends CRUDServiceImpl<Theme, QTheme, ThemeDTO, ThemeData, ThemeDataParams> implements ThemeServiceLocal {

    /**
     * Keys of the exported file that are not definitions; export writes them and read reads them,
     * so both sides and the built-in files must agree on them.
     */
    private static final String NAME = "name";
    private static final String TYPE = "type";
    private static final String ADVANCED_STYLES = "advancedStyles";
    // The entity holds the definitions as the text of a properties file, the DTO as a map: toDTO and toEntity convert them
    private static final Object[] EXCLUDED_PROPERTIES = { "definitions" };

    /**
     * The CSS rule that each definition sets, with the value in place of {0}
     */
    private static final Map<ThemeDefinition, String> RULES = new EnumMap<>(ThemeDefinition.class);
    static {
        // EnumMap iterates in the declaration order of ThemeDefinition, not in the order of these
        // puts, so that order fixes the order of the rules in getCSS. The {0} is swapped in with a
        // literal String.replace, so the other braces of each rule are left untouched.
        RULES.put(ThemeDefinition.TEXT, "body { color: {0}; }");
        RULES.put(ThemeDefinition.LINK, "a, a:visited { color: {0}; }");
        RULES.put(ThemeDefinition.BODY_BACKGROUND, "body { background-color: {0}; }");
        RULES.put(ThemeDefinition.BOX_BACKGROUND, ".box { background-color: {0}; }");
        RULES.put(ThemeDefinition.BOX_BORDER, ".box { border-color: {0}; }");
        RULES.put(ThemeDefinition.FIELD_BACKGROUND, "input, select, textarea { background-color: {0}; }");
        RULES.put(ThemeDefinition.FIELD_BORDER, "input, select, textarea { border-color: {0}; }");
        RULES.put(ThemeDefinition.BUTTON_BACKGROUND, "button, .button { background-color: {0}; }");
        RULES.put(ThemeDefinition.BUTTON_FOCUS_BACKGROUND, "button:hover, button:focus, .button:hover, .button:focus { background-color: {0}; }");
    }

    public ThemeServiceImpl() {
        super(Theme.class, QTheme.theme, ThemeDTO.class);
    }

    @Override
    public void applyThemes(final ApplyThemesDTO params) throws FrameworkException {
        // The configuration is looked up from its VO, and each of its four theme slots is
        // overwritten with the converted theme from the parameters; nothing of the previous
        // assignments is kept.
        final Configuration configuration = conversionHandler.convert(Configuration.class, params.getConfiguration());
        configuration.setUsersTheme(conversionHandler.convert(Theme.class, params.getUsersTheme()));
        configuration.setGuestsTheme(conversionHandler.convert(Theme.class, params.getGuestsTheme()));
        configuration.setMobileTheme(conversionHandler.convert(Theme.class, params.getMobileTheme()));
        configuration.setPayTheme(conversionHandler.convert(Theme.class, params.getPayTheme()));
    }

    @Override
    public SerializableInputStream export(final Long id) {
        final Theme theme = find(id);
        // The definitions and the extra keys share one Properties, so the file is flat: every
        // definition key plus name, with type and advancedStyles only when they are set.
        final Properties properties = definitions(theme);
        properties.setProperty(NAME, theme.getName());
        if (theme.getType() != null) {
            properties.setProperty(TYPE, theme.getType().name());
        }
        if (theme.getAdvancedStyles() != null) {
            properties.setProperty(ADVANCED_STYLES, theme.getAdvancedStyles());
        }
        final StringWriter out = new StringWriter();
        try {
            // Storing to a Writer keeps non-ASCII characters as they are, and the bytes below are
            // UTF-8, the charset read uses, so an exported theme imports back unchanged. The theme
            // name becomes the comment at the top of the file.
            properties.store(out, theme.getName());
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
        return new SerializableInputStream(out.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getCSS(final Long id) {
        final Theme theme = find(id);
        final Properties definitions = definitions(theme);
        final StringBuilder css = new StringBuilder();
        // Each definition with a non-blank value yields one rule line with the value trimmed; for
        // example, TEXT set to " #333 " gives "body { color: #333; }". Definitions with a blank
        // value add nothing.
        for (final Map.Entry<ThemeDefinition, String> rule : RULES.entrySet()) {
            final String value = definitions.getProperty(rule.getKey().name());
            if (StringHelper.isNotBlank(value)) {
                css.append(rule.getValue().replace("{0}", value.trim())).append('\n');
            }
        }
        // The advanced styles come after all the generated rules, so at equal specificity they
        // take precedence in the cascade.
        if (StringHelper.isNotBlank(theme.getAdvancedStyles())) {
            css.append(theme.getAdvancedStyles()).append('\n');
        }
        return css.toString();
    }

    @Override
    public String getDefinition(final Theme theme, final ThemeDefinition definition) {
        // Gives null for a null theme, and also for a definition the theme does not set.
        return theme == null ? null : definitions(theme).getProperty(definition.name());
    }

    @Override
    public ThemesListData getListData(final ConfigurationVO configurationVO) throws FrameworkException {
        final ThemesListData data = new ThemesListData();
        // The VO is turned into the stored configuration and back again, so the data carries the
        // VO built from the entity rather than the one passed in.
        final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        data.setConfiguration(conversionHandler.convert(ConfigurationVO.class, configuration));
        data.setThemes(list(configurationVO));
        return data;
    }

    @Override
    public ThemeVO getTheme(final ThemeType type) throws FrameworkException {
        final Theme theme;
        // MOBILE and PAY read their own slots; any other type gets the users theme for a logged-in
        // session and the guests theme otherwise. The chosen slot may be empty and is converted as
        // it is.
        switch (type) {
            case MOBILE:
                theme = getConfiguration().getMobileTheme();
                break;
            case PAY:
                theme = getConfiguration().getPayTheme();
                break;
            default:
                theme = isLoggedIn() ? getConfiguration().getUsersTheme() : getConfiguration().getGuestsTheme();
                break;
        }
        return conversionHandler.convert(ThemeVO.class, theme);
    }

    @Override
    public ThemeVO getVO(final Long id) throws EntityNotFoundException {
        return conversionHandler.convert(ThemeVO.class, find(id));
    }

    @Override
    public List<Theme> importBuiltin() {
        final List<Theme> themes = new ArrayList<>();
        final String index;
        try {
            // The index names one theme per line, with no folder or extension. Lines are trimmed,
            // so CRLF line endings work, and blank lines are skipped.
            index = ResourceHelper.readContent("/themes/builtin.txt");
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
        for (final String line : index.split("\n")) {
            final String fileName = line.trim();
            if (fileName.isEmpty()) {
                continue;
            }
            // A missing file gives a null stream, which read turns into a FileParsingException.
            // Any bad file aborts the whole import with an IllegalStateException naming that file.
            // These themes get no configuration, which is what makes isBuiltin true for them.
            try (InputStream in = ThemeServiceImpl.class.getResourceAsStream("/themes/" + fileName + ".properties")) {
                final Theme theme = read(in);
                theme.setFileName(fileName);
                entityManagerHandler.persist(theme);
                themes.add(theme);
            } catch (final IOException | FileParsingException e) {
                throw new IllegalStateException("Invalid built-in theme: " + fileName, e);
            }
        }
        return themes;
    }

    @Override
    public Long importNew(final ConfigurationVO configurationVO, final String importedFromFile, final SerializableInputStream in) throws FileParsingException {
        // The theme belongs to the given configuration, so isBuiltin is false for it, and its
        // description records the name of the file it came from.
        final Theme theme = read(in);
        theme.setConfiguration(conversionHandler.convert(Configuration.class, configurationVO));
        theme.setDescription(importedFromFile);
        entityManagerHandler.persist(theme);
        return theme.getId();
    }

    @Override
    public boolean isBuiltin(final Theme theme) {
        // A theme is built-in exactly when it has no configuration, as importBuiltin leaves it;
        // importNew always sets one.
        return theme.getConfiguration() == null;
    }

    @Override
    public List<ThemeVO> list(final ConfigurationVO configurationVO) throws FrameworkException {
        final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        final List<Configuration> configurations = configurationHandler.getAncestors(configuration);
        // Returns the built-in themes plus those of every configuration that getAncestors returns,
        // all sorted by name, so a configuration also sees the themes of its ancestors.
        return from().where($.configuration().isNull().or($.configuration().in(configurations))).orderBy($.name.asc()).list(ThemeVO.class, $);
    }

    @Override
    public Theme newEntity(final ThemeDataParams params) {
        final Theme theme = new Theme();
        theme.setConfiguration(conversionHandler.convert(Configuration.class, params.getConfiguration()));
        // The type defaults to WEB. A base theme, when one is given, overrides that type and
        // supplies its definitions and advanced styles, but not its name or configuration.
        theme.setType(params.getType() == null ? ThemeType.WEB : params.getType());
        if (params.getBasedOnId() != null) {
            final Theme basedOn = find(params.getBasedOnId());
            theme.setType(basedOn.getType());
            theme.setDefinitions(basedOn.getDefinitions());
            theme.setAdvancedStyles(basedOn.getAdvancedStyles());
        }
        return theme;
    }

    @Override
    public ThemeDTO toDTO(final Theme theme) {
        final ThemeDTO dto = super.toDTO(theme);
        // Only keys named after a ThemeDefinition reach the map, and any other key in the text is
        // dropped. A definition the theme does not set is absent from the map rather than mapped
        // to null.
        final Properties definitions = definitions(theme);
        final Map<ThemeDefinition, String> map = new EnumMap<>(ThemeDefinition.class);
        for (final ThemeDefinition definition : ThemeDefinition.values()) {
            final String value = definitions.getProperty(definition.name());
            if (value != null) {
                map.put(definition, value);
            }
        }
        dto.setDefinitions(map);
        dto.setConfiguration(conversionHandler.convert(ConfigurationVO.class, theme.getConfiguration()));
        return dto;
    }

    @Override
    public Theme toEntity(final ThemeDTO dto) {
        // The map replaces the stored definitions entirely: blank values are dropped and the rest
        // are trimmed, so a definition cleared in the form disappears from the text. A null map
        // gives empty definitions.
        final Theme theme = super.toEntity(dto);
        final Properties definitions = new Properties();
        if (dto.getDefinitions() != null) {
            dto.getDefinitions().forEach((definition, value) -> {
                if (StringHelper.isNotBlank(value)) {
                    definitions.setProperty(definition.name(), value.trim());
                }
            });
        }
        theme.setDefinitions(toText(definitions));
        return theme;
    }

    @Override
    protected Object[] getExcludedPropertiesToDTO(final Theme entity) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final ThemeDTO dto) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected ThemeData getData(final Theme theme) {
        final ThemeData data = new ThemeData();
        data.setDto(toDTO(theme));
        // The flag lets clients tell built-in themes, which have no configuration, apart from a
        // configuration's own themes.
        data.setBuiltin(isBuiltin(theme));
        return data;
    }

    @Override
    protected Object onBeforeSave(final Theme entity, final Theme currentCopy) {
        // The date is stamped before the superclass hook runs, so every save, whether new or an
        // update, records its time.
        entity.setLastModified(new Date());
        return super.onBeforeSave(entity, currentCopy);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.configuration().network(), true);
    }

    @Override
    protected Validator resolveValidator(final ThemeDTO dto) {
        // The name is required by addNameValidations
        return new Validator();
    }

    /**
     * A theme without definitions text yields an empty Properties, so every lookup on it returns
     * null. A StringReader does no real I/O, but its checked exception still has to be wrapped.
     */
    private Properties definitions(final Theme theme) {
        final Properties properties = new Properties();
        if (theme.getDefinitions() != null) {
            try {
                properties.load(new StringReader(theme.getDefinitions()));
            } catch (final IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return properties;
    }

    private Theme read(final InputStream in) throws FileParsingException {
        final Properties properties = new Properties();
        try {
            // IllegalArgumentException comes from a malformed unicode escape in the file, and
            // NullPointerException from a null stream, such as that of a missing built-in file;
            // both are turned into a FileParsingException.
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (final IOException | IllegalArgumentException | NullPointerException e) {
            throw new FileParsingException(e);
        }
        final String name = properties.getProperty(NAME);
        if (StringHelper.isBlank(name)) {
            throw new FileParsingException("The theme has no name");
        }
        final Theme theme = new Theme();
        theme.setName(name);
        try {
            // A missing type means WEB. valueOf is case-sensitive, so a type written in a
            // different case from the constant, or an unknown type, is rejected.
            theme.setType(ThemeType.valueOf(properties.getProperty(TYPE, ThemeType.WEB.name())));
        } catch (final IllegalArgumentException e) {
            throw new FileParsingException("Invalid theme type", e);
        }
        theme.setAdvancedStyles(properties.getProperty(ADVANCED_STYLES));
        // Only keys named after a ThemeDefinition are kept: name, type, advancedStyles and any
        // unknown key stay out of the definitions text.
        final Properties definitions = new Properties();
        for (final ThemeDefinition definition : ThemeDefinition.values()) {
            final String value = properties.getProperty(definition.name());
            if (value != null) {
                definitions.setProperty(definition.name(), value);
            }
        }
        theme.setDefinitions(toText(definitions));
        theme.setLastModified(new Date());
        return theme;
    }

    private String toText(final Properties properties) {
        final StringWriter out = new StringWriter();
        try {
            // With a null comment, store writes only its timestamp comment line and then the
            // entries; definitions() reads this format back.
            properties.store(out, null);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toString();
    }
}
