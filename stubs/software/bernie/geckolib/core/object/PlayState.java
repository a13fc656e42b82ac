// Stand-in for GeckoLib's software.bernie.geckolib.core.object.PlayState: plain, written for the Terminus host.
package software.bernie.geckolib.core.object;

/** What a controller's predicate answers. */
public enum PlayState {
	CONTINUE, STOP
}
