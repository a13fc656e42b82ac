// Stand-in for Minecraft's net.minecraft.util.thread.ProcessorHandle: plain, written for the Terminus host.
package net.minecraft.util.thread;

/** Something that takes messages (tasks) to process later. */
public interface ProcessorHandle<Msg> {
	void m_6937_(Msg msg); // tell
}
