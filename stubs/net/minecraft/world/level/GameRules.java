// Stand-in for the game's rules: boolean rules by key, off unless set.
package net.minecraft.world.level;

import java.util.HashMap;

public class GameRules extends HashMap<GameRules.Key, Boolean> {
	public static final Key RULE_KEEPINVENTORY = new Key();

	public static class Key {
	}

	public boolean getBoolean(Key key) {
		return getOrDefault(key, false);
	}
}
