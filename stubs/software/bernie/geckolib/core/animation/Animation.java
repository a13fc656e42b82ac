// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.Animation: plain, written for the Terminus host.
package software.bernie.geckolib.core.animation;

import com.google.gson.JsonElement;

/** A clip of an animation file: its name, length in seconds and loop type. */
public record Animation(String name, double length, LoopType loopType) {

	/** How a clip ends. */
	public enum LoopType {
		PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP;

		/** The "loop" value of a clip in an animation file (true, false or "hold_on_last_frame"). */
		public static LoopType fromJson(JsonElement json) {
			if (json == null || !json.isJsonPrimitive())
				return PLAY_ONCE;
			if (json.getAsJsonPrimitive().isBoolean())
				return json.getAsBoolean() ? LOOP : PLAY_ONCE;
			return "hold_on_last_frame".equalsIgnoreCase(json.getAsString()) ? HOLD_ON_LAST_FRAME
					: "loop".equalsIgnoreCase(json.getAsString()) || "true".equalsIgnoreCase(json.getAsString()) ? LOOP : PLAY_ONCE;
		}
	}
}
