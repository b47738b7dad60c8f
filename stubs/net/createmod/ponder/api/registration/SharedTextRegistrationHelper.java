// Stand-in for Ponder: registers texts scenes share by key.
package net.createmod.ponder.api.registration;

public interface SharedTextRegistrationHelper {
    void registerSharedText(String key, String text);
}
