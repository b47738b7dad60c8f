// Stand-in for TC4 revival API: rules that may deny a wand operation.
package thaumcraft.api.wands;

import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import thaumcraft.api.util.ExtensionRegistry;

public final class MagicOperationRules {
    public record Context(ItemStack wand, Player player) {}

    public record Verdict(boolean denied, Component reason) {
        public static Verdict deny(Component reason) { return new Verdict(true, reason); }
        public static Verdict pass() { return new Verdict(false, null); }
    }

    private static final ExtensionRegistry<Function<Context, Verdict>> RULES = new ExtensionRegistry<>();

    public static void register(String id, int priority, Function<Context, Verdict> rule) { RULES.register(id, priority, rule); }

    public static Verdict check(Context context) {
        return RULES.entries().stream().map(rule -> rule.value().apply(context)).filter(Verdict::denied).findFirst().orElse(Verdict.pass());
    }
}
