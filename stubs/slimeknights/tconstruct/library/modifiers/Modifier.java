// Stand-in for Tinkers' Construct: a tool modifier, answering the hooks it registered.
package slimeknights.tconstruct.library.modifiers;

import slimeknights.tconstruct.library.module.ModuleHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;

public class Modifier {
    private ModuleHookMap hooks;

    protected void registerHooks(ModuleHookMap.Builder builder) {
    }

    public final <T> T getHook(ModuleHook<T> hook) {
        if (hooks == null) {
            ModuleHookMap.Builder builder = new ModuleHookMap.Builder();
            registerHooks(builder);
            hooks = builder.build();
        }
        return hooks.getOrDefault(hook);
    }
}
