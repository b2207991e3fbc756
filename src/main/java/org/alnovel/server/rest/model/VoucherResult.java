package org.alnovel.server.rest.model;

import java.util.Objects;

/**
 * The base of the results of vouchers
 */
public class VoucherResult extends Entity implements RestModel {

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VoucherResult)) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode());
    }
}
