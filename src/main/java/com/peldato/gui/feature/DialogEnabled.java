package com.peldato.gui.feature;

public interface DialogEnabled extends Feature {
	
	public enum modus{
		EDIT, NEW, VIEW
	}
	
	public final static int DIALOG_ICON = 0x10619;
	
	/**
	 * The mode tells the dialog whether to edit, create or only view.
	 */
	public boolean showDialog(modus mode);
	

	/**
	 * Returns true if this Dialog can be shown for this object
	 */
	public boolean isShowDialogAble();
}
