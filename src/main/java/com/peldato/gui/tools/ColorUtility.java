/*
 * Converts a packed ARGB int to the text "r;g;b;a" and back. The private getters extract each
 * 8-bit channel by shifting and masking with 0xFF.
 */
package com.peldato.gui.tools;

public class ColorUtility {
	
	public static String getRGB(int aColorRGB) {
		return getRed(aColorRGB) + ";" + getGreen(aColorRGB) + ";" + getBlue(aColorRGB) + ";" + getAlpha(aColorRGB);
	}
	
	/**
	 * Needs exactly four ';'-separated tokens, else returns 0. Each value is masked to 8 bits, so
	 * "255;0;0;255" gives 0xFFFF0000, and a red of 256 wraps to 0. A non-numeric token throws
	 * NumberFormatException.
	 */
	public static int getRGB(String aColorRGB) {
		int rgb = 0;

		if (aColorRGB != null) {
			String[] rgbTokens = aColorRGB.split(";");

			if (rgbTokens.length == 4) {
				int r = Integer.parseInt(rgbTokens[0]);
				int g = Integer.parseInt(rgbTokens[1]);
				int b = Integer.parseInt(rgbTokens[2]);
				int a = Integer.parseInt(rgbTokens[3]);

				rgb = (a & 0xFF)<<24 | (r & 0xFF)<<16 | (g & 0xFF)<<8 | (b & 0xFF)<<0;
			}
		}

		return rgb;
	}
	
	private static int getRed(int aColorRGB) {
		return (aColorRGB >> 16) & 0xFF;
	}

	private static int getGreen(int aColorRGB) {
		return (aColorRGB >> 8) & 0xFF;
	}

	private static int getBlue(int aColorRGB) {
		return (aColorRGB >> 0) & 0xFF;
	}

	private static int getAlpha(int aColorRGB) {
		return (aColorRGB >> 24) & 0xFF;
	}
}
