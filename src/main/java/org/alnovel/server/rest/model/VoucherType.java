/*
 * A named entity whose equality is that of InternalNamedEntity, narrowed to other VoucherType
 * instances.
 */
package org.alnovel.server.rest.model;

import java.util.Objects;

/**
 * A voucher type
 */
public class VoucherType extends InternalNamedEntity implements RestModel {

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VoucherType)) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Wraps the inherited hash in Objects.hash, so the result is 31 plus super.hashCode();
        // equal objects still get equal hashes.
        return Objects.hash(super.hashCode());
    }
}
