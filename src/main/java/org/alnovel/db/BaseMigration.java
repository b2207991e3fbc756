package org.alnovel.db;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Base for the migrations run by database upgrade scripts, keeping the {@link JdbcTemplate} they run on
 */
public abstract class BaseMigration implements Migration {

    protected JdbcTemplate jdbcTemplate;

    @Override
    public void initialize(final JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

}
