// Stand-in for the Thaumcraft 4 revival mod: its server config, of which the mod reads the revival profile.
package tc4revival.config;

public final class TCConfig {
    public static final Server SERVER = new Server();

    public enum Profile { STANDARD, CHALLENGE }

    private TCConfig() {
    }

    public static final class Server {
        public final Revival revival = new Revival();
    }

    public static final class Revival {
        private Profile profile = Profile.STANDARD;

        public Profile profile() {
            return profile;
        }

        public void setProfile(Profile value) {
            profile = value;
        }
    }
}
