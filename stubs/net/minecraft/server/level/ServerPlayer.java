// Stand-in for the game's server-side player.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	private final ServerLevel level;

	public ServerPlayer(String name, ServerLevel level) {
		super(name);
		this.level = level;
	}

	public ServerLevel level() {
		return level;
	}

	/**
	 * Always the origin, unlike the game.
	 */
	public BlockPos blockPosition() {
		return new BlockPos(0, 0, 0);
	}
}
