// Stand-in for Forestry: a bee housing with its beekeeping.
package forestry.apiculture.tiles;

import com.mojang.authlib.GameProfile;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeHousingInventory;
import forestry.api.apiculture.IBeeListener;
import forestry.api.apiculture.IFlowerType;
import forestry.api.apiculture.genetics.IBeeEffect;
import forestry.api.genetics.IEffectData;
import forestry.apiculture.genetics.Bee;
import forestry.apiculture.inventory.InventoryApiary;
import forestry.apiculture.items.ItemBeeGE;
import forestry.apiimpl.ForestryApi;
import forestry.core.genetics.Genome;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import static forestry.api.genetics.alleles.BeeChromosomes.EFFECT;
import static forestry.api.genetics.alleles.BeeChromosomes.FLOWER_TYPE;
import static forestry.api.genetics.alleles.BeeChromosomes.NEVER_SLEEPS;
import static forestry.api.genetics.alleles.BeeChromosomes.TOLERATES_RAIN;
import static forestry.apiculture.items.ItemBeeGE.Type.DRONE;
import static forestry.apiculture.items.ItemBeeGE.Type.PRINCESS;
import static forestry.apiculture.items.ItemBeeGE.Type.QUEEN;

public abstract class TileBeeHousingBase extends BlockEntity implements IBeeHousing, MenuProvider, Container {
    private final String hintKey;
    private InventoryApiary inventory;
    private GameProfile owner;
    private IEffectData effect;
    private BlockPos flower;
    private int work;

    protected TileBeeHousingBase(BlockEntityType<?> type, BlockPos pos, BlockState state, String hintKey) {
        super(type, pos, state);
        this.hintKey = hintKey;
    }

    protected void setInternalInventory(InventoryApiary value) { inventory = value; }
    /**
     * Both return this tile here, whereas Forestry hands out separate beekeeping-logic and
     * owner-handler objects.
     */
    public TileBeeHousingBase getBeekeepingLogic() { return this; }
    public TileBeeHousingBase getOwnerHandler() { return this; }
    public void setOwner(GameProfile value) { owner = value; }
    @Override public GameProfile getOwner() { return owner; }
    @Override public Level getWorldObj() { return m_58904_(); }
    @Override public BlockPos getCoordinates() { return m_58899_(); }
    @Override public Component m_5446_() { return Component.m_237115_("block.forestry." + hintKey); }
    public void serverTick(Level level, BlockPos pos, BlockState state) { tick(level); }
    /**
     * Does nothing here; Forestry's housing runs the queen's client-side effects and particles
     * from its client tick.
     */
    public void clientTick(Level level, BlockPos pos, BlockState state) { }

    public void clearCachedValues() { flower = null; }

    public int getBeeProgressPercent() {
        ItemStack queen = getBeeInventory().getQueen();
        return ItemBeeGE.type(queen) == QUEEN ? ItemBeeGE.bee(queen).getHealth() * 100 / ItemBeeGE.bee(queen).getMaxHealth() : 0;
    }

    private void tick(Level level) {
        IBeeHousingInventory slots = getBeeInventory();
        if (ItemBeeGE.type(slots.getQueen()) == PRINCESS && ItemBeeGE.type(slots.getDrone()) == DRONE) {
            Bee princess = ItemBeeGE.bee(slots.getQueen());
            princess.mate(ItemBeeGE.bee(slots.getDrone()).getSpecies());
            slots.getDrone().m_41764_(slots.getDrone().m_41613_() - 1);
            slots.setDrone(slots.getDrone().m_41619_() ? ItemStack.f_41583_ : slots.getDrone());
            slots.setQueen(ItemBeeGE.stack(princess, QUEEN));
        }
        if (ItemBeeGE.type(slots.getQueen()) != QUEEN) return;
        Bee queen = ItemBeeGE.bee(slots.getQueen());
        Genome genome = queen.getGenome();
        if (!genome.getActiveValue(NEVER_SLEEPS) && level.m_46468_() % 24000L >= 12300L) return;
        if (!genome.getActiveValue(TOLERATES_RAIN) && level.m_46758_(m_58899_().m_7494_()) || !hasFlower(level, genome.getActiveValue(FLOWER_TYPE), genome)) return;
        IBeeEffect active = genome.getActiveValue(EFFECT);
        effect = active.doEffect(genome, active.validateStorage(effect), this);
        if (++work < 550) return;
        work = 0;
        queen.produceStacks(this).forEach(product -> slots.addProduct(product, false));
        for (IBeeListener listener : getBeeListeners()) listener.wearOutEquipment(1);
        boolean alive = queen.age(this);
        slots.setQueen(alive ? ItemBeeGE.stack(queen, QUEEN) : ItemStack.f_41583_);
        if (!alive) queen.spawnOffspring(this).forEach(child -> slots.addProduct(child, true));
    }

    private boolean hasFlower(Level level, IFlowerType type, Genome genome) {
        if (flower != null && type.isAcceptableFlower(level, flower)) return true;
        flower = null;
        Vec3i t = Bee.getAdjustedTerritory(genome, ForestryApi.INSTANCE.createBeeHousingModifier(this));
        BlockPos min = m_58899_().m_7918_(-t.m_123341_() / 2, -t.m_123342_() / 2, -t.m_123343_() / 2);
        for (BlockPos pos : BlockPos.m_121940_(min, min.m_7918_(t.m_123341_() - 1, t.m_123342_() - 1, t.m_123343_() - 1))) {
            if (type.isAcceptableFlower(level, pos)) return (flower = pos.m_7949_()) != null;
        }
        return false;
    }

    @Override public int m_6643_() { return 12; }
    @Override public boolean m_7983_() { return Arrays.stream(inventory.stacks).allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { return inventory.stacks[slot]; }
    @Override public ItemStack m_7407_(int slot, int amount) { m_6596_(); return inventory.stacks[slot].m_41620_(amount); }
    @Override public ItemStack m_8016_(int slot) { ItemStack taken = inventory.stacks[slot]; inventory.stacks[slot] = ItemStack.f_41583_; return taken; }
    @Override public void m_6836_(int slot, ItemStack stack) { inventory.stacks[slot] = stack; m_6596_(); }
    @Override public void m_6211_() { Arrays.fill(inventory.stacks, ItemStack.f_41583_); }
    @Override public boolean m_6542_(Player player) { return !m_58901_(); }
}
