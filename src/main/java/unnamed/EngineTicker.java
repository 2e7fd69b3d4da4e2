/*
 * Runs the owner's engine load as the body of a separate loading thread.
 */
package unnamed;

public final class EngineTicker implements Runnable {
	private final GameScreen owner;

	EngineTicker(GameScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.engine.load();
	}
}
