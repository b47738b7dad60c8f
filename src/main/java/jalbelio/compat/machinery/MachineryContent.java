/*
 * Registers a family of machine port blocks, one block item per block, a shared block entity type
 * and a menu type under the jalbelio namespace. register walks every AspectPort.Kind. It creates
 * sixteen tiered blocks per kind, except BRIDGE, which gets one untiered block. It records each
 * block in PORTS and queues its item on the caller's item register. It then attaches the block,
 * tile and menu registers to the event bus. The tile type's supplier reads PORTS lazily, so
 * register must run before the registries fire. PortBlock holds its kind and tier, keeps one
 * boolean per direction, ticks its AspectPort on the server, and either edits a side or opens the
 * port menu when used.
 */
package jalbelio.compat.machinery;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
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
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class MachineryContent {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "jalbelio");
    private static final DeferredRegister<BlockEntityType<?>> TILES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "jalbelio");
    /**
     * Keyed by registry name in insertion order; filled by register and read when PORT_TILE's
     * supplier runs, so the tile type covers every port block only if register ran first.
     */
    private static final Map<String, RegistryObject<Block>> PORTS = new LinkedHashMap<>();
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "jalbelio");
    public static final RegistryObject<MenuType<AspectPortMenu>> PORT_MENU =
            MENUS.register("machine_aspect_port", () -> IForgeMenuType.create(AspectPortMenu::fromNetwork));
    /**
     * Resolved lazily: the valid block list is taken from PORTS when the registry fires, and
     * createTile picks the tile class per block.
     */
    public static final RegistryObject<BlockEntityType<AspectPort>> PORT_TILE =
            TILES.register("machine_aspect_port", () -> BlockEntityType.Builder.m_155273_(
                    MachineryContent::createTile,
                    PORTS.values().stream().map(RegistryObject::get).toArray(Block[]::new)).m_58966_(null));

    private MachineryContent() {
    }

    public static void register(DeferredRegister<Item> items, IEventBus bus) {
        for (AspectPort.Kind kind : AspectPort.Kind.values()) {
            // BRIDGE gets exactly one block; every other kind gets tiers 1 through 16, so tier 3
            // of a kind is named machine_<kind>_3.
            for (int tier = 1; tier <= (kind == AspectPort.Kind.BRIDGE ? 1 : 16); tier++) {
                // Effectively final copy of the loop counter so the block supplier lambda can
                // capture it.
                int value = tier;
                String name = kind == AspectPort.Kind.BRIDGE
                        ? "machine_vis_bridge"
                        : "machine_" + kind.name().toLowerCase(Locale.ROOT) + "_" + tier;
                RegistryObject<Block> block = BLOCKS.register(name, () -> new PortBlock(kind, value));
                PORTS.put(name, block);
                // The block is resolved inside the supplier, so the item is built only once the
                // item registry fires.
                items.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
            }
        }
        // Attached only after the loop, once every port block and item has been queued.
        BLOCKS.register(bus);
        TILES.register(bus);
        MENUS.register(bus);
    }

    private static AspectPort createTile(BlockPos pos, BlockState state) {
        // The state's block must be a PortBlock for this cast; the kind's essentia flag chooses
        // the Essentia subclass over the plain port.
        return ((PortBlock) state.m_60734_()).kind.essentia()
                ? new AspectPort.Essentia(pos, state)
                : new AspectPort(pos, state);
    }

    public static final class PortBlock extends BaseEntityBlock {
        /**
         * One boolean property per Direction in Direction.values() order, giving six face flags.
         */
        public static final BooleanProperty[] FACES = Arrays.stream(Direction.values())
                .map(direction -> BooleanProperty.m_61465_(direction.m_122433_()))
                .toArray(BooleanProperty[]::new);
        final AspectPort.Kind kind;
        final int tier;

        PortBlock(AspectPort.Kind kind, int tier) {
            super(BlockBehaviour.Properties.m_284310_().m_60978_(3.5F).m_60918_(SoundType.f_56743_));
            this.kind = kind;
            this.tier = tier;
            BlockState initial = f_49792_.m_61090_();
            // Every face starts true for ordinary ports and false for the bridge.
            for (BooleanProperty face : FACES) initial = initial.m_61124_(face, kind != AspectPort.Kind.BRIDGE);
            m_49959_(initial);
        }

        @Override
        protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
            builder.m_61104_(FACES);
        }

        @Override
        public RenderShape m_7514_(BlockState state) {
            return RenderShape.MODEL;
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return createTile(pos, state);
        }

        @Override
        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
                Level level, BlockState state, BlockEntityType<T> type) {
            // No ticker on the client; on the server the helper compares the requested type with
            // PORT_TILE before handing back a ticker that calls the tile's tick.
            return level.f_46443_ ? null : m_152132_(
                    type, PORT_TILE.get(), (tickLevel, tickPos, tickState, tile) -> tile.tick());
        }

        @Override
        public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player,
                                         InteractionHand hand, BlockHitResult hit) {
            // Positions without an AspectPort fall through as PASS.
            if (!(world.m_7702_(pos) instanceof AspectPort port)) return InteractionResult.PASS;
            // On the server, a player who fails the level's interaction check for this position
            // gets FAIL before anything changes.
            if (!world.f_46443_ && !world.m_7966_(player, pos)) return InteractionResult.FAIL;
            // Sneaking on the server edits the clicked face: a bridge selects it for absorption,
            // every other kind toggles it.
            if (!world.f_46443_ && player.m_6144_()) {
                if (kind == AspectPort.Kind.BRIDGE) port.selectAbsorption(hit.m_82434_());
                else port.toggleSide(hit.m_82434_());
            } else if (player instanceof ServerPlayer server) {
                // Same old and new state with flag 2, which sends the block to clients before the
                // screen opens.
                world.m_7260_(pos, state, state, 2);
                // The block position is passed as the extra buffer data for the client-side menu.
                NetworkHooks.openScreen(server, new SimpleMenuProvider(
                        (id, inventory, viewer) -> new AspectPortMenu(id, port),
                        Component.m_237115_(m_7705_())), pos);
            }
            // SUCCESS on the client and CONSUME on the server, which also covers the sneak branch.
            return InteractionResult.m_19078_(world.f_46443_);
        }
    }
}
