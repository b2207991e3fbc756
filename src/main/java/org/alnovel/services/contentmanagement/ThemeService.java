/*
 * Extends the generic CRUD service for themes, bound to ThemeDTO, ThemeData and ThemeDataParams.
 * Themes are listed per ConfigurationVO through getListData and list. By Long id, a theme is
 * fetched as a ThemeVO, as CSS text or as an export stream, and by ThemeType it is fetched through
 * getTheme. importNew and applyThemes are the only added methods marked READ_WRITE.
 */
package org.alnovel.services.contentmanagement;

import java.util.List;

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
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.CRUDService;

/**
 * Service interface for themes
 */
public interface ThemeService extends CRUDService<ThemeDTO, ThemeData, ThemeDataParams> {

    /**
     * Returns nothing and takes all its input from one ApplyThemesDTO.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void applyThemes(ApplyThemesDTO params) throws FrameworkException;

    /**
     * export and importNew both deal in SerializableInputStream, so an exported stream has the
     * type that importNew accepts. export declares no checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream export(Long id);

    /**
     * Returns the theme's CSS as a String for a Long id and declares no checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    String getCSS(Long id);

    @Transaction(TransactionLevel.READ_ONLY)
    ThemesListData getListData(ConfigurationVO configuration) throws FrameworkException;

    /**
     * Selects the theme by ThemeType instead of by id.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ThemeVO getTheme(ThemeType type) throws FrameworkException;

    /**
     * Declares EntityNotFoundException rather than FrameworkException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ThemeVO getVO(Long id) throws EntityNotFoundException;

    /**
     * Returns a Long and declares FileParsingException. The importedFromFile String is passed
     * apart from the stream itself.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long importNew(ConfigurationVO configuration, String importedFromFile, SerializableInputStream in) throws FileParsingException;

    @Transaction(TransactionLevel.READ_ONLY)
    List<ThemeVO> list(ConfigurationVO configuration) throws FrameworkException;
}
