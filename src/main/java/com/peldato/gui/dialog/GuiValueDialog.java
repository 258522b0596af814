package com.peldato.gui.dialog;

import com.peldato.gui.GuiButton;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.feature.EditableEnabled;
import com.peldato.gui.util.GuiUtilities;
import com.peldato.gui.util.model.SingleValue;

import javax.swing.JComponent;

/**
 * Dialog zur Anzeige eines Value Objects
 * 
 * @param <T> der Typ des Objects
 */
public class GuiValueDialog <T> extends GuiDialog
  implements SingleValue<T>
{
  /**
   * Display-Modus abhängig von der Anwendungsoperation
   */
  public enum DisplayMode {
    /** Nur Anzeigen*/
    VIEW, 
    /** Status einer vorhandenen Instanz ändern*/
    EDIT,
    /** Eine neue Instanz erzeugen*/
    CREATE
  }

	/** Schaltfläche Close */
	GuiButton closeButton;
	
	/** Schaltfläche OK */
	GuiButton okButton;
	
	/** Schaltfläche Cancel */
  GuiButton cancelButton;

	/** Konstruktor ohne Parent **/	
	public GuiValueDialog() {
		initializeButtons();
	}	

	/** Konstruktor **/	
	public GuiValueDialog(JComponent parent) {
		super(parent);
		initializeButtons();
	}	

	
	/** Initialisiert die Button */
	final void initializeButtons(){
		closeButton = addCreateButton(GuiButton.CLOSE_ACTION_ID);
		okButton = addCreateButton(GuiButton.OK_ACTION_ID);
		cancelButton = addCreateButton(GuiButton.CANCEL_ACTION_ID);
	}

	/**
	 * Liefert das aktuelle Objekt zurück
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public T getValue() {
		// The content pane must implement SingleValue; otherwise this cast throws
		// ClassCastException. The same applies to setValue.
		return (T) ((SingleValue<?>) getContentPane()).getValue();
	}

	/**
	 * Setzt das Content Objekt
	 * @param value
	 */
	@SuppressWarnings("unchecked")
	public void setValue(T value) {
		((SingleValue<T>) getContentPane()).setValue(value);		
	}

	/**
	 * Öffnet den Dialog zur Bearbeitung des Anzeige-Modus
	 * 
	 * @param value
	 * @return
	 */
	public GuiAction view(T value) {
		setValue(value);
		setDisplayMode(DisplayMode.VIEW);
		setVisible(true);
		return getExitValue();
	}

	  /**
   * Öffnet den Dialog im Bearbeiten-Modus
   * 
   * @param value
   * @return
   */
  public GuiAction edit(T value) {
    setValue(value);
    setDisplayMode(DisplayMode.EDIT);
    setVisible(true);
    return getExitValue();
  }

  /**
   * Öffnet den Dialog im Erzeugen-Modus
   * 
   * @param value
   * @return
   */
  public GuiAction create(T value) {
    setValue(value);
    setDisplayMode(DisplayMode.CREATE);
    setVisible(true);
    return getExitValue();
  }

  
  
  /**
   * VIEW shows only Close and makes the content read-only. EDIT and CREATE show OK and Cancel and
   * make the content editable if it supports that.
   */
  public GuiValueDialog setDisplayMode(DisplayMode mode) {
    closeButton.setVisible(mode == DisplayMode.VIEW);
    okButton.setVisible(mode == DisplayMode.EDIT || mode == DisplayMode.CREATE);
    cancelButton.setVisible(mode == DisplayMode.EDIT || mode == DisplayMode.CREATE);
    if (getContentPane() instanceof EditableEnabled) {
      ((EditableEnabled) getContentPane()).setEditable(mode == DisplayMode.CREATE || mode == DisplayMode.EDIT);
    }
    // Deferred to the event queue. The callers call setVisible right after this method, so the
    // check runs while the modal dialog is already on screen and its value has been set.
    GuiUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        checkValidity();
        getButtonPanel().invalidate();
      }
    });
    return this;
  }

  /**
   * Liefert zurück, ob das Object valide ist. Braucht nur überladen zu werden, wenn die OK-Taste nur bei gültigen
   * Objekten drückbar sein soll
   * 
   * @return
   */
  public boolean hasValidValue() {
    return true;
  }

  
  /**
   * Prüft, ob die Daten gültig sind und passt den Enabled-Status der OK-Button an. 
   */
  public GuiValueDialog checkValidity() {
    boolean valid = hasValidValue();
    okButton.setEnabled(valid);
    return this;
  }

}
