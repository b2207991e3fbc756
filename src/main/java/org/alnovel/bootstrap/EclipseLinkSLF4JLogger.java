/*
 * Forwards EclipseLink session log entries to Log4j loggers named "eclipselink." plus the entry's
 * namespace. One logger per namespace is cached in a static map, and the lookup is synchronized to
 * guard that map. Each entry's numeric level picks the Log4j method, and the entry's exception is
 * passed along.
 */
package org.alnovel.bootstrap;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.persistence.logging.AbstractSessionLog;
import org.eclipse.persistence.logging.SessionLog;
import org.eclipse.persistence.logging.SessionLogEntry;

public class EclipseLinkSLF4JLogger extends AbstractSessionLog implements SessionLog {
    private static Map<String, Logger> LOGGERS = new HashMap<>();

    private static synchronized Logger getLogger(final String namespace) {
        // The first entry for a namespace creates its logger; later entries reuse it from the map.
        Logger logger = LOGGERS.get(namespace);
        if (logger == null) {
            logger = LogManager.getLogger("eclipselink." + namespace);
            LOGGERS.put(namespace, logger);
        }
        return logger;
    }

    @Override
    public void log(final SessionLogEntry log) {
        final Logger logger = getLogger(log.getNameSpace());
        // Levels 5, 6 and 7 go to info, warn and error; every other level, higher or lower, is
        // logged at debug.
        switch (log.getLevel()) {
            case 5:
                logger.info(log.getMessage(), log.getException());
                break;
            case 6:
                logger.warn(log.getMessage(), log.getException());
                break;
            case 7:
                logger.error(log.getMessage(), log.getException());
                break;
            default:
                logger.debug(log.getMessage(), log.getException());
        }

    }
}
