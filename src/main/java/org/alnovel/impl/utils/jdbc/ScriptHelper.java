/*
 * Runs a text script against a database through a JdbcTemplate. split cuts the text into
 * statements at a delimiter that the script can change, and it drops blank lines and -- comment
 * lines. run then sends each statement, by its prefix, to one of four paths: a Migration class,
 * the registration of a background task, a row-counting query, or an update. A failure does not
 * stop the loop; the first exception is kept and rethrown as a DatabaseUpgradeException after
 * every statement has been tried, and runSilently turns that exception into a boolean.
 */
package org.alnovel.impl.utils.jdbc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableObject;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.db.DatabaseUpgradeException;
import org.alnovel.db.Migration;
import org.alnovel.impl.system.FileScriptBackgroundTask;
import org.alnovel.impl.system.InlineScriptBackgroundTask;
import org.alnovel.utils.ObjectHelper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCountCallbackHandler;

/**
 * Helper class for running plain sql statements
 * 
 */
public class ScriptHelper {

    private static final Logger LOG = LogManager.getLogger(ScriptHelper.class);

    /**
     * Matches a whole trimmed line such as DELIMITER $$, in any letter case, and captures the new
     * delimiter; that line is never emitted as a statement.
     */
    private static final Pattern DELIMITER_PATTERN = Pattern.compile("^DELIMITER (\\S+)$", Pattern.CASE_INSENSITIVE);

    /**
     * A statement starting with this prefix names a Migration class to instantiate; the match is
     * case-sensitive and needs the trailing space.
     */
    private static final String CLASS_PREFIX = "class ";

    /**
     * Inline task form, background 'source': the text between the quotes becomes the task context.
     */
    private static final String INLINE_SCRIPT_TASK_PREFIX = "background '";

    /**
     * File task form, background /path; it is taken only when the statement also ends in .groovy.
     */
    private static final String FILE_SCRIPT_TASK_PREFIX = "background /";

    /**
     * Executes a script (multiple sql statements separated by semicolon), already removing comments and empty lines.<br>
     * Empty lines will be ignored, and comments should start with --
     * 
     * @throws DatabaseUpgradeException
     */
    public static void run(final JdbcTemplate jdbcTemplate, final String str, final boolean silencous) throws DatabaseUpgradeException {
        // Holds only the first exception; setError ignores later ones, so the rethrown cause is
        // the earliest failure in script order.
        final MutableObject<Exception> error = new MutableObject<Exception>();
        final Consumer<Exception> setError = ex -> {
            if (error.getValue() == null) {
                error.setValue(ex);
            }
        };

        // Every statement is attempted even after a failure, so one bad statement does not skip
        // the rest of the script.
        final List<String> statements = split(str);
        for (String statement : statements) {
            if (statement.startsWith(CLASS_PREFIX)) {
                // The text after the prefix, trimmed; the class must be a Migration with an
                // accessible no-arg constructor, or the instantiation or the cast fails into the
                // catch below.
                String className = StringUtils.trimToEmpty(StringUtils.removeStart(statement, CLASS_PREFIX));
                try {
                    Class<?> migrationClass = Class.forName(className);
                    Migration migration = Migration.class.cast(migrationClass.newInstance());
                    migration.initialize(jdbcTemplate);
                    int affected = migration.run();
                    // Success is logged only when silencous is true; errors are logged either way.
                    if (silencous) {
                        LOG.info(ObjectHelper.defaultValue(migration.getAffectedMessage(), "{} rows affected while executing migration class: {}"),
                                affected, migration.getClass().getName());
                    }
                } catch (Exception e) {
                    setError.accept(e);
                    LOG.error("Error on migration class: " + className, e);
                }
            } else if (statement.startsWith(INLINE_SCRIPT_TASK_PREFIX) && statement.endsWith("'")) {
                // Handle inline scripted background tasks
                try {
                    // Strips the prefix and the closing quote: background 'println 1' yields
                    // println 1 as the context.
                    insertScriptedBackgroundTask(jdbcTemplate, silencous, statement.substring(INLINE_SCRIPT_TASK_PREFIX.length(), statement.length() - 1), true);
                } catch (Exception e) {
                    setError.accept(e);
                    LOG.error("Error on scripted background task: " + statement, e);
                }
            } else if (statement.startsWith(FILE_SCRIPT_TASK_PREFIX) && statement.endsWith(".groovy")) {
                // Handle file based scripted background task
                try {
                    // Cuts one character less than the prefix so the leading slash stays:
                    // background /a/b.groovy yields /a/b.groovy.
                    insertScriptedBackgroundTask(jdbcTemplate, silencous, statement.substring(FILE_SCRIPT_TASK_PREFIX.length() - 1), false);
                } catch (Exception e) {
                    setError.accept(e);
                    LOG.error("Error on scripted background task: " + statement, e);
                }
            } else if (StringUtils.startsWithIgnoreCase(statement, "select")) {
                // In case of select statements, create a handler just to get the row count
                try {
                    // A select runs through query with a row-counting handler, so its rows are
                    // counted and not kept.
                    RowCountCallbackHandler ch = new RowCountCallbackHandler();
                    jdbcTemplate.query(statement, ch);
                    if (silencous) {
                        LOG.info("{} rows affected while executing statement: {}", ch.getRowCount(), statement);
                    }
                } catch (Exception e) {
                    setError.accept(e);
                    LOG.error("Error on statement: " + statement, e);
                }
            } else {
                try {
                    // Any statement not matched above goes through update, and its returned count
                    // is logged when enabled.
                    int affected = jdbcTemplate.update(statement);
                    if (silencous) {
                        LOG.info("{} rows affected while executing statement: {}", affected, statement);
                    }
                } catch (Exception e) {
                    setError.accept(e);
                    LOG.error("Error on statement: " + statement, e);
                }
            }
        }
        // Thrown only after the loop has finished, wrapping the first recorded exception.
        if (error.getValue() != null) {
            throw new DatabaseUpgradeException(error.getValue());
        }
    }

    /**
     * Executes a script (multiple sql statements separated by semicolon), but doesn't throw any exceptions.
     * 
     * @return if any error happened
     */
    public static boolean runSilently(final JdbcTemplate jdbcTemplate, final String str, final boolean silencous) {
        // Returns true when any statement failed; run has already logged each error.
        try {
            run(jdbcTemplate, str, silencous);
            return false;
        } catch (DatabaseUpgradeException e) {
            return true;
        }
    }

    /**
     * Split a script on each occurrence of {@code ;}, considering {@code DELIMITER <delimiter>} and ignoring comments
     */
    public static List<String> split(String str) {
        final List<String> ret = new ArrayList<String>();
        final BufferedReader reader = new BufferedReader(new StringReader(str));
        // Starts as ; and is replaced by each DELIMITER line; a change lasts for the rest of the
        // script.
        String delimiter = ";";
        try {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Because of trimming, a delimiter counts only at the very end of a line; a
                // comment is recognised only as a whole line starting with --, so a trailing
                // comment stays in the statement.
                line = line.trim();
                if (line.length() == 0 || line.startsWith("--")) {
                    continue;
                }
                final Matcher delimiterMatcher = DELIMITER_PATTERN.matcher(line);
                if (delimiterMatcher.find()) {
                    delimiter = delimiterMatcher.group(1);
                } else if (line.endsWith(delimiter)) {
                    // Removes the delimiter and closes the statement: with delimiter $$, the lines
                    // begin and end$$ produce "begin\nend".
                    line = line.substring(0, line.length() - delimiter.length());
                    sb.append(line);
                    ret.add(sb.toString());
                    sb.setLength(0);
                } else {
                    // A line without the delimiter is added to the pending statement, followed by
                    // a newline.
                    sb.append(line).append('\n');
                }
            }
            // A last statement with no trailing delimiter is still returned; an empty or
            // comment-only script yields an empty list.
            if (sb.length() > 0) {
                ret.add(sb.toString());
            }
            return ret;
        } catch (IOException e) {
            // Should not happen
            throw new AssertionError("IOException reading from an in-memory string?!?");
        }
    }

    /**
     * Insert a scripted background task by its inline source or script file
     */
    private static void insertScriptedBackgroundTask(final JdbcTemplate template, final boolean silencous, final String context, final boolean inline) {
        // The task class name and the context together identify the row that is replaced.
        String taskClassName = inline ? InlineScriptBackgroundTask.class.getName() : FileScriptBackgroundTask.class.getName();

        // First remove any old execution date tracking
        String statement = null;
        // Deleting first means that running the same script entry again still leaves a single row
        // for that class and context.
        statement = "delete from background_task_executions where class_name = ? and context = ?";
        int affected = template.update(statement, taskClassName, context);
        if (silencous) {
            LOG.info("{} rows affected while executing statement generated for background task: {}", affected, statement);
        }

        // Insert a new row without an execution date, which indicates the task must be run
        statement = "insert into background_task_executions (class_name, context) values (?, ?)";
        affected = template.update(statement, taskClassName, context);
        if (silencous) {
            LOG.info("{} rows affected while executing statement generated for background task: {}", affected, statement);
        }
    }

}
