// Stand-in for Minecraft 1.20.1: the attributes a type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    private AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = Map.copyOf(baseValues);
    }

    public static Builder m_22244_() { return new Builder(); }
    public boolean m_22258_(Attribute attribute) { return baseValues.containsKey(attribute); }
    /**
     * A missing attribute throws NullPointerException on unboxing here; the game throws
     * IllegalArgumentException.
     */
    public double m_22247_(Attribute attribute) { return baseValues.get(attribute); }

    public AttributeInstance m_22250_(Attribute attribute) {
        if (!m_22258_(attribute)) return null;
        AttributeInstance instance = new AttributeInstance(attribute);
        instance.m_22100_(baseValues.get(attribute));
        return instance;
    }

    public static class Builder {
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

        public Builder m_22266_(Attribute attribute) { return m_22268_(attribute, attribute.m_22082_()); }

        public Builder m_22268_(Attribute attribute, double value) {
            baseValues.put(attribute, value);
            return this;
        }

        public AttributeSupplier m_22265_() { return new AttributeSupplier(baseValues); }
    }
}
