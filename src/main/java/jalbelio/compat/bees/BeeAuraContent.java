/*
 * Registers two block-entity machines, the Magic Apiary and the Vis Aura Provider, together with
 * their block items and the apiary's menu type. Both machines share one block class, and a boolean
 * flag on it picks the block entity, ticker, interaction and removal behaviour. Blocks, block
 * entity types and menus live in this class's deferred registers, while the items go into a
 * register the caller passes in. Block entity type suppliers look up the blocks lazily, so they
 * resolve only during registration.
 */
package jalbelio.compat.bees;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registries for the Magic Apiary and Vis Aura Provider blocks, tile entities, and the apiary menu.
 */
public final class BeeAuraContent {
    /**
     * Package-visible so other classes in this package can read it; nothing in this class uses it.
     */
    static final int[] DURATIONS = {850, 400, 300};

    private static final class Machine extends BaseEntityBlock {
        private final boolean apiary;

        Machine(boolean apiary) {
            // The flag picks the first strength value (1.0 against 0.5) and a per-state value of 0
            // for the apiary and 8 for the provider; the other properties are shared.
            super(BlockBehaviour.Properties.m_284310_().m_60913_(apiary ? 1.0F : 0.5F, 1.5F)
                    .m_60918_(SoundType.f_56736_).m_60953_(state -> apiary ? 0 : 8).m_60955_());
            this.apiary = apiary;
        }

        @Override
        public RenderShape m_7514_(BlockState state) {
            return RenderShape.MODEL;
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return apiary ? new MagicApiary(pos, state) : new VisAuraProvider(pos, state);
        }

        @Override
        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                      BlockEntityType<T> type) {
            if (apiary) {
                // The apiary ticks on both sides, choosing clientTick or serverTick from
                // world.f_46443_. m_152132_ yields a ticker only when the requested type is the
                // registered apiary type.
                return m_152132_(type, APIARY_TILE.get(), (world, pos, current, tile) -> {
                    if (world.f_46443_) {
                        tile.clientTick(world, pos, current);
                    } else {
                        tile.serverTick(world, pos, current);
                    }
                });
            }
            // The provider gets no ticker when level.f_46443_ is set, so its tick runs on one side
            // only.
            return level.f_46443_ ? null : m_152132_(type, PROVIDER_TILE.get(), (world, pos, current, tile) -> tile.tick(world));
        }

        @Override
        public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player,
                                            InteractionHand hand, BlockHitResult hit) {
            if (!apiary) {
                return InteractionResult.PASS;
            }
            // The menu opens only for a server-side player, and only if the block entity at that
            // position really is a MagicApiary.
            if (player instanceof ServerPlayer server && world.m_7702_(pos) instanceof MagicApiary tile) {
                tile.openGui(server, hand, pos);
            }
            // Both sides return the result of m_19078_ on world.f_46443_, including the client
            // side, where no menu is opened here.
            return InteractionResult.m_19078_(world.f_46443_);
        }

        @Override
        public void m_6402_(Level world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
            super.m_6402_(world, pos, state, placer, stack);
            // An owner is recorded only when a Player places the block, using player.m_36316_();
            // m_6596_ is then called on the tile after the owner changes.
            if (placer instanceof Player player && world.m_7702_(pos) instanceof MagicApiary tile) {
                tile.getOwnerHandler().setOwner(player.m_36316_());
                tile.m_6596_();
            }
        }

        @Override
        public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean moved) {
            // Contents drop only when the block itself is replaced, not when only its state
            // changes at the same position.
            if (!state.m_60713_(newState.m_60734_()) && world.m_7702_(pos) instanceof MagicApiary tile) {
                Containers.m_19002_(world, pos, tile);
                world.m_46717_(pos, this);
            }
            // The super call comes last so the MagicApiary can still be fetched while its contents
            // are dropped.
            super.m_6810_(state, world, pos, newState, moved);
        }
    }

    private BeeAuraContent() {
    }

    private static final DeferredRegister<net.minecraft.world.level.block.Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "jalbelio");
    private static final DeferredRegister<net.minecraft.world.level.block.entity.BlockEntityType<?>> TILES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "jalbelio");
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "jalbelio");

    public static final RegistryObject<MenuType<MagicApiaryMenu>> APIARY_MENU =
            MENUS.register("magic_apiary", () -> IForgeMenuType.create(MagicApiaryMenu::fromNetwork));
    public static final RegistryObject<net.minecraft.world.level.block.Block> APIARY =
            BLOCKS.register("magic_apiary", () -> new Machine(true));
    public static final RegistryObject<net.minecraft.world.level.block.Block> PROVIDER =
            BLOCKS.register("vis_aura_provider", () -> new Machine(false));
    public static final RegistryObject<BlockEntityType<MagicApiary>> APIARY_TILE =
            TILES.register("magic_apiary", () -> BlockEntityType.Builder.m_155273_(MagicApiary::new, APIARY.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<VisAuraProvider>> PROVIDER_TILE =
            TILES.register("vis_aura_provider", () -> BlockEntityType.Builder.m_155273_(VisAuraProvider::new, PROVIDER.get()).m_58966_(null));

    /**
     * Items are added to the caller's register under the same names as the blocks, while BLOCKS,
     * TILES and MENUS are attached to the given bus here.
     */
    public static void register(DeferredRegister<net.minecraft.world.item.Item> items, IEventBus bus) {
        items.register("magic_apiary", () -> new BlockItem(APIARY.get(), new Item.Properties()));
        items.register("vis_aura_provider", () -> new BlockItem(PROVIDER.get(), new Item.Properties()));
        BLOCKS.register(bus);
        TILES.register(bus);
        MENUS.register(bus);
    }
}
