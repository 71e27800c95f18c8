// Stand-in for the Bukkit server API: the effect a firework bursts with.
package org.bukkit;

public final class FireworkEffect {

	public enum Type {
		BALL_LARGE, BURST
	}

	private boolean trail, flicker;
	private Color color, fade;
	private Type type;

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {

		private final FireworkEffect effect = new FireworkEffect();

		public Builder trail(boolean trail) {
			effect.trail = trail;
			return this;
		}

		public Builder flicker(boolean flicker) {
			effect.flicker = flicker;
			return this;
		}

		public Builder withColor(Color color) {
			effect.color = color;
			return this;
		}

		public Builder withFade(Color fade) {
			effect.fade = fade;
			return this;
		}

		public Builder with(Type type) {
			effect.type = type;
			return this;
		}

		public FireworkEffect build() {
			return effect;
		}
	}
}
