/*
 * Defines and animates the automated crossbow's model. layer() builds the mesh once: a post and
 * three splayed legs on the root, and a head that carries the bow, string and magazine, so those
 * three turn with the head. The constructor looks up head, string and magazine by the names used
 * in layer(). Each frame, m_6973_ sets their rotation and offsets from the entity's head angles
 * and its shot and load progress, and m_7695_ draws everything through the root.
 */
package jalbelio.devices.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import jalbelio.devices.AutomatedCrossbow;

/**
 * The automated crossbow: a tripod with a swivelling crossbow on top that
 * follows the turret's head yaw and pitch, snaps its string on a shot and
 * bobs its magazine while reloading.
 */
public class CrossbowModel extends EntityModel<AutomatedCrossbow> {

    static final ModelLayerLocation LAYER = new ModelLayerLocation(
            new ResourceLocation("jalbelio:crossbow"), "main");

    /**
     * Converts degrees to radians: a head yaw of 90 becomes about 1.571.
     */
    private static final float DEGREES = (float) Math.PI / 180f;

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart string;
    private final ModelPart magazine;

    public CrossbowModel(ModelPart root) {
        this.root = root;
        // These names must match the children created in layer(). string and magazine are children
        // of head, not of root.
        this.head = root.m_171324_("head");
        this.string = head.m_171324_("string");
        this.magazine = head.m_171324_("magazine");
    }

    static LayerDefinition layer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("post", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171481_(-1.5f, 0f, -1.5f, 3f, 10f, 3f), PartPose.m_171419_(0f, 12f, 0f));
        for (int i = 0; i < 3; i++) {
            // legs splayed outwards, a third of a turn apart
            root.m_171599_("leg" + i, CubeListBuilder.m_171558_().m_171514_(12, 0)
                    .m_171481_(-1f, 0f, -1f, 2f, 12f, 2f),
                    PartPose.m_171423_(0f, 13f, 0f, 0.5f, i * 2.0944f, 0f));
        }
        // head is a child of root, so drawing the root also draws the head with its bow, string
        // and magazine.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 16)
                .m_171481_(-2.5f, -4f, -8f, 5f, 4f, 14f), PartPose.m_171419_(0f, 11f, 0f));
        head.m_171599_("bow", CubeListBuilder.m_171558_().m_171514_(0, 36)
                .m_171481_(-9f, -3f, -1f, 18f, 2f, 2f), PartPose.m_171419_(0f, 0f, -7f));
        head.m_171599_("string", CubeListBuilder.m_171558_().m_171514_(0, 42)
                .m_171481_(-8f, -2.5f, 0f, 16f, 1f, 1f), PartPose.m_171419_(0f, 0f, -3f));
        head.m_171599_("magazine", CubeListBuilder.m_171558_().m_171514_(40, 0)
                .m_171481_(-2f, -4f, -2f, 4f, 4f, 5f), PartPose.m_171419_(0f, -4f, 0f));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(
            AutomatedCrossbow entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        // Angles arrive in degrees and are stored in radians.
        head.f_104204_ = netHeadYaw * DEGREES;
        head.f_104203_ = headPitch * DEGREES;

        // The fraction of a tick since the last tick, found by subtracting the entity's tick
        // counter from ageInTicks; 40.25 against 40 gives 0.25.
        float partial = ageInTicks - entity.f_19797_;
        // the string springs forward on a shot and is drawn back over the next ticks
        float shot = entity.shotProgress(partial);
        // The rest value -3 equals the string's last pose coordinate in layer(). While shot is
        // above zero the offset is -3 - 3.5 * (1 - shot): shot 1 gives -3, 0.5 gives -4.75, and
        // values near 0 approach -6.5 before it returns to -3 at exactly 0.
        string.f_104202_ = shot > 0f ? -3f - 3.5f * (1f - shot) : -3f;
        float load = entity.loadProgress(partial);
        // The base -4 matches the magazine's pose y in layer(), so only the Mth term, scaled by
        // 1.5, moves it.
        magazine.f_104201_ = -4f + Mth.m_14031_(load * (float) Math.PI) * 1.5f;
    }

    @Override
    public void m_7695_(
            PoseStack pose, VertexConsumer buffer, int light, int overlay,
            float red, float green, float blue, float alpha) {
        // One call draws every part, since all of them descend from root.
        root.m_104301_(pose, buffer, light, overlay, red, green, blue, alpha);
    }

}
