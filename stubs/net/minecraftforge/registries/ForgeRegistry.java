// Stand-in for Forge 47: the one store behind each registry, seen through both Forge's and vanilla's interfaces.
package net.minecraftforge.registries;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V>, ITagManager<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();
    private final ResourceKey<Registry<V>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, ResourceLocation> aliases = new HashMap<>();
    private Map<ResourceLocation, Set<V>> tags = Map.of();

    private ForgeRegistry(ResourceKey<Registry<V>> key, ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    /** The registry of that key, made on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(key.m_135782_(),
                id -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key, null));
    }

    /** A defaulted registry: unknown ids give the value of {@code defaultKey}. */
    @SuppressWarnings("unchecked")
    static synchronized <V> ForgeRegistry<V> defaulted(ResourceKey<? extends Registry<V>> key, String defaultKey) {
        ForgeRegistry<V> registry = new ForgeRegistry<>((ResourceKey<Registry<V>>) key, new ResourceLocation(defaultKey));
        REGISTRIES.put(key.m_135782_(), registry);
        return registry;
    }

    public static synchronized List<ForgeRegistry<?>> all() {
        return List.copyOf(REGISTRIES.values());
    }

    public V getRaw(ResourceLocation id) {
        return byId.get(id);
    }

    /** A loading world's saved ids, as Forge takes them: those this registry lacks are posted in a MissingMappingsEvent on the
     *  game bus and each one remapped becomes an alias of its target; returns the ids left missing. */
    public List<ResourceLocation> loadIds(Collection<ResourceLocation> saved) {
        List<ResourceLocation> missing = saved.stream().filter(id -> !byId.containsKey(id)).toList();
        if (missing.isEmpty()) return missing;
        MissingMappingsEvent event = new MissingMappingsEvent(this, missing);
        MinecraftForge.EVENT_BUS.post(event);
        List<ResourceLocation> left = new ArrayList<>();
        for (MissingMappingsEvent.Mapping<?> mapping : event.getAllMappings()) {
            ResourceLocation target = mapping.getTarget() == null ? null : byValue.get(mapping.getTarget());
            if (target == null) left.add(mapping.getKey());
            else aliases.put(mapping.getKey(), target);
        }
        return left;
    }

    /** Replaces the tags, as a datapack reload does. */
    public void bindTags(Map<ResourceLocation, Set<V>> loaded) {
        tags = loaded;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return key.m_135782_();
    }

    @Override
    public void register(String name, V value) {
        register(new ResourceLocation(name), value);
    }

    @Override
    public synchronized void register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + getRegistryName());
        if (byValue.containsKey(value)) throw new IllegalStateException("Value registered twice: " + id + " and " + byValue.get(value));
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    @Override
    public boolean containsValue(V value) {
        return byValue.containsKey(value);
    }

    @Override
    public boolean isEmpty() {
        return byId.isEmpty();
    }

    @Override
    public V getValue(ResourceLocation id) {
        V value = byId.get(aliases.getOrDefault(id, id));
        return value == null && defaultKey != null ? byId.get(defaultKey) : value;
    }

    @Override
    public ResourceLocation getKey(V value) {
        ResourceLocation id = byValue.get(value);
        return id == null ? defaultKey : id;
    }

    @Override
    public Optional<ResourceKey<V>> getResourceKey(V value) {
        return Optional.ofNullable(byValue.get(value)).map(id -> ResourceKey.m_135785_(key, id));
    }

    @Override
    public ResourceLocation getDefaultKey() {
        return defaultKey;
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(byId.values());
    }

    @Override
    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        return byId.entrySet().stream()
                .map(entry -> new AbstractMap.SimpleImmutableEntry<>(ResourceKey.m_135785_(key, entry.getKey()), entry.getValue()))
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public ITagManager<V> tags() {
        return this;
    }

    @Override
    public ITag<V> getTag(TagKey<V> name) {
        Set<V> members = tags.getOrDefault(name.f_203868_(), Set.of());
        return new ITag<>() {
            @Override
            public TagKey<V> getKey() {
                return name;
            }

            @Override
            public boolean isEmpty() {
                return members.isEmpty();
            }

            @Override
            public boolean contains(V value) {
                return members.contains(value);
            }

            @Override
            public Stream<V> stream() {
                return members.stream();
            }

            @Override
            public Iterator<V> iterator() {
                return members.iterator();
            }
        };
    }

    @Override
    public boolean isKnownTagName(TagKey<V> name) {
        return tags.containsKey(name.f_203868_());
    }

    @Override
    public ResourceKey<? extends Registry<V>> m_123023_() {
        return key;
    }

    @Override
    public ResourceLocation m_7981_(V value) {
        return getKey(value);
    }

    @Override
    public V m_7745_(ResourceLocation id) {
        return getValue(id);
    }

    @Override
    public boolean m_7804_(ResourceLocation id) {
        return containsKey(id);
    }

    @Override
    public Optional<ResourceKey<V>> m_7854_(V value) {
        return getResourceKey(value);
    }

    @Override
    public Holder.Reference<V> m_246971_(ResourceKey<V> id) {
        if (!byId.containsKey(id.m_135782_())) throw new IllegalStateException("Missing key in " + key + ": " + id);
        return new Holder.Reference<>(this, id);
    }

    @Override
    public String toString() {
        return "Registry[" + getRegistryName() + "]";
    }
}
