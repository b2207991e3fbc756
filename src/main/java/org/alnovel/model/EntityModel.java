package org.alnovel.model;

/**
 * A model object that stands for an entity, identified by its id
 */
public abstract class EntityModel extends Bean implements IEntity {

    private static final long serialVersionUID = 8393393418722005236L;

    public static final BasicProperty<Long, EntityModel> ID = new BasicProperty<>(EntityModel.class, "id", Long.class, EntityModel::getId,
            EntityModel::setId);

    private Long id;

    /**
     * Objects of the same class, or of a class and its subclass (such as a value object and its detailed one), with the same id are
     * equal. One without id equals only itself.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !isSubclass(obj.getClass(), getClass()) && !isSubclass(getClass(), obj.getClass())) {
            return false;
        }
        return id != null && id.equals(((EntityModel) obj).id);
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public int hashCode() {
        return id == null ? super.hashCode() : id.hashCode();
    }

    /**
     * Returns whether this object stands for an entity that was already saved, and so has an id
     */
    public boolean isPersistent() {
        return id != null;
    }

    /**
     * Returns whether this object stands for an entity that is not saved yet, and so has no id
     */
    public boolean isTransient() {
        return id == null;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    private static boolean isSubclass(final Class<?> type, final Class<?> superclass) {
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            if (current == superclass) {
                return true;
            }
        }
        return false;
    }
}
