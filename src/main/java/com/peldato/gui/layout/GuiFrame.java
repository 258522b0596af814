/*
 * Frame that records itself in a static list of weak references, so repaintAllFrames can repaint
 * every frame still reachable without the list keeping discarded frames alive.
 */
package com.peldato.gui.layout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.JFrame;

public class GuiFrame extends JFrame
{
	static ArrayList<WeakReference<GuiFrame>> frames = new ArrayList<WeakReference<GuiFrame>>();

	public GuiFrame()
	{
		registerFrame();
	}

	public GuiFrame(String title, GuiPanel content)
	{
		super(title);
		registerFrame();
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(content, BorderLayout.CENTER);
	}

	protected void registerFrame()
	{
		frames.add(new WeakReference<GuiFrame>(this));
		// Prunes cleared references on each registration; f advances only when nothing was removed
		// at that index.
		for (int f=0; f<frames.size();)
		{
			if (frames.get(f).get() == null)
				frames.remove(f);
			else
				f++;
		}
	}

	public static void repaintAllFrames()
	{
		for (WeakReference<GuiFrame> frameRef : frames)
		{
			GuiFrame frame = frameRef.get();
			if (frame != null)
				frame.paint(frame.getGraphics());
		}
	}
}
