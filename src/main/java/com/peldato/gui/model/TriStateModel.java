/*
 * Button model that stores a three-valued state instead of a boolean, so a checkbox can also show
 * an ambiguous state; each press moves the state on and notifies change listeners through
 * setState.
 */
package com.peldato.gui.model;

import javax.swing.DefaultButtonModel;

/**
 * Button model that supports 3 state checkbox
 */
public class TriStateModel extends DefaultButtonModel {
	protected TriStateBoolean state;
	
	public TriStateModel(final TriStateBoolean state) {
		this.state = state;
	}

	/**
	 * AMBIGUOUS counts as unselected.
	 */
	public @Override boolean isSelected() {
		return state == TriStateBoolean.TRUE;
	}
	
	public @Override void setSelected(boolean selected) {
		this.state = selected ? TriStateBoolean.TRUE : TriStateBoolean.FALSE;
    }
	
	public TriStateBoolean getState() {
		return this.state;
	}
	
	public void setState(TriStateBoolean state) {
		this.state = state;
		fireStateChanged();
	}
	
	/**
	 * Only the press is handled, cycling FALSE, TRUE, AMBIGUOUS, then FALSE again; the release
	 * call changes nothing.
	 */
	public @Override void setPressed(boolean b) {
        if(b == true) {
			switch(state) {
				case FALSE : setState(TriStateBoolean.TRUE); break;
				case TRUE: setState(TriStateBoolean.AMBIGUOUS); break;
				case AMBIGUOUS : setState(TriStateBoolean.FALSE); break;
			}			
		}
	}
}
