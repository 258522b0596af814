/*
 * Label that makes a text blink by having a daemon thread alternate it with a single space until a
 * stop flag is set. The blink methods store the text, optionally set a font, clear the flag and
 * start a thread only when none is running. The variants with a duration block the caller for that
 * time and then set the flag. The setStop methods set the flag, which the thread reads before each
 * change, and may also put a final text or font in place.
 */
package com.peldato.gui.util.swing;

import com.peldato.resource.ResourcePool;
import com.peldato.resource.Resources;
import com.peldato.util.timer.StopInterface;

import java.awt.Font;

import javax.swing.JLabel;

public class BlinkLabel extends JLabel implements Resources.Utils, StopInterface
{

    /**
     * Length of each half of the cycle: the text shows for 750 ms, then the blank for 750 ms.
     */
    private final long BLINK_PERIOD = 750L;
    private BlinkThread blinkThread;
    private String blinkText;
    /**
     * Wait text built from a resource string followed by dots, used by blinkWait.
     */
    private String waitMessage =ResourcePool.getInstance().getString(61895) + " . . .";
    /**
     * Read by BlinkThread before every text change, so a stop takes effect within one
     * BLINK_PERIOD.
     */
    private boolean toStop;

    public BlinkLabel()
    {
	super();
    }

    public BlinkLabel(String blinkText)
    {
	this();
	blink(blinkText);
    }

    public BlinkLabel(String blinkText, Font font)
    {
	this();
	setFont(font);
	blink(blinkText);
    }

    public BlinkLabel(boolean withWaitMessage)
    {
	this();
	if (withWaitMessage)
	    blinkWait();
    }

    public BlinkLabel(String blinkText, long duration)
    {
	this();
	blink(blinkText, duration);
    }
    
    public BlinkLabel(String blinkText, Font font, long duration)
    {
	this();
	blink(blinkText, font, duration);
    }

    public BlinkLabel(boolean withWaitMessage, long duration)
    {
	this();
	if (withWaitMessage)
	    blinkWait(duration);
    }

    public void blink()
    {
	blinkText = getText();
	startBlinking();
    }

    public void blink(String aBlinkText)
    {
	blinkText = aBlinkText;
	startBlinking();
    }

    public void blink(String aBlinkText, Font aFont)
    {
	blinkText = aBlinkText;
	setFont(aFont);
	startBlinking();
    }

    /**
     * Blocks the calling thread for aDuration ms; an interrupt only ends the wait early, and the
     * stop flag is set either way.
     */
    public void blink(long aDuration)
    {
	blink();
	try
        {
            Thread.sleep(aDuration);
        }
        catch (InterruptedException e)
        {
        }
	setStop();
    }

    public void blink(String aBlinkText, long aDuration)
    {
	blink(aBlinkText);
	try
        {
            Thread.sleep(aDuration);
        }
        catch (InterruptedException e)
        {
        }
	setStop();
    }

    public void blink(String aBlinkText, Font aFont, long aDuration)
    {
	setFont(aFont);
	blink(aBlinkText, aDuration);
    }

    public void blinkWait()
    {
	// Derives a bold version of the current font before blinking the wait text.
	setFont(getFont().deriveFont(Font.BOLD));
	blink(waitMessage);
    }

    public void blinkWait(long aDuration)
    {
	setFont(getFont().deriveFont(Font.BOLD));
	blink(waitMessage, aDuration);
    }

    public void setStop()
    {
	toStop = true;
    }

    public void setStop(String newText)
    {
        toStop = true;
        setText(newText);
    }

    public void setStop(String newText, Font newFont)
    {
	toStop = true;
	setText(newText);
	setFont(newFont);
    }

    /****************************************************************
     * Starts label~s blinking
     ****************************************************************/
    private void startBlinking()
    {
	toStop = false;
	// A thread that is still alive picks up the new blinkText, since it reads the field on every
	// cycle; resetting toStop above keeps it from ending.
	if ((blinkThread == null) || (!blinkThread.isAlive()))
	{
	    blinkThread = new BlinkThread();
	    blinkThread.start();
	}
    }

    private class BlinkThread extends Thread
    {
	public BlinkThread()
	{
	    // Daemon, so a blinking label does not keep the JVM running.
	    setDaemon(true);
	}

	public void run()
	{
	    // Null or empty text ends the thread at once without changing the label.
	    if ((blinkText == null) || (blinkText.length() == 0))
		return;
	    try
	    {
		while (true)
		{
		    if (toStop)
			return;
		    setText(blinkText);
		    Thread.sleep(BLINK_PERIOD);
		    
		    if (toStop)
			return;
		    setText(" ");
		    Thread.sleep(BLINK_PERIOD);
		}
	    }
	    catch (InterruptedException iex)
	    {
		// On interrupt the thread ends and reports whatever text the label shows at that moment.
		String aBlinkText = getText();
		System.err.println("Blinking of " + aBlinkText
			+ " interrupted");
	    }
	}
    }

}
