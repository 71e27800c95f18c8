// Stand-in for the Bukkit server API: the effect a firework bursts with; nothing renders it, so the builder
// keeps no values.
package org.bukkit;

public final class FireworkEffect {

	public enum Type {
		BALL_LARGE, BURST
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {

		public Builder trail(boolean trail) {
			return this;
		}

		public Builder flicker(boolean flicker) {
			return this;
		}

		public Builder withColor(Color color) {
			return this;
		}

		public Builder withFade(Color fade) {
			return this;
		}

		public Builder with(Type type) {
			return this;
		}

		public FireworkEffect build() {
			return new FireworkEffect();
		}
	}
}
