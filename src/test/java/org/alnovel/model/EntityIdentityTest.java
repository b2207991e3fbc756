package org.alnovel.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.junit.jupiter.api.Test;

/**
 * The identity of entities and of the model objects that stand for them: what the services' create-or-edit branches and the
 * sets of entities rest on
 */
public class EntityIdentityTest {

    public static class AVO extends EntityVO {
        private static final long serialVersionUID = 1L;
    }

    public static class BVO extends EntityVO {
        private static final long serialVersionUID = 1L;
    }

    public static class DetailedAVO extends AVO {
        private static final long serialVersionUID = 1L;
    }

    public static class AEntity extends SimpleEntity {
        private static final long serialVersionUID = 1L;
    }

    private static <M extends EntityModel> M model(final M model, final Long id) {
        model.setId(id);
        return model;
    }

    private static AEntity entity(final Long id) {
        final AEntity entity = new AEntity();
        entity.setId(id);
        return entity;
    }

    @Test
    public void modelsAreEqualByClassAndId() {
        assertEquals(model(new AVO(), 1L), model(new AVO(), 1L));
        assertEquals(model(new AVO(), 1L).hashCode(), model(new AVO(), 1L).hashCode());
        assertNotEquals(model(new AVO(), 1L), model(new BVO(), 1L));
        // A detailed object is the entity that its plain one stands for, as an option list compares them
        assertEquals(model(new DetailedAVO(), 1L), model(new AVO(), 1L));
        assertEquals(model(new AVO(), 1L), model(new DetailedAVO(), 1L));
        assertNotEquals(model(new AVO(), 1L), model(new AVO(), 2L));

        // New objects are only equal to themselves, so several of them fit in a set
        final AVO first = new AVO();
        final Set<EntityModel> set = new HashSet<>(Arrays.asList(first, new AVO(), model(new AVO(), 3L), model(new AVO(), 3L)));
        assertEquals(3, set.size());
        assertTrue(set.contains(first));
        assertTrue(first.isTransient());
        assertFalse(first.isPersistent());
        first.setId(4L);
        assertTrue(first.isPersistent());
        assertFalse(first.isTransient());
    }

    @Test
    public void entitiesAreEqualByClassAndId() {
        assertEquals(entity(1L), entity(1L));
        assertNotEquals(entity(1L), entity(2L));
        assertNotEquals(entity(null), entity(null));
        assertNotEquals(entity(1L), model(new AVO(), 1L));
        assertTrue(entity(null).isTransient());
        assertTrue(entity(5L).isPersistent());

        assertEquals(Arrays.asList(1L, null), SimpleEntity.getIds(Arrays.asList(entity(1L), entity(null))));
        assertEquals(new HashSet<>(Arrays.asList(1L)), SimpleEntity.getUniqueIds(Arrays.asList(entity(1L), entity(null), entity(1L))));
    }
}
