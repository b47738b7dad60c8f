// Stand-in for Minecraft 1.20.1: the shared block state properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    /**
     * Values follow Direction.values() order in this stub, and the horizontal one below runs
     * north, south, west, east; Minecraft orders them north, east, south, west, then up, down.
     */
    public static final DirectionProperty f_61372_ = DirectionProperty.m_156003_("facing", Direction.values());
    public static final DirectionProperty f_61374_ = DirectionProperty.m_156003_("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final BooleanProperty f_61448_ = BooleanProperty.m_61465_("powered");
    public static final BooleanProperty f_61360_ = BooleanProperty.m_61465_("triggered");
    public static final IntegerProperty f_61409_ = IntegerProperty.m_61631_("age", 0, 7);
    public static final IntegerProperty f_61418_ = IntegerProperty.m_61631_("level", 1, 3);
    public static final EnumProperty<SlabType> f_61397_ = EnumProperty.m_61587_("type", SlabType.class);

    private BlockStateProperties() {
    }
}
