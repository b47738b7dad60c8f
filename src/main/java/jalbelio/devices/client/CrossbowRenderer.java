/*
 * Draws the AutomatedCrossbow entity with CrossbowModel and one fixed texture, through the
 * standard mob renderer with a shadow radius of 0.5.
 */
package jalbelio.devices.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import jalbelio.devices.AutomatedCrossbow;

public class CrossbowRenderer
        extends MobRenderer<AutomatedCrossbow, CrossbowModel> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "jalbelio:textures/entity/crossbow.png");

    public CrossbowRenderer(EntityRendererProvider.Context context) {
        // The model is built from the layer definition that DeviceClient registers under
        // CrossbowModel.LAYER, so that registration has to have run before this constructor.
        super(context, new CrossbowModel(context.m_174023_(CrossbowModel.LAYER)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(AutomatedCrossbow entity) {
        return TEXTURE;
    }

}
