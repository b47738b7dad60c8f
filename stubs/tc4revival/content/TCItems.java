// Stand-in for TC4 revival: its items (block items are added by TCArcane).
package tc4revival.content;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import thaumcraft.api.IGoggles;

public final class TCItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thaumcraft");
    public static final RegistryObject<Item> GOGGLES = ITEMS.register("goggles", Goggles::new);
    public static final RegistryObject<Item> THAUMOMETER = ITEMS.register("thaumometer", Thaumometer::new);
    public static final RegistryObject<Item> ZOMBIE_BRAIN = plain("zombie_brain");
    public static final RegistryObject<Item> MANA_BEAN = ITEMS.register("mana_bean", ManaBeanItem::new);
    public static final RegistryObject<Item> CASTING_WAND = ITEMS.register("casting_wand", CastingWandItem::new);
    private static final Map<ShardType, RegistryObject<Item>> SHARDS = new EnumMap<>(ShardType.class);
    private static final Map<MaterialType, RegistryObject<Item>> MATERIALS = new EnumMap<>(MaterialType.class);

    static {
        ITEMS.register("primal_arrow", PrimalArrowItem::new);
        for (ShardType type : ShardType.values()) SHARDS.put(type, plain(type.material() + "_shard"));
        MATERIALS.put(MaterialType.THAUMIUM, plain("thaumium_ingot"));
        MATERIALS.put(MaterialType.VOID, plain("void_metal_ingot"));
    }

    static final class Goggles extends Item implements IGoggles {
        Goggles() { super(new Item.Properties().m_41487_(1)); }
        public boolean showNodes(ItemStack stack, LivingEntity wearer) { return true; }
        public boolean showIngamePopups(ItemStack stack, LivingEntity wearer) { return true; }
    }

    /** Scans while held in use. */
    static final class Thaumometer extends Item {
        Thaumometer() { super(new Item.Properties().m_41487_(1)); }
        public int m_8105_(ItemStack stack) { return 72000; }

        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(player.m_21120_(hand));
        }
    }

    private static RegistryObject<Item> plain(String name) { return ITEMS.register(name, () -> new Item(new Item.Properties())); }
    public static Item shard(ShardType type) { return SHARDS.get(type).get(); }
    public static Item material(MaterialType type) { return MATERIALS.get(type).get(); }
}
