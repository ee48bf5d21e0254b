// Stand-in for the game's item type; a max damage of 0 means it takes no damage.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public record Item(Identifier id, int getMaxDamage) {
	@Override
	public String toString() {
		return id.toString();
	}
}
