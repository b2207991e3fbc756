package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.contentmanagement.themes.ThemeDTO;
import org.alnovel.model.contentmanagement.themes.ThemeData;
import org.alnovel.model.contentmanagement.themes.ThemeDataParams;
import org.alnovel.model.contentmanagement.themes.ThemeDefinition;
import org.alnovel.services.contentmanagement.ThemeService;

/**
 * Local interface of the theme service
 */
public interface ThemeServiceLocal extends ThemeService, CRUDServiceLocal<Theme, ThemeDTO, ThemeData, ThemeDataParams> {

    /**
     * Returns the value the given theme sets for a definition, such as a color
     */
    String getDefinition(Theme theme, ThemeDefinition definition);

    /**
     * Imports the themes shipped with the application, returning them
     */
    List<Theme> importBuiltin();

    /**
     * Returns whether the theme is one shipped with the application
     */
    boolean isBuiltin(Theme theme);
}
