/*
 * FutureLifecycle calls omniverse$applyFeatures on each recipe implementing this interface, on
 * server start and at every datapack sync.
 */
package jalbelio;

public interface FeatureRecipeMutation {
    void omniverse$applyFeatures();
}
