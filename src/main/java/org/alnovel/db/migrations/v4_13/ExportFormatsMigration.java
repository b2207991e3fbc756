/*
 * Inserts one export_formats row for each BuiltInExportFormat value. For each built-in language
 * whose GENERAL translation properties resource is found, it also adds a data_translations row
 * holding that format's translated name. The properties are loaded once into a map keyed by
 * language. Each format insert then returns its generated id, which the translation inserts use as
 * entity_id. The returned count is the number of formats inserted.
 */
package org.alnovel.db.migrations.v4_13;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.alnovel.db.BaseMigration;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.exportformats.BuiltInExportFormat;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.server.utils.PropertiesHelper;
import org.alnovel.utils.StringHelper;

public class ExportFormatsMigration extends BaseMigration {

    @Override
    public int run() {

        // 1) For each language, load the general translation to memory, for later to insert the default translations
        Map<BuiltinLanguage, Properties> propertiesPerLanguage = new HashMap<>();
        for (BuiltinLanguage lang : BuiltinLanguage.values()) {
            Locale locale = LocaleHelper.mapLocale(lang);

            String file = "/translations/translation-GENERAL";

            // English uses the base resource name; other languages append an underscore and the
            // locale's string form, so a locale printing as de gives
            // /translations/translation-GENERAL_de.properties.
            if (lang != BuiltinLanguage.EN) {
                file += "_" + locale;
            }
            file += ".properties";

            InputStream stream = getClass().getResourceAsStream(file);
            // A missing resource leaves the language out of the map, so step 2 skips translations
            // for it without error.
            if (stream != null) {
                propertiesPerLanguage.put(lang, PropertiesHelper.from(stream));
            }
        }

        // 2) Insert the built-in export formats, and their translations
        int affected = 0;
        for (BuiltInExportFormat format : BuiltInExportFormat.values()) {
            // The generated key is read back inside the callback so the translation rows below can
            // reference the new format's id.
            Long id = jdbcTemplate.execute((Connection con) -> con.prepareStatement("insert into export_formats (version, enabled, internal_name, name, content_type, file_extension, is_binary, encoding) values (0, true, ?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS),
                    (PreparedStatement ps) -> {
                        ps.setString(1, format.getInternalName());
                        ps.setString(2, format.getDisplayName());
                        ps.setString(3, format.getContentType());
                        ps.setString(4, format.getFileExtension());
                        ps.setBoolean(5, format.isBinary());
                        // Binary formats store a null encoding, while text formats are fixed to
                        // UTF-8.
                        if (format.isBinary()) {
                            ps.setNull(6, java.sql.Types.VARCHAR);
                        } else {
                            ps.setString(6, "UTF-8");
                        }
                        ps.execute();
                        try (ResultSet keys = ps.getGeneratedKeys()) {
                            // Expects the driver to return a generated-key row whose first column
                            // is the new id.
                            keys.next();
                            return keys.getLong(1);
                        }
                    });

            // Insert translations
            for (BuiltinLanguage lang : BuiltinLanguage.values()) {
                Properties properties = propertiesPerLanguage.get(lang);
                if (properties != null) {
                    // Keys have the form INITIAL_DATA.exportFormat.<enum constant name>; an absent
                    // or blank value produces no translation row.
                    String translation = properties.getProperty("INITIAL_DATA.exportFormat." + format.name());
                    if (StringHelper.isNotBlank(translation)) {
                        // Insert the translation
                        jdbcTemplate.update("insert into data_translations (version, language_id, type, property_name, entity_id, value)  select 0, id, ?, ?, ?, ? from languages where template = ?",
                                DataTranslationType.EXPORT_FORMAT.name(), PrincipalTypeDTO.NAME.getName(), id, translation, lang.name());
                    }
                }
            }
            // Counts formats only, not the translation rows added for them.
            affected++;
        }

        return affected;

    }

}
