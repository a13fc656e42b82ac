// Stand-in for GeckoLib's software.bernie.geckolib.core.object.DataTicket: plain, written for the Terminus host.
package software.bernie.geckolib.core.object;

/** A typed key for data carried by an AnimationState. */
public class DataTicket<D> {
	private final String id;

	public DataTicket(String id, Class<? extends D> objectType) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "DataTicket{" + this.id + "}";
	}
}
