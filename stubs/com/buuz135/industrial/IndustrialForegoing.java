// Stand-in for Industrial Foregoing: the mod's entry class and its fake player.
package com.buuz135.industrial;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.fml.common.Mod;

/**
 * This mod class registers no blocks, items or machines, unlike Industrial Foregoing.
 */
@Mod("industrialforegoing")
public class IndustrialForegoing {
    private static final GameProfile PROFILE = new GameProfile(UUID.nameUUIDFromBytes("IFFakePlayer".getBytes()), "[IndustrialForegoing]");

    public static FakePlayer getFakePlayer(Level level) { return FakePlayerFactory.get((ServerLevel) level, PROFILE); }
}
