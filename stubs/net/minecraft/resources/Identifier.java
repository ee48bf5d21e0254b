// Stand-in for the game's namespaced id; the namespace defaults to minecraft.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
	public static Identifier parse(String id) {
		if (!id.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+")) {
			throw new IllegalArgumentException("Invalid id: " + id);
		}
		return id.contains(":") ? new Identifier(id.split(":")[0], id.split(":")[1]) : new Identifier("minecraft", id);
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
