/*
 * Code migration: initialize supplies the JdbcTemplate, then run returns a count.
 */
package org.alnovel.db;

import org.springframework.jdbc.core.JdbcTemplate;

public interface Migration {

  void initialize(JdbcTemplate jdbcTemplate);

  default String getAffectedMessage() {
    return null;
  }

  int run() throws Exception;

}
