// Stand-in for the game's server: queues tasks and runs them on its next tick.
package net.minecraft.server;

import java.util.ArrayDeque;

public class MinecraftServer {
	private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

	public void execute(Runnable task) {
		tasks.add(task);
	}

	public void runAllTasks() {
		while (!tasks.isEmpty()) {
			tasks.poll().run();
		}
	}
}
