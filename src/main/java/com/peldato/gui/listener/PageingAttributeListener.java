/*
 * Paging navigation extended with loading a page of attributes between two bounds and showing it.
 */
package com.peldato.gui.listener;

import com.peldato.util.collection.PagingList;

public interface PageingAttributeListener extends PageingListener
{
	public void updatePagingTable(PagingList pagingList);
	
	public PagingList loadAttributes(int unten, int up);

}
