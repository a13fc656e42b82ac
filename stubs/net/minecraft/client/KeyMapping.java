// Stand-in for Minecraft's net.minecraft.client.KeyMapping: plain, written for the Terminus host.
package net.minecraft.client;

/** A key binding; the host presses and releases it (console "key NAME", tests). */
public class KeyMapping {
	private final String name;
	private boolean down;

	public KeyMapping(String name) {
		this.name = name;
	}

	public String m_90860_() { // getName
		return name;
	}

	public boolean m_90857_() { // isDown
		return down;
	}

	public void m_7249_(boolean down) { // setDown
		this.down = down;
	}
}
