/*
 * Rewrites every transaction that joins to a transfer type. It fills from_id and to_id by looking
 * up the account for each side's user and account type, sets by_id, and replaces null
 * authorization fields with NA. Rows stream through processTransaction, which computes the new
 * values and queues them in batchArgs. applyBatch flushes that queue, and run flushes any
 * remainder after the query ends. batchArgs and affected are never reset, so a second run on the
 * same instance adds to the previous count.
 */
package org.alnovel.db.migrations.v4_13;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.alnovel.db.BaseMigration;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.springframework.jdbc.core.RowCallbackHandler;

/**
 * Sets the Transaction.fromAccount and Transaction.toAccount relationships
 */
public class TransactionAccountsMigration extends BaseMigration {
    private static final int BATCH_SIZE = 200;

    private static final String UPDATE = " update transactions set "
            + " from_id = ( "
            + "   select a.id "
            + "   from accounts a "
            + "   where ((? is null and a.user_id is null) or a.user_id = ?) "
            + "   and a.account_type_id = ?"
            + " ), "
            + " to_id = ( "
            + "   select a.id "
            + "   from accounts a "
            + "   where ((? is null and a.user_id is null) or a.user_id = ?) "
            + "   and a.account_type_id = ?"
            + "), "
            + "by_id = ?, "
            + "authorization_status = ?, "
            + "authorization_type = ? "
            + "where id = ?";
    /**
     * SQL types in the same order as the ten placeholders of UPDATE and the array built in
     * processTransaction; typed binding lets null user and by ids bind.
     */
    private static final int[] TYPES = new int[] {
            Types.BIGINT,
            Types.BIGINT,
            Types.BIGINT,
            Types.BIGINT,
            Types.BIGINT,
            Types.BIGINT,
            Types.BIGINT,
            Types.VARCHAR,
            Types.VARCHAR,
            Types.BIGINT
    };
    private List<Object[]> batchArgs = new ArrayList<>(BATCH_SIZE);
    /**
     * Counts queued rows, not rows the database reports as updated.
     */
    private int affected;

    @Override
    public int run() throws Exception {
        jdbcTemplate.query(" select t.id, t.subclass, t.from_user_id, tt.from_account_type_id, t.to_user_id, t.by_self, t.by_id, tt.to_account_type_id, t.authorization_status, t.authorization_type from transactions t inner join transfer_types tt on t.type_id = tt.id", (RowCallbackHandler) this::processTransaction);
        if (!batchArgs.isEmpty()) {
            applyBatch();
        }
        return affected;
    }

    private void applyBatch() {
        jdbcTemplate.batchUpdate(UPDATE, batchArgs, TYPES);
        batchArgs.clear();
    }

    private void processTransaction(ResultSet rs) throws SQLException {
        // The queue is flushed before adding a row only once it holds more than BATCH_SIZE
        // entries, so the 202nd row triggers a flush of 201.
        if (batchArgs.size() > BATCH_SIZE) {
            applyBatch();
        }
        long id = rs.getLong("id");
        String nature = rs.getString("subclass");
        // getLong returns 0 for SQL NULL, so wasNull is checked to keep a missing user as null
        // rather than id 0.
        Long fromUserId = rs.getLong("from_user_id");
        if (rs.wasNull()) {
            fromUserId = null;
        }
        Long toUserId = rs.getLong("to_user_id");
        if (rs.wasNull()) {
            toUserId = null;
        }
        // Type ids come from the inner-joined transfer type and are read as primitives, so a NULL
        // would become 0.
        long fromTypeId = rs.getLong("from_account_type_id");
        long toTypeId = rs.getLong("to_account_type_id");
        String authStatus = rs.getString("authorization_status");
        String authType = rs.getString("authorization_type");
        if (authStatus == null) {
            authStatus = TransactionAuthorizationStatus.NA.name();
        }
        if (authType == null) {
            authType = TransactionAuthorizationType.NA.name();
        }

        Long newFromUserId, newToUserId, newFromTypeId, newToTypeId;
        // subclass must be non-null, since switching on a null String throws NullPointerException.
        switch (nature) {
            // Other natures keep the from / to as they are
            default:
                newFromUserId = fromUserId;
                newToUserId = toUserId;
                newFromTypeId = fromTypeId;
                newToTypeId = toTypeId;
                break;
            case "CHARGEBACK":
                // Chargebacks invert the from / to account types
                newFromUserId = fromUserId;
                newToUserId = toUserId;
                // For example, a chargeback with from type 3 and to type 5 queues from type 5 and
                // to type 3 while the users stay as they are.
                newFromTypeId = toTypeId;
                newToTypeId = fromTypeId;
                break;
            case "TICKET":
            case "PAYMENT_REQUEST":
                // These invert the from / to users
                newFromUserId = toUserId;
                newToUserId = fromUserId;
                newFromTypeId = fromTypeId;
                newToTypeId = toTypeId;
                break;
        }

        // Set the by_id attribute, to correctly migrate the old by and by_self columns
        Boolean bySelf = rs.getBoolean("by_self");
        Long byId;
        // When by_self is true, the performer is the original from user, taken before any TICKET
        // or PAYMENT_REQUEST swap; getBoolean returns false for NULL, so a null by_self falls
        // through to by_id.
        if (Boolean.TRUE.equals(bySelf)) {
            byId = fromUserId;
        } else {
            byId = rs.getLong("by_id");
            if (rs.wasNull()) {
                byId = null;
            }
        }

        // Order must match the placeholders of UPDATE: user, user and type for the from side, the
        // same for the to side, then by_id, the two authorization values and the transaction id.
        batchArgs.add(new Object[] {
                newFromUserId,
                newFromUserId,
                newFromTypeId,
                newToUserId,
                newToUserId,
                newToTypeId,
                byId,
                authStatus,
                authType,
                id
        });
        affected++;
    }
}
