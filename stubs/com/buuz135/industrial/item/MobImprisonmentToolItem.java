// Stand-in for Industrial Foregoing: captures a mob into the stack, releases it, or makes copies of it.
package com.buuz135.industrial.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class MobImprisonmentToolItem extends Item {
    public MobImprisonmentToolItem() { super(new Item.Properties().m_41487_(1)); }
    public boolean containsEntity(ItemStack stack) { return stack.m_41783_() != null && stack.m_41783_().m_128441_("entity"); }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Refuses only players and an already filled tool, with no blacklist check as Industrial
        // Foregoing makes.
        if (target instanceof Player || containsEntity(stack)) return InteractionResult.PASS;
        if (!target.m_9236_().f_46443_) {
            stack.m_41784_().m_128359_("entity", ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_()).toString());
            stack.m_41784_().m_128365_("data", target.m_20240_(new CompoundTag()));
            target.m_146870_();
        }
        return InteractionResult.m_19078_(target.m_9236_().f_46443_);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        ItemStack stack = context.m_43722_();
        Entity entity = context.m_43725_().f_46443_ ? null : getEntityFromStack(stack, context.m_43725_(), true, false);
        if (entity == null) return InteractionResult.PASS;
        var pos = context.m_8083_().m_121945_(context.m_43719_());
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
        context.m_43725_().m_7967_(entity);
        stack.m_41783_().m_128473_("entity");
        return InteractionResult.SUCCESS;
    }

    /** The stored mob: the captured one to release ({@code killMob} false), or a fresh copy (the duplicator's). */
    public Entity getEntityFromStack(ItemStack stack, Level level, boolean toWorld, boolean killMob) {
        if (!containsEntity(stack)) return null;
        var type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(stack.m_41783_().m_128461_("entity")));
        Entity entity = type == null ? null : type.m_20615_(level);
        if (entity == null) return null;
        var data = stack.m_41783_().m_128469_("data").m_6426_();
        if (killMob) data.m_128473_("UUID");
        entity.m_20258_(data);
        return entity;
    }
}
