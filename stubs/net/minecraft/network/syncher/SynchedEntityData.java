// Stand-in for Minecraft 1.20.1: an entity's synched data slots and their values.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {
    }

    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> type, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> owner = type; owner != null; owner = owner.getSuperclass()) {
            if (LAST_IDS.containsKey(owner)) {
                id = LAST_IDS.get(owner) + 1;
                break;
            }
        }
        // There is no upper bound on the id here, while Minecraft rejects ids above 254.
        LAST_IDS.put(type, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.putIfAbsent(key.m_135015_(), value) != null) throw new IllegalArgumentException("Duplicate id " + key.m_135015_());
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { return (T) values.get(defined(key)); }
    /**
     * Setting a value never notifies the entity or marks the value dirty, unlike in Minecraft.
     */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { values.put(defined(key), value); }

    private int defined(EntityDataAccessor<?> key) {
        if (!values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Undefined id " + key.m_135015_());
        return key.m_135015_();
    }
}
