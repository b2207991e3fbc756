/*
 * Tests how an entity log descriptor is built and read. Each descriptor is built fluently from the
 * BasicProperty constants of a DTO: nested(...) describes the properties of a nested bean, and
 * addNested() goes back to the outer descriptor. The first test checks that validate() fails while
 * any property, nested ones included, is neither logged nor ignored. The second test checks that
 * the flattened properties read their values by name from an entity object that is not the DTO.
 */
package org.alnovel.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.EntityDTO;
import org.junit.jupiter.api.Test;

/**
 * The descriptions of what the entity logs record: every property of the described bean is logged or ignored, and the values are read
 * from the entities by the property names
 */
public class EntityLogDescriptorTest {

    /**
     * Bean nested under ItemDTO.DETAILS; a nested descriptor on it must cover both COLOR and SIZE
     * before the item's descriptor validates
     */
    public static class DetailsDTO extends Bean {
        private static final long serialVersionUID = 1L;
        /**
         * The string given here is the property name that the validation message and the access
         * report, prefixed with the outer property's name when nested, so "color" under details
         * reads as "details.color"
         */
        public static final BasicProperty<String, DetailsDTO> COLOR = new BasicProperty<>(DetailsDTO.class, "color", String.class,
                DetailsDTO::getColor, DetailsDTO::setColor);
        public static final BasicProperty<Integer, DetailsDTO> SIZE = new BasicProperty<>(DetailsDTO.class, "size", Integer.class,
                DetailsDTO::getSize, DetailsDTO::setSize);
        private String color;
        private Integer size;

        public String getColor() {
            return color;
        }

        public Integer getSize() {
            return size;
        }

        public void setColor(final String color) {
            this.color = color;
        }

        public void setSize(final Integer size) {
            this.size = size;
        }
    }

    /**
     * The described DTO: its three properties NAME, HIDDEN and DETAILS are the ones the descriptor
     * must log or ignore
     */
    public static class ItemDTO extends EntityDTO {
        private static final long serialVersionUID = 1L;
        public static final BasicProperty<String, ItemDTO> NAME = new BasicProperty<>(ItemDTO.class, "name", String.class, ItemDTO::getName,
                ItemDTO::setName);
        public static final BasicProperty<Boolean, ItemDTO> HIDDEN = new BasicProperty<>(ItemDTO.class, "hidden", Boolean.class,
                ItemDTO::getHidden, ItemDTO::setHidden);
        public static final BasicProperty<DetailsDTO, ItemDTO> DETAILS = new BasicProperty<>(ItemDTO.class, "details", DetailsDTO.class,
                ItemDTO::getDetails, ItemDTO::setDetails);
        private String name;
        private Boolean hidden;
        private DetailsDTO details;

        public DetailsDTO getDetails() {
            return details;
        }

        public Boolean getHidden() {
            return hidden;
        }

        public String getName() {
            return name;
        }

        public void setDetails(final DetailsDTO details) {
            this.details = details;
        }

        public void setHidden(final Boolean hidden) {
            this.hidden = hidden;
        }

        public void setName(final String name) {
            this.name = name;
        }
    }

    /**
     * Stands for the entity which the DTO describes
     */
    public static class Item {
        /**
         * Item is no subclass of ItemDTO; only its getters named as the DTO's properties let the
         * name-based access find "name" and "details"
         */
        private final String name;
        private final DetailsDTO details;

        public Item(final String name, final DetailsDTO details) {
            this.name = name;
            this.details = details;
        }

        public DetailsDTO getDetails() {
            return details;
        }

        public String getName() {
            return name;
        }
    }

    @Test
    public void everyPropertyMustBeLoggedOrIgnored() {
        // Logs name, and under details logs color, leaving hidden and details.size uncovered so
        // that validation fails
        final EntityLogDescriptor<ItemDTO> log = new EntityLogDescriptor<ItemDTO>(ItemDTO.class)
                .property(ItemDTO.NAME, "Name")
                .nested(ItemDTO.DETAILS)
                .property(DetailsDTO.COLOR, "Color")
                .addNested();
        // validate reports the uncovered properties as an IllegalStateException rather than
        // returning a result
        final IllegalStateException e = assertThrows(IllegalStateException.class, log::validate);
        // The expected list shows the item's own property before the nested one, each by its full
        // dotted name
        assertTrue(e.getMessage().contains("[hidden, details.size]"), e.getMessage());

        // Covers the two missing properties on the same descriptor, reopening nested(DETAILS) to
        // ignore size; validate then passes even though this chain doesn't end with addNested
        log.propertyOrIgnore(ItemDTO.HIDDEN, "Hidden", false).nested(ItemDTO.DETAILS).ignore(DetailsDTO.SIZE);
        log.validate();
    }

    @Test
    public void valuesAreReadFromTheEntityByName() {
        // Only color is set, so the nested bean holds a value for the one logged nested property
        final DetailsDTO details = new DetailsDTO();
        details.setColor("red");
        final Item item = new Item("Bike", details);
        // The nested call takes a label prefix and a factory of BeanPropertyAccess, which reads
        // each property from the entity through its getter by name
        final EntityLogDescriptor<ItemDTO> log = new EntityLogDescriptor<ItemDTO>(ItemDTO.class)
                .property(ItemDTO.NAME, "Name")
                .nested(ItemDTO.DETAILS, "Details", BeanPropertyAccess::new)
                .property(DetailsDTO.COLOR, "Color")
                .addNested();

        // The nested properties are flattened into the outer list, in the order they were
        // described: two entries, name then details.color
        final List<PropertyLogDescriptor<ItemDTO>> properties = log.getProperties();
        assertEquals(Arrays.asList("name", "details.color"),
                properties.stream().map(p -> p.getAccess().getPropertyName()).collect(Collectors.toList()));
        assertEquals("Bike", properties.get(0).getAccess().get(item));
        // The nested access first reads details from the Item and then color from that bean,
        // giving "red"
        assertEquals("red", properties.get(1).getAccess().get(item));
        // Nested labels are preceded by the given prefix
        assertEquals(Arrays.asList("Details", "Color"), properties.get(1).getLabel());
        // A missing nested bean reads as null
        assertEquals(null, properties.get(1).getAccess().get(new Item("Car", null)));
    }

}
