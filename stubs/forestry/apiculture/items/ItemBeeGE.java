// Stand-in for Forestry: bee items (bee in NBT).
package forestry.apiculture.items;

import forestry.apiculture.genetics.Bee;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemBeeGE extends Item {
    public enum Type { QUEEN, PRINCESS, DRONE }

    private final Type type;

    public ItemBeeGE(Type type) {
        super(new Item.Properties().m_41487_(type == Type.DRONE ? 64 : 1));
        this.type = type;
    }

    public static ItemStack stack(Bee bee, Type type) {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("forestry", "bee_" + type.name().toLowerCase() + "_ge")));
        stack.m_41784_().m_128365_("Bee", bee.save());
        return stack;
    }

    public static Type type(ItemStack stack) { return stack.m_41720_() instanceof ItemBeeGE bee && stack.m_41782_() ? bee.type : null; }

    public static Bee bee(ItemStack stack) { return Bee.load(stack.m_41783_().m_128469_("Bee")); }
}
