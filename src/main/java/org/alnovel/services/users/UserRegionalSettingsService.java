/*
 * Declares reading and saving regional settings as a RegionalSettingsDTO, and listing the allowed
 * locales as LocaleVO in a read-only transaction. Neither get nor getAllowedLocales takes a user
 * argument.
 */
package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.RegionalSettingsDTO;
import org.alnovel.model.utils.LocaleVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for user regional settings
 */
public interface UserRegionalSettingsService extends Service {

    @Transaction(TransactionLevel.READ_ONLY)
    RegionalSettingsDTO get() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    List<LocaleVO> getAllowedLocales();

    @Transaction(TransactionLevel.READ_WRITE)
    void save(RegionalSettingsDTO settings) throws FrameworkException;
}
