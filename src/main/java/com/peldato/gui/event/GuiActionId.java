/*
 * Identifies an action by object identity and carries its label resource, optional icon and key
 * strokes. Equality is reference identity, also matching a GuiAction that carries the same
 * instance, and every id hashes to the same value, so equal objects always hash alike.
 */
package com.peldato.gui.event;

import com.peldato.resource.ResourceIcon;
import com.peldato.resource.ResourceString;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public final class GuiActionId {
	
	private ResourceString resource = new ResourceString( );
	
	private ImageIcon icon;
	
	/**
	 * 0 means no icon resource.
	 */
	private int iconResourceId = 0;
	
	private KeyStroke[] keyStrokes = new KeyStroke[ 0 ];
	
    public GuiActionId( ) {
        this(0, 0);
    }
    
	public GuiActionId ( int resourceId ) {
	    this(resourceId, 0);
	}
	
	public GuiActionId ( int resourceId, int iconId ) {
		setResources(resourceId, iconId);
	}
	
	public GuiActionId ( int resourceId, ImageIcon icon ) {
        setResources(resourceId, 0);
        this.icon = icon;
    }
	
	public GuiActionId ( int resourceId, int iconId, int modifier, int keyCode ) {
		setResources(resourceId, iconId);
		addKeyStroke( modifier, keyCode );
	}
	
	
	public GuiActionId setResources(int resourceId, int iconId) {
	    resource.setResourceId( resourceId );
        this.iconResourceId = iconId;
        // Only positive ids load an icon; otherwise any icon already set is kept.
        if (iconId > 0) {
            icon = new ResourceIcon( iconId );
        }
        return this;
	}

	public GuiActionId ( ResourceString resource, ResourceIcon icon ) {
		this.resource = resource;
		this.icon = icon;
	}

	@Deprecated
	public GuiActionId ( String resource ) {
		this( resource, null );
	}

	/**
	 * 
	 * @deprecated use a resource id or a resource string
	 */
	@Deprecated
	public GuiActionId ( String resource, ImageIcon icon ) {
		this.resource.setResourceString( resource );
		this.icon = icon;
	}
	
	public GuiActionId clone( int resourceId ) {
		return clone( new ResourceString( resourceId ) );
	}
	
	/**
	 * The copy shares this id's icon and key-stroke array but is a new instance, so it never
	 * equals the original.
	 */
	public GuiActionId clone( ResourceString resourceString ) {
		GuiActionId action = new GuiActionId( );
		action.resource = resourceString;
		action.icon = this.icon;
		action.keyStrokes = this.getKeyStrokes();
		return action;
	}
	
	public GuiActionId addKeyStroke( int modifier, int keyCode ) {
		// A new array is built each time, so an array shared through clone is never changed; e.g.
		// 2 strokes become a new array of 3.
		KeyStroke[] tmp = new KeyStroke[ keyStrokes.length + 1 ];
		for ( int i = 0 ; i < keyStrokes.length ; i++ ) {
			tmp[ i ] = keyStrokes[ i ];
		}
		// KeyStroke takes the key code first and the modifiers second.
		tmp[ keyStrokes.length ] = KeyStroke.getKeyStroke( keyCode, modifier );
		keyStrokes = tmp;
		return this;
	}
	
	public boolean equals( Object action ) {
		if ( action instanceof GuiAction ) {
			// Compares against the action's id, so the result is identity with that id.
			return this.equals( ( (GuiAction) action ).getActionId( ) );
		} else {
			return this == action;
		}
	}
	
	public int hashCode( ) {
		return 0;
	}
	
	public String toString( ) {
		return resource.toString( );
	}
	public KeyStroke[] getKeyStrokes( ) {
		return keyStrokes;
	}
	
	public ResourceString getResource() {
        return resource;
    }

    public int getIconResourceId( ) {
        return iconResourceId;
    }
    
	public ImageIcon getIcon( ) {
		return icon;
	}
}
