// Stand-in for the game's registry: values by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Optional;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * A mutable map; the game freezes its registries.
 */
public class Registry<T> extends HashMap<Identifier, T> {
	public Optional<T> getOptional(Identifier id) {
		return Optional.ofNullable(get(id));
	}

	public Identifier getKey(T value) {
		return keySet().stream().filter(id -> get(id) == value).findFirst().orElse(null);
	}

	public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
		return new Holder.Reference<>(key, getOptional(key.location()).orElseThrow());
	}
}
