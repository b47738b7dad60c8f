// Stand-in for TC4 revival API: fake players casting on behalf of an entity.
package thaumcraft.api.wands;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class WandActors {
    private static final Map<Player, Entity> OWNERS = Collections.synchronizedMap(new WeakHashMap<>());

    public static void bind(Player actor, Entity owner) { OWNERS.put(actor, owner); }

    public static Entity resolve(Entity entity) {
        Entity owner = entity instanceof Player player ? OWNERS.get(player) : null;
        return owner != null ? owner : entity;
    }
}
