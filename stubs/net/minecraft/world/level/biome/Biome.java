// Stand-in for the game's biome.
package net.minecraft.world.level.biome;

public record Biome(float getBaseTemperature) {
}
