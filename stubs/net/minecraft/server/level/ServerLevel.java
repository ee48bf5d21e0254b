// Stand-in for the game's server level, of one biome.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.biome.Biome;

public record ServerLevel(MinecraftServer getServer, GameRules getGameRules, RegistryAccess registryAccess, Biome biome) {
	/**
	 * Same biome at every position, unlike the game.
	 */
	public Holder<Biome> getBiome(BlockPos pos) {
		return () -> biome;
	}
}
