/*
 * Declares three focus items on LegacyContent.ITEMS, two entity types (homing shard and grapple)
 * and three sound events. The entities and sounds sit in private deferred registers, which take
 * effect only after register(bus) attaches them to an event bus. The item register is owned
 * elsewhere and is not attached here.
 */
package jalbelio.foci;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import jalbelio.LegacyContent;

public final class FutureFoci {
    public static final RegistryObject<ShardFocusItem> SHARD = LegacyContent.ITEMS.register("focus_shard", ShardFocusItem::new);
    public static final RegistryObject<GrappleFocusItem> GRAPPLE = LegacyContent.ITEMS.register("focus_grapple", GrappleFocusItem::new);
    public static final RegistryObject<BuilderFocusItem> BUILDER = LegacyContent.ITEMS.register("focus_builder", BuilderFocusItem::new);

    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "jalbelio");
    /**
     * Both entity types are MISC with an update interval of 1. The shard has a 0.25 box and
     * tracking range 8; the grapple uses 0.1 and 10.
     */
    public static final RegistryObject<EntityType<HomingShardEntity>> SHARD_ENTITY = ENTITIES.register("homing_shard", () -> EntityType.Builder.<HomingShardEntity>m_20704_(HomingShardEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(8).m_20717_(1).m_20712_("jalbelio:homing_shard"));
    public static final RegistryObject<EntityType<GrappleEntity>> GRAPPLE_ENTITY = ENTITIES.register("grapple", () -> EntityType.Builder.<GrappleEntity>m_20704_(GrappleEntity::new, MobCategory.MISC).m_20699_(0.1F, 0.1F).m_20702_(10).m_20717_(1).m_20712_("jalbelio:grapple"));

    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "jalbelio");
    public static final RegistryObject<SoundEvent> SCAN = sound("focus_scan");
    public static final RegistryObject<SoundEvent> ZAP = sound("focus_zap");
    public static final RegistryObject<SoundEvent> ICE = sound("focus_ice");
    /**
     * Each sound's id is "jalbelio:" followed by the name, created as a variable-range event.
     */
    private static RegistryObject<SoundEvent> sound(String name) { return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("jalbelio:" + name))); }
    public static void register(IEventBus bus) { ENTITIES.register(bus); SOUNDS.register(bus); }
    private FutureFoci() {}
}
