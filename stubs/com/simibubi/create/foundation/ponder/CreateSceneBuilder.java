// Stand-in for Create 6: a scene builder with kinetics.
package com.simibubi.create.foundation.ponder;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.Selection;

public class CreateSceneBuilder extends SceneBuilder {
    public CreateSceneBuilder(SceneBuilder base) { super(base.namespace, base.steps); }

    @Override public CreateSceneBuilder world() { return this; }
    public void setKineticSpeed(Selection selection, float speed) { record("setKineticSpeed", selection, speed); }
}
