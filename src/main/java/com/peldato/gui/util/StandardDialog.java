/*
 * Static helpers that wrap JOptionPane message and confirmation dialogs. All of them use one
 * shared parent component, set through setParentComponent. The yes/no helpers turn the chosen
 * option into a boolean, and the icons come from the shared ResourcePool.
 */
package com.peldato.gui.util;

import com.peldato.resource.ResourcePool;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class StandardDialog
{
	protected final static ResourcePool resPool = ResourcePool.getInstance();
	/**
	 * Shared by every dialog shown through this class. When it is null, JOptionPane uses its
	 * default frame.
	 */
	private static Component parent = null;
	
	public StandardDialog()
	{
		super();
	}
	public static void showErrorDialog(String sTitel, String sText)
	{
		Icon ic = resPool.getImageIcon(66488);
		JOptionPane.showMessageDialog(parent, sText, sTitel, JOptionPane.ERROR_MESSAGE, ic);
	}
	public static void showWarningDialog(String sTitel, String sText)
	{
		Icon ic = resPool.getImageIcon(66488);
		JOptionPane.showMessageDialog(parent, sText, sTitel, JOptionPane.WARNING_MESSAGE, ic);
	}
	public static boolean showQuestionDialogYesNo(String sTitel, String sQuestion)
	{
		int ret = JOptionPane.showConfirmDialog(parent, sQuestion, sTitel, 
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		// Closing the dialog returns CLOSED_OPTION, which also yields false.
		if (ret == JOptionPane.YES_OPTION)
			return true;
		else
			return false;
	}
	public static boolean showQuestionWarnDialogYesNo(String sTitel, String sQuestion)
	{
		int ret = JOptionPane.showConfirmDialog(parent, sQuestion, sTitel, 
			JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		if (ret == JOptionPane.YES_OPTION)
			return true;
		else
			return false;
	}
	/**
	 * The user's choice is discarded, so this only shows the dialog.
	 */
	public static void showConfirmDialog(String sTitel, String sQuestion)
	{
		Icon ic = resPool.getImageIcon(78652);
		JOptionPane.showConfirmDialog(parent, sQuestion, sTitel, 
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, ic);
	}
	/**
	 * options needs at least one entry, because options[0] is used as the initially selected
	 * value.
	 */
	public static boolean showOptionDialogYesNo(String sTitel, String sQuestion, String[] options)
	{
		Icon ic = resPool.getImageIcon(78652);
		int ret = JOptionPane.showOptionDialog(parent, sQuestion, sTitel, 
			JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, ic, options, options[0]);		
		if (ret == 0)	// erste Option gewählt
			return true;
		else	// sonst: andere Option gewählt oder Dialog geschlossen
			return false;
	}
	public static void setParentComponent(Component comp)
	{
		parent = comp;
	}
	public static Component getParentComponent()
	{
		return parent;
	}
}
