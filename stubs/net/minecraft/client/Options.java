// Stand-in for Minecraft's net.minecraft.client.Options: plain, written for the Terminus host.
package net.minecraft.client;

/** Game options: only the key bindings and flags the mod reads. */
public class Options {
	public boolean f_92062_; // hideGui
	public boolean f_92063_; // renderDebug
	/** Render distance in chunks (vanilla's renderDistance option). */
	public int renderDistance = 12;
	public final KeyMapping f_92089_ = new KeyMapping("key.jump"); // keyJump
	public final KeyMapping[] f_92059_ = { f_92089_ }; // keyMappings

	/** The binding with this name ("key.jump" or just "jump"), or null. */
	public KeyMapping key(String name) {
		for (KeyMapping key : f_92059_) {
			if (key.m_90860_().equals(name) || key.m_90860_().equals("key." + name)) {
				return key;
			}
		}
		return null;
	}
}
