/*
 * Checks how beans find their properties by name across the class hierarchy, in which a subclass's
 * constant replaces the superclass one of the same name. It also covers the order of propertyMap,
 * generic get and set, nested property paths, change listeners and copyPropertiesTo. The fixtures
 * Parent and Child declare their properties as static BasicProperty constants built from getter
 * and setter references, and the tests look those constants up by name.
 */
package org.alnovel.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * How beans find, copy and watch their properties by name, which the generic conversions, logs and forms rely on, and how nested
 * properties read and write through the beans in between
 */
public class BeanPropertiesTest {

    /**
     * PARENT refers back to Parent, so chains of parents can exercise nested paths of any depth.
     */
    public static class Parent extends Bean {
        private static final long serialVersionUID = 1L;
        public static final BasicProperty<String, Parent> NAME = new BasicProperty<>(Parent.class, "name", String.class, Parent::getName,
                Parent::setName);
        public static final BasicProperty<Parent, Parent> PARENT = new BasicProperty<>(Parent.class, "parent", Parent.class,
                Parent::getParent, Parent::setParent);
        private String name;
        private Parent parent;

        public String getName() {
            return name;
        }

        public Parent getParent() {
            return parent;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public void setParent(final Parent parent) {
            this.parent = parent;
        }
    }

    /**
     * Redeclares NAME with Child as the owner, so lookups must prefer it over Parent.NAME. It also
     * adds AGE, which Parent lacks.
     */
    public static class Child extends Parent {
        private static final long serialVersionUID = 1L;
        public static final BasicProperty<String, Child> NAME = new BasicProperty<>(Child.class, "name", String.class, Child::getName,
                Child::setName);
        public static final BasicProperty<Integer, Child> AGE = new BasicProperty<>(Child.class, "age", Integer.class, Child::getAge,
                Child::setAge);
        private Integer age;

        public Integer getAge() {
            return age;
        }

        public void setAge(final Integer age) {
            this.age = age;
        }
    }

    @Test
    public void propertiesAreFoundThroughTheSuperclassesAndTheSubclassOnesWin() {
        final Child child = new Child();
        // parent comes from the superclass, while name resolves to the subclass constant.
        assertSame(Parent.PARENT, child.property("parent"));
        assertSame(Child.NAME, child.property("name"));
        assertNull(child.property("missing"));
        // A superclass instance doesn't see its subclasses' properties.
        assertNull(new Parent().property("age"));

        final Map<String, Property<?, ?>> map = child.propertyMap();
        // The asserted order is superclass names first, with name holding Child.NAME, followed by
        // age, which exists only in the subclass.
        assertEquals(Arrays.asList("name", "parent", "age"), Arrays.asList(map.keySet().toArray()));
        assertSame(Child.NAME, map.get("name"));

        // The property found by name is untyped, so the boxed 7 goes through the generic set.
        child.set(child.property("age"), 7);
        assertEquals(7, child.get(Child.AGE));
    }

    @Test
    public void nestedPropertiesGoThroughTheBeansInBetween() {
        // Reads bean.parent.parent.name. The name joins the steps with dots, and getPath returns
        // the three steps in order.
        final NestedProperty<String, Parent> grandParentName = NestedProperty.nested(Parent.PARENT, Parent.PARENT, Parent.NAME);
        assertEquals("parent.parent.name", grandParentName.getName());
        assertEquals(Arrays.asList(Parent.PARENT, Parent.PARENT, Parent.NAME), grandParentName.getPath());

        final Parent bean = new Parent();
        // A missing bean in between reads as null, but can't be written
        assertNull(grandParentName.get(bean));
        bean.setParent(new Parent());
        // One level exists but the second parent is still null, so the read stays null.
        assertNull(grandParentName.get(bean));
        assertThrows(IllegalStateException.class, () -> grandParentName.set(bean, "Ann"));

        bean.getParent().setParent(new Parent());
        grandParentName.set(bean, "Ann");
        assertEquals("Ann", bean.getParent().getParent().getName());
        // Bean.get accepts the nested property as well and reads through the same path.
        assertEquals("Ann", bean.get(grandParentName));
        // Nested properties aren't registered as properties of the bean
        assertNull(bean.property("parent.parent.name"));
    }

    @Test
    public void settingAPropertyNotifiesItsListenersWhenTheValueChanges() {
        final Child child = new Child();
        final List<String> events = new ArrayList<>();
        // The listener is registered for NAME only and records each event as name:old->new.
        child.addPropertyChangeListener(Child.NAME, e -> events.add(e.getPropertyName() + ":" + e.getOldValue() + "->" + e.getNewValue()));
        child.set(Child.NAME, "Ann");
        // Setting the same value again fires no event.
        child.set(Child.NAME, "Ann");
        // A change to AGE isn't heard by the NAME listener.
        child.set(Child.AGE, 3);
        // The property looked up by name is Child.NAME, so its listener hears the change to null.
        child.set(child.property("name"), null);
        assertEquals(Arrays.asList("name:null->Ann", "name:Ann->null"), events);
    }

    @Test
    public void copyingSetsThePropertiesOfTheSameNameOnTheOtherBean() {
        final Child child = new Child();
        child.setName("Ann");
        child.setAge(3);
        child.setParent(new Parent());
        final Parent parent = new Parent();
        // name and parent are copied, and parent is the same object rather than a copy. age has no
        // counterpart on Parent and is skipped.
        child.copyPropertiesTo(parent);
        assertEquals("Ann", parent.getName());
        assertSame(child.getParent(), parent.getParent());

        final Child other = new Child();
        other.setAge(9);
        // Parent has no age property, so other keeps its 9 while name is filled in.
        parent.copyPropertiesTo(other);
        assertEquals("Ann", other.getName());
        assertEquals(9, other.getAge());
    }
}
