// Stand-in loader: lets Mixin find this launch's service.
package standin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class MixinBootstrapService implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return "standin";
    }

    @Override
    public String getServiceClassName() {
        return MixinService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
