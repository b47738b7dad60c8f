// Stand-in for Modular Machinery Reborn: a machine recipe; inputs are taken at start, per-tick requirements each tick, outputs at finish.
package com.reborn.modularmachinery.recipe;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonObject;
import com.reborn.modularmachinery.machine.HatchCollection;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class MachineRecipe implements Recipe<Container> {
    public static final RecipeType<MachineRecipe> TYPE = new RecipeType<>() { };
    private final ResourceLocation id;
    private final ResourceLocation machine;
    private final int duration;
    private final List<MachineRequirement> requirements;
    private int parallelism = 1;

    public MachineRecipe(ResourceLocation id, ResourceLocation machine, int duration, List<MachineRequirement> requirements) {
        this.id = id;
        this.machine = machine;
        this.duration = duration;
        this.requirements = List.copyOf(requirements);
    }

    public ResourceLocation machine() { return machine; }
    public int duration() { return duration; }
    public List<MachineRequirement> requirements() { return requirements; }
    public int parallelism() { return parallelism; }

    public void setParallelism(int parallelism) {
        this.parallelism = parallelism;
        requirements.forEach(requirement -> requirement.setParallelism(parallelism));
    }

    private boolean check(HatchCollection in, Predicate<MachineRequirement> phase) {
        return requirements.stream().filter(phase).allMatch(requirement -> requirement.canSatisfy(in));
    }

    private boolean run(HatchCollection in, RandomSource random, Predicate<MachineRequirement> phase) {
        boolean done = true;
        for (MachineRequirement requirement : requirements)
            if (phase.test(requirement)) done &= requirement.perTick() ? requirement.tick(in, random) : requirement.apply(in, random);
        return done;
    }

    public boolean canStart(HatchCollection in, RecipeModifiers modifiers) { return check(in, MachineRequirement::isStartPhase); }
    public boolean canTick(HatchCollection in, RecipeModifiers modifiers) { return check(in, MachineRequirement::isTickPhase); }
    public boolean canFinish(HatchCollection in, RecipeModifiers modifiers) { return check(in, MachineRequirement::isFinishPhase); }
    public boolean start(HatchCollection in, RandomSource random, RecipeModifiers modifiers) { return canStart(in, modifiers) && run(in, random, MachineRequirement::isStartPhase); }
    public boolean tick(HatchCollection in, RandomSource random, RecipeModifiers modifiers) { return canTick(in, modifiers) && run(in, random, MachineRequirement::isTickPhase); }
    public boolean finish(HatchCollection in, RandomSource random, RecipeModifiers modifiers) { return canFinish(in, modifiers) && run(in, random, MachineRequirement::isFinishPhase); }

    /** The largest parallelism, up to the maximum, that every parallelizable requirement allows. */
    public int parallelism(HatchCollection in, RecipeModifiers modifiers, int maxParallelism) {
        int limit = maxParallelism;
        for (MachineRequirement requirement : requirements)
            if (!requirement.isParallelizeUnaffected()) limit = Math.min(limit, requirement.parallelLimit(in, modifiers, limit));
        return limit;
    }

    @Override public boolean m_5818_(Container container, Level level) { return false; }
    @Override public ItemStack m_5874_(Container container, RegistryAccess access) { return ItemStack.f_41583_; }
    @Override public boolean m_8004_(int width, int height) { return false; }
    @Override public ItemStack m_8043_(RegistryAccess access) { return ItemStack.f_41583_; }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return ModRecipeSerializers.MACHINE_RECIPE.get(); }
    @Override public RecipeType<?> m_6671_() { return TYPE; }

    /** JSON: {"machine": id, "time": ticks, "requirements": [{"type": kind, ...}]}. */
    public static class Serializer implements RecipeSerializer<MachineRecipe> {
        @Override
        public MachineRecipe m_6729_(ResourceLocation id, JsonObject json) {
            List<MachineRequirement> requirements = new ArrayList<>();
            json.getAsJsonArray("requirements").forEach(element -> requirements.add(ModRecipeSerializers.parseRequirement(element.getAsJsonObject(), id)));
            return new MachineRecipe(id, new ResourceLocation(json.get("machine").getAsString()), json.get("time").getAsInt(), requirements);
        }

        @Override
        public MachineRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            ResourceLocation machine = new ResourceLocation(buffer.m_130277_());
            int duration = buffer.m_130242_();
            List<MachineRequirement> requirements = new ArrayList<>();
            for (int i = buffer.m_130242_(); i > 0; i--) requirements.add(ModRecipeSerializers.readRequirement(buffer));
            return new MachineRecipe(id, machine, duration, requirements);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, MachineRecipe recipe) {
            buffer.m_130070_(recipe.machine.toString());
            buffer.m_130130_(recipe.duration);
            buffer.m_130130_(recipe.requirements.size());
            recipe.requirements.forEach(requirement -> ModRecipeSerializers.writeRequirement(buffer, requirement));
        }
    }
}
