package com.peldato.gui.tools;

import java.awt.Component;
import java.awt.Cursor;

/**
 * Eine Grundlagenklasse fuer Transaktionen<br>
 * Wird eine Transaktion gestartet, wird die Transaktion auf aktiven gesetzt
 * Bei einer Transaktion kann man den Cursor des ParentComponents auf ein Transaktionscurso setzen, das
 * jedem den Ladevorgang bewusst macht.
 */
public class Transaction
{
    private Component comp = null;
    private boolean transactionActiv = false;
    private String transactionName = "";

    public Transaction(Component co)
    {
    	comp = co;
    }
    
    public Transaction(Component co, String sTransName)
    {
    	comp = co;
    	transactionName = sTransName;
    }
    
    public String getTransactionName(){return transactionName;}

    public boolean getTransactActiv() { return transactionActiv; }

    private void setTransactActiv(boolean aktiv){ transactionActiv = aktiv; }

    //Starts a transaction
    public synchronized boolean startTransaction()
    {
    	//Ist bereits eine Transaktion aktiv, wird keine weitere gestartet
    	if(getTransactActiv()) //keine Transaktion erlaubt!
    		return false;
    	// The check above and this set both run under the instance lock. Only one caller gets true
    	// until stopTransaction, and a refused call leaves the cursor unchanged.
    	setTransactActiv(true);
        //Cursor setzen!
        if (comp != null)
            comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        return true;
    }
    
    public synchronized void stopTransaction()
    {
    	// Runs even when no transaction is active. With a null component only the flag changes.
    	setTransactActiv(false);
        //Cursor setzen!
        if (comp != null)
            comp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * Not synchronized. The new component is used from the next start or stop on.
     */
    public void setParentComponent(Component ccomp)
    {
    	comp = ccomp;
    }

}
