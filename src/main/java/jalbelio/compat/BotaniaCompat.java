/*
 * Registers the mana inkwell, three goggle-capable Botania helmets and a warp ward brew. Items go
 * onto the caller's item register. Brews get their own register, created here and bound to the
 * given event bus. The helmets get their armour behaviour from Botania's helmet classes and share
 * one goggle interface whose answers follow the BOTANIA feature group.
 */
package jalbelio.compat;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;

import tc4revival.content.TCEffects;

import thaumcraft.api.IGoggles;

import jalbelio.FutureFeatures;

import vazkii.botania.api.BotaniaRegistries;
import vazkii.botania.api.brew.Brew;
import vazkii.botania.common.item.equipment.armor.elementium.ElementiumHelmItem;
import vazkii.botania.common.item.equipment.armor.manasteel.ManasteelHelmItem;
import vazkii.botania.common.item.equipment.armor.terrasteel.TerrasteelHelmItem;

/**
 * Botania items: the mana inkwell, revealing helmets and the warp ward brew.
 */
public final class BotaniaCompat {
    private BotaniaCompat() {}

    public static void register(DeferredRegister<Item> items, IEventBus bus) {
        items.register("mana_inkwell", ManaInkwellItem::new);
        items.register("manasteel_revealing_helmet", Manasteel::new);
        items.register("terrasteel_revealing_helmet", Terrasteel::new);
        items.register("elementium_revealing_helmet", Elementium::new);

        // A new brew register is built on each call and attached to the bus below. The brew
        // supplier runs only when the registry event fires, so the effect lookup inside it waits
        // until then.
        DeferredRegister<Brew> brews = DeferredRegister.create(BotaniaRegistries.BREWS, "jalbelio");
        // 12_000 ticks is ten minutes of warp ward at 20 ticks per second.
        brews.register("warp_ward", () -> new Brew(16498175, 25_000,
                new MobEffectInstance(TCEffects.WARP_WARD.get(), 12_000)).setNotBloodPendantInfusable());
        brews.register(bus);
    }

    /**
     * Both goggle checks read the BOTANIA group on every call, so toggling that group changes node
     * display and popups on helmets already worn.
     */
    private interface RevealingHelmet extends IGoggles {
        @Override
        default boolean showNodes(ItemStack stack, LivingEntity wearer) {
            return FutureFeatures.Group.BOTANIA.enabled();
        }

        @Override
        default boolean showIngamePopups(ItemStack stack, LivingEntity wearer) {
            return FutureFeatures.Group.BOTANIA.enabled();
        }
    }

    /**
     * Each helmet variant adds only the goggle interface to Botania's class and is built with
     * default item properties.
     */
    public static final class Manasteel extends ManasteelHelmItem implements RevealingHelmet {
        public Manasteel() {
            super(new Item.Properties());
        }
    }

    public static final class Terrasteel extends TerrasteelHelmItem implements RevealingHelmet {
        public Terrasteel() {
            super(new Item.Properties());
        }
    }

    public static final class Elementium extends ElementiumHelmItem implements RevealingHelmet {
        public Elementium() {
            super(new Item.Properties());
        }
    }
}
