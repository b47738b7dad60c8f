// Stand-in for Sophisticated Backpacks: its server config (no per-storage upgrade limit set).
package net.p3pp3rf1y.sophisticatedbackpacks;

public final class Config {
    public static final Server SERVER = new Server();

    public static final class Server {
        public final int maxUpgradesPerStorage = Integer.MAX_VALUE;
    }
}
