/*
 * Mutable holder of a record type id, a count and a maximum id, compared and hashed on all three
 * fields, with nulls allowed for the two Long fields.
 */
package org.alnovel.impl.search;

public class RecordCountResult {
    private Long   typeId;
    private long   count;
    private Long   maxId;

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // RecordCountResult.
        if (getClass() != obj.getClass()) {
            return false;
        }
        RecordCountResult other = (RecordCountResult) obj;
        if (count != other.count) {
            return false;
        }
        if (maxId == null) {
            if (other.maxId != null) {
                return false;
            }
        } else if (!maxId.equals(other.maxId)) {
            return false;
        }
        if (typeId == null) {
            if (other.typeId != null) {
                return false;
            }
        } else if (!typeId.equals(other.typeId)) {
            return false;
        }
        return true;
    }

    public long getCount() {
        return count;
    }

    public Long getMaxId() {
        return maxId;
    }

    public Long getTypeId() {
        return typeId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit count into 32 bits as Long.hashCode does. Example: with all fields zero
        // or null, ((31 + 0) * 31 + 0) * 31 + 0 gives 29791.
        result = prime * result + (int) (count ^ (count >>> 32));
        result = prime * result + ((maxId == null) ? 0 : maxId.hashCode());
        result = prime * result + ((typeId == null) ? 0 : typeId.hashCode());
        return result;
    }

    /**
     * Setters change fields used by equals and hashCode, so changing an instance held in a
     * hash-based collection makes it unfindable.
     */
    public void setCount(final long count) {
        this.count = count;
    }

    public void setMaxId(final Long maxId) {
        this.maxId = maxId;
    }

    public void setTypeId(final Long typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[typeId=").append(typeId).append(", count=").append(count).append(", maxId=").append(maxId).append("]");
        return builder.toString();
    }
}
