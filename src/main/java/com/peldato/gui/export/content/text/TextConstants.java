/*
 * Element names shared by the text content classes. Each constructor passes one of these to
 * TextElement, so the name tells what kind of node an element is. PREFIX names the family these
 * element names belong to.
 */
package com.peldato.gui.export.content.text;

import com.peldato.gui.export.content.core.CoreConstants;

public interface TextConstants extends CoreConstants {
	public static final String PREFIX		= "text";
	//-------------------------------------------------------------------------
	// Traditional Text Blocks
	//-------------------------------------------------------------------------
	public static final String	BLOCK		= "block";
	public static final String	TITLE		= "title";
	//-------------------------------------------------------------------------
	// List Blocks
	//-------------------------------------------------------------------------
	public static final String LIST			= "list";
	/**
	 * TextListItem uses these names for itself and for the label and content children it creates,
	 * label first.
	 */
	public static final String LIST_ITEM	= "list-item";
	public static final String LIST_LABEL	= "list-label";
	public static final String LIST_CONTENT = "list-content";
	//-------------------------------------------------------------------------
	// Table Blocks
	//-------------------------------------------------------------------------
	public static final String TABLE		= "table";
	/**
	 * TABLE_HEAD and TABLE_SUM are also row names: TextTableHead and TextTableSum extend
	 * TextTableRow and pass them in place of TABLE_ROW.
	 */
	public static final String TABLE_ROW	= "table-row";
	public static final String TABLE_CELL	= "table-cell";
	public static final String TABLE_HEAD	= "table-head";
	public static final String TABLE_SUM	= "table-sum";
	//-------------------------------------------------------------------------
	// Text Flows
	//-------------------------------------------------------------------------
	public static final String	FONT		= "font";
	public static final String	IMAGE		= "image";
	//-------------------------------------------------------------------------
}
