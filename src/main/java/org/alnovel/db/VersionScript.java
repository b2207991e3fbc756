package org.alnovel.db;

/**
 * The script that upgrades the database to a version, or an alias to the script of another version, written as
 * <code>appVersion_dbVersion</code>, which runs only when that script has not run yet
 */
public class VersionScript {

    private final String version;
    private final String script;
    private final String alias;

    public VersionScript(final String version, final String script, final String alias) {
        this.version = version;
        this.script = script;
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public String getScript() {
        return script;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAlias() {
        return alias != null;
    }

    @Override
    public String toString() {
        return isAlias() ? version + " (alias to " + alias + ")" : version;
    }

}
