/*
 * Converts every column of type timestamp without time zone to timestamptz, using the PostgreSQL
 * catalogs. It saves the definitions of indexes on those columns and drops them. If there is
 * anything to alter, it also drops two views over brokerings. It then alters the tables, replays
 * the saved index definitions, and recreates the views with their delete rules. run returns the
 * number of tables altered, which fills the first placeholder of the affected message.
 */
package org.alnovel.db.migrations.v4_12;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.alnovel.db.BaseMigration;
import org.springframework.jdbc.core.ColumnMapRowMapper;

public class UseTimestampWithTZMigration extends BaseMigration {

  @Override
  public String getAffectedMessage() {
    return "{} tables affected while executing migration class: {}";
  }

  @Override
  public int run() throws Exception {

    // Indexes on the affected columns are dropped before the type change and recreated afterwards
    var affectedIndexes = getAffectedIndexes();
    // Indexes are read before any ALTER, because their lookup matches on data_type, which no
    // longer matches once the columns are converted.
    affectedIndexes.stream()
      .map(m -> m.get("index_name"))
      .forEach(idx -> jdbcTemplate.execute("DROP INDEX \"" + idx + "\""));

    var ddls = generateDDL();
    if (!ddls.isEmpty()) {
      // Dropped only when some column will change, so the type change is not blocked by these
      // views; they are recreated below.
      jdbcTemplate.execute("DROP VIEW users_brokers, user_main_broker");
    }

    ddls.stream().forEach(jdbcTemplate::execute);
    // Replays each saved index_def after the types change, recreating the indexes exactly as they
    // were defined.
    affectedIndexes.stream().map(m -> (String) m.get("index_def")).forEach(jdbcTemplate::execute);

    if (!ddls.isEmpty()) {
      jdbcTemplate.execute("create view users_brokers as\n" +
          "        select user_id, broker_id\n" +
          "        from brokerings\n" +
          "        where end_date is null");
      jdbcTemplate.execute("create rule users_brokers_del as on delete to users_brokers\n" +
          "    do instead nothing");
      jdbcTemplate.execute("create view user_main_broker as\n" +
          "        select user_id, broker_id\n" +
          "        from brokerings b\n" +
          "        where end_date is null\n" +
          "             and main_broker = true");
      jdbcTemplate.execute("create rule user_main_broker_del as on delete to user_main_broker\n" +
          "        do instead nothing");
    }

    // Counts tables, not columns. For example, columns a.x, a.y and b.z produce two statements and
    // return 2.
    return ddls.size();

  }

  /** One ALTER TABLE statement per table, changing all its timestamp columns to timestamptz */
  private List<String> generateDDL() {
    String getAllDateColumns = "SELECT table_name, column_name FROM information_schema.columns WHERE data_type = 'timestamp without time zone' ORDER BY 1, 2";
    return jdbcTemplate.query(getAllDateColumns, new ColumnMapRowMapper()).stream().collect
        (Collectors.toMap(
        m -> "ALTER TABLE " + m.get("table_name"),
        m -> " ALTER COLUMN " + m.get("column_name") + " TYPE timestamptz",
        (a1, a2) -> a1 + "," + a2
    )).entrySet().stream()
        .map(e -> e.getKey() + e.getValue())
        .collect(Collectors.toList());
  }

  /**
   * Returns one row per index on an ordinary table touching any affected column. Grouping by name
   * and definition collapses indexes that cover several such columns into a single row.
   */
  private List<Map<String, Object>> getAffectedIndexes() {
    String getIndexesQuery = "select\n" +
        "    i.relname as index_name,\n" +
        "    ixs.indexdef as index_def\n" +
        "from\n" +
        "    pg_class t,\n" +
        "    pg_class i,\n" +
        "    pg_index ix,\n" +
        "    pg_attribute a,\n" +
        "    information_schema.columns c,\n" +
        "    pg_indexes ixs\n" +
        "where\n" +
        "    t.oid = ix.indrelid\n" +
        "    and i.oid = ix.indexrelid\n" +
        "    and a.attrelid = t.oid\n" +
        "    and a.attnum = ANY(ix.indkey)\n" +
        "    and t.relkind = 'r'\n" +
        "    and t.relname = c.table_name\n" +
        "    and a.attname = c.column_name\n" +
        "    and c.data_type = 'timestamp without time zone'\n" +
        "    and ixs.tablename = t.relname\n" +
        "    and ixs.indexname = i.relname\n" +
        "group by\n" +
        "    i.relname,\n" +
        "    ixs.indexdef\n" +
        "order by\n" +
        "    i.relname";

    return jdbcTemplate.query(getIndexesQuery, new ColumnMapRowMapper());
  }
}
