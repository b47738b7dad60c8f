/*
 * A stackable item that, while the RESTORATION group is on, throws a projectile which explodes on
 * its first hit. The projectile is created only on the server. One item is used up only if the
 * projectile actually spawns, and a creative-style flag on the player keeps the item. A successful
 * throw also sets a 10-tick cooldown and plays a sound.
 */
package jalbelio.expansion;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;

import jalbelio.FutureFeatures;

public class ParadoxMatter extends Item {
    public ParadoxMatter() {
        super(new Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // With the feature off, the stack is handed back unused.
        if (!FutureFeatures.Group.RESTORATION.enabled()) {
            return InteractionResultHolder.m_19098_(stack);
        }
        if (!level.f_46443_) {
            Projectile projectile = new Projectile(RestoredContent.PARADOX_ENTITY.get(), level);
            projectile.m_5602_(player);
            projectile.m_37446_(stack.m_255036_(1));
            projectile.m_6034_(player.m_20185_(), player.m_20188_() - 0.1D, player.m_20189_());
            projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 0.75F, 1.0F);
            // If the level refuses the entity, the stack comes back with nothing consumed and no
            // cooldown.
            if (!level.m_7967_(projectile)) {
                return InteractionResultHolder.m_19100_(stack);
            }
            // Players whose f_35937_ ability flag is set keep the item.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            player.m_36335_().m_41524_(this, 10);
            level.m_6269_(null, player, SoundEvents.f_12473_, SoundSource.PLAYERS, 0.5F, 0.8F);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    public static class Projectile extends ThrowableItemProjectile {
        public Projectile(EntityType<? extends Projectile> type, Level level) {
            super(type, level);
        }

        @Override
        protected Item m_7881_() {
            return RestoredContent.PARADOX_MATTER.get();
        }

        @Override
        protected float m_7139_() {
            return 0.03F;
        }

        @Override
        protected void m_6532_(HitResult result) {
            super.m_6532_(result);
            // Acts only off the f_46443_ side. It makes a strength-2 explosion without fire, using
            // the TNT interaction, then calls m_146870_; the m_213877_ guard skips both once that
            // has run.
            if (!m_9236_().f_46443_ && !m_213877_()) {
                m_9236_().m_255391_(this, m_20185_(), m_20186_(), m_20189_(), 2.0F, false, Level.ExplosionInteraction.TNT);
                m_146870_();
            }
        }

        @Override
        public Packet<ClientGamePacketListener> m_5654_() {
            // Forge's spawning packet is used so the client can create this custom entity type.
            return NetworkHooks.getEntitySpawningPacket(this);
        }
    }
}
