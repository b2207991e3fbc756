package org.alnovel.model;

/**
 * Thrown when an entity is not found, by its id or by another key, such as a number or an internal name
 */
public class EntityNotFoundException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private String entityType;
    private String id;
    private String key;

    public EntityNotFoundException() {
    }

    public EntityNotFoundException(final Class<?> entityType) {
        this(entityType, null);
    }

    /**
     * A numeric key is taken as the entity id, any other as a key
     */
    public EntityNotFoundException(final Class<?> entityType, final Object key) {
        this(entityType == null ? null : simpleName(entityType.getName()), key);
    }

    /**
     * A numeric key is taken as the entity id, any other as a key
     */
    public EntityNotFoundException(final String entityType, final Object key) {
        this.entityType = entityType;
        if (key instanceof Number) {
            this.id = key.toString();
        } else if (key != null) {
            this.key = key.toString();
        }
    }

    public String getEntityType() {
        return entityType;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setEntityType(final String entityType) {
        this.entityType = entityType;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setId(final Long id) {
        this.id = id == null ? null : id.toString();
    }

    public void setKey(final String key) {
        this.key = key;
    }

    @Override
    public String getMessage() {
        final StringBuilder sb = new StringBuilder("Entity not found");
        if (entityType != null) {
            sb.append(": ").append(entityType);
        }
        if (id != null) {
            sb.append(" with id ").append(id);
        } else if (key != null) {
            sb.append(" with key ").append(key);
        }
        return sb.toString();
    }

    private static String simpleName(final String className) {
        final int pos = Math.max(className.lastIndexOf('.'), className.lastIndexOf('$'));
        return className.substring(pos + 1);
    }
}
