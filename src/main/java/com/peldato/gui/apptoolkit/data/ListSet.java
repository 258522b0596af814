package com.peldato.gui.apptoolkit.data;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** 
 * Diese Klasse implementiert ein <code>Set</code>, das über seine <code>Iteratoren</code> die 
 * Elemente in der Reihenfolge ihres Einfügens zurückgibt. 
 */
public class ListSet extends AbstractSet implements Cloneable, Serializable {

	/* Instanzattribute */
    /**
     * Array, das die Elemente dieses Containers enth&auml;lt.
     */
    private Object[] elements;

    /**
     * Instanz eines <code>AssessorInterface</code>, das Implementierungsspezifisch die Gleichheitsbeurteilung
     * zweier Objekte realisiert.
     */
    private AssessorInterface assessor;

    /**
     * Anzahl an enthaltenen Elementen.
     */
    private int size;

    /**
     * Anzahl an durchgef&uuml;hrten Modifikationen, um <code>ConcurrentModificationExceptions</code>
     * rechtzeitig zu erkennen.
     */
    private transient int modCount;

    /**
     * Standardkonstruktor mit der <code>initialCapacity</code> von 10 Elementen.
     */
    public ListSet() {
        this(10);
    }

    /**
     * Erzeugt eine neue, leere Liste mit der angegebenen Anfangskapazit&auml;t. 
     * Beim Anh&auml;ngen weiterer Elemente muß dieser Container ggf. wachsen, weshalb es effizienter
     * ist, die <code>initialCapacity</code> hoch genug zu w&auml;hlen, um Leistungseinbu&szlig;en beim
     * Container-Wachstum zu vermeiden
     */
    public ListSet(int initialCapacity) {
    	super();
    	if (initialCapacity < 0) {
    		throw new IllegalArgumentException("Illegal Capacity: "+ initialCapacity);
        }
    	// Array instanziieren
    	elements = new Object[initialCapacity];
    }
    
    /**
     * Erzeugt ein <code>Set</code>, das die Elemente im angegebenen Array enth&auml;lt. Man erh&auml;lt
     * eine <code>NullPointerException</code>, wenn eines der Elemente im Array <code>null</code> ist.
     */
    public ListSet(Object elements[]) {
    	this(elements, null);
    }
    
	 /**
	  * Konstruktor mit einem Instanzen-spezifischen <code>AssessorInterface</code> zum Beurteilen der Gleichheit
	  * von Objekten.
	  */ 
	 public ListSet(AssessorInterface assessor) {
	 	this(10, assessor);
	 }
	 
	/**
	 * Konstruktor mit einer <code>initialCapacity</code> und einem Instanzen-spezifischen <code>AssessorInterface</code> 
	 * zum Beurteilen der Gleichheit von Objekten.
	 */ 
   public ListSet(int initialCapacity, AssessorInterface assessor) {
   	this(initialCapacity);
   	this.assessor = assessor;
	}
	 
	/**
	 * Erzeugt ein <code>Set</code>, das die Elemente im angegebenen Array enth&auml;lt unter Verwendung eines
	 * Instanzen-spezifischen <code>AssessorInterface</code>  zum Beurteilen der Gleichheit von Objekten.
	 * 
	 * <p>Man erh&auml;lt eine <code>NullPointerException</code>, wenn eines der Elemente im Array <code>null</code> ist.
	 */
	public ListSet(Object elements[], AssessorInterface assessor) {
	   // Reserves 10 % extra, clamped to int range. For example, 20 elements give capacity 22. The
	   // assessor is set before the elements are added.
	   this((int)Math.min((elements.length * 110L) / 100, Integer.MAX_VALUE), assessor);
	   for (int arrayIndex=0; arrayIndex < elements.length; arrayIndex++) {
	   	add(elements[arrayIndex]);
	   }
	}

	/**
	 * F&uuml;gt das angegebene Element hinzu, falls das Element nicht schon in der Liste existiert.
	 *
	 * <P>Ein <code>NullPointerException</code> wird geworfen, wenn das angegebene Element <code>null</code> ist. 
	 */
	public boolean add(Object o) {
		if (o == null) {
			throw new NullPointerException("Null objects are not permitted");
		}
		// contains() is linear, so add is O(n) and filling n elements costs O(n²).
		if (contains(o)) {
			return false;
		}
		// ensureCapacity always increments modCount, so every successful add invalidates open
		// iterators.
		ensureCapacity(size + 1); // Kapazit&auml;t bei Bedarf erweitern
        elements[size++] = o;
        return true;
	}
	
	/**
	 * Diese Hilfsfunktion pr&uuml;ft, ob der angegebene Index den Containergrenzen entspricht.
	 */
	private void checkIndex(int index) {
		// The array may be longer than size, so the bound is size, not elements.length.
		if (index >= size)
	  		 throw new IndexOutOfBoundsException("Index: "+ index +", Size: "+ size);
	 }
    
	/**
	 * Liefert eine Kopie dieses <code>Set</code> zur&uuml;ck ohne die Kopien der Objekte selbst auszuf&uuml;hren.
	 */
	public Object clone() {
	    try {
	    	ListSet v = (ListSet)super.clone();
	    	// The copy's array is trimmed to size. Elements and the assessor are shared with the
	    	// original, not copied.
	    	v.elements = new Object[size];
            System.arraycopy(elements, 0, v.elements, 0, size);
	    	// A fresh count is fine because existing iterators belong to the original set.
	    	v.modCount = 0;
	    return v;
	    } catch (CloneNotSupportedException cex) {
	    // this shouldn't happen, since we are Cloneable
	    throw new InternalError();
	    }
	 }
	 
	/**
	 * Pr&uuml;ft, ob das Array noch Kapazit&auml;t zum Einf&uuml;gen neuer Elemente besitzt und
	 * erzeugt im Bedarfsfall ein neues Array.
	 */
	private void ensureCapacity(int minCapacity) {
	 		modCount++;
	 		int oldCapacity = elements.length;
	 		if (minCapacity > oldCapacity) {
	 	    Object[] oldElements = elements;
	 	    // Grows by half plus one, e.g. 10 to 16 to 25, or straight to minCapacity if that is
	 	    // larger.
	 	    int newCapacity = (oldCapacity * 3) / 2 + 1;
	 	    if (newCapacity < minCapacity) {
	 				newCapacity = minCapacity;
          } elements = new Object[newCapacity];
          System.arraycopy(oldElements, 0, elements, 0, size);
          }
	 }
	
	/**
	 * Liefert einen Iterator zur&uuml;ck, der die Elemente in Einf&uuml;gereihenfolge durchl&auml;uft.
	 */
	public Iterator iterator() {
		return new ListSetIterator();
	}

	/**
	 * Entfernt das Element an der aktuellen Indexposiion.
	 */
	public Object remove(int index) {
		checkIndex(index);
		modCount++;
		Object oldValue = elements[index];
	        // Later elements shift left to keep insertion order. The freed last slot is nulled.
	        int numMoved = size - index - 1;
	        if (numMoved > 0)
	        System.arraycopy(elements, index+1, elements, index,
	             numMoved);
	        elements[--size] = null; // Let gc do its work
	    return oldValue;
    }

	 /**
	  * Liefert die aktuelle Anzahl an Elementen zur&uuml;ck.
	  */
	 public int size() {
		 return size;
	 }
	 
	 /**
      * Falls ein <code>AssessorInterface</code> definiert wurde, wird dieses 
      * zum Erkennen gleicher Elemente verwendet.<br/>
      * Andernfalls wird die Standardimplementierung von <code>AbstractSet</code> verwendet.
      *
      * @see AssessorInterface
	  */
	 public boolean contains(Object o) {
	 	// Both branches walk the elements through the iterator. The assessor receives the
	 	// candidate as its first argument.
	 	if (assessor == null) {
	 		return super.contains(o);
	 	} else {
	 		for (Iterator itList = iterator(); itList.hasNext(); ) {
	 			if (assessor.isSimilar(o, itList.next())) {
	 				return true;
	 			}
	 		}
	 		return false;
	 	}
     }

	 
    private class ListSetIterator implements Iterator {

    	/**
    	 * Index des Elements das der <code>Iterator</code> als N&auml;chstes verarbeiten wird.
    	 */
    	private int cursor;

    	/**
    	 * Index des zuletzt ausgegebenen Elements. Der Wert ist -1, wenn noch kein Element
    	 * ausgegeben oder das zuletzt ausgegebene Element wieder gel&ouml;scht wurde. 
    	 */ 
    	private int lastRet;

    	/**
    	 * Zum Erkennen von Verletzungen im simultanen Zugriff auf den Container.
    	 */ 
    	private int expectedModCount;

    	/**
    	 * Standardkonstruktor.
    	 */
    	ListSetIterator() {
    		super();
    		// Standard-Startwerte setzen
    		cursor = 0;
    		lastRet = -1;
    		expectedModCount = modCount;
    	}
    	
    	/**
    	 * Pr&uuml;ft, ob dieser Iterator noch weitere Elemente liefern kann.
    	 */
    	public boolean hasNext() {
    	 // Compared against the live size, so elements added or removed during iteration change
    	 // the result.
    	 return cursor != size;
    	}

    	/**
    	 * Liefert das n&auml;chste Element in der Zugriffsreihenfolge zur&uuml;ck und r&uuml;ckt auf
    	 * das n&auml;chste zu liefernde Element vor. Wirft <code>NoSuchElementException</code>, falls es kein Element mehr
    	 * zum Lesen gibt.
    	 */
    	public Object next() {
    	 checkForComodification();
    	 try {
    	  	checkIndex(cursor);
    		  Object next = elements[cursor];
    		  lastRet = cursor++;
    		  return next;
    	 } catch(IndexOutOfBoundsException iex) {
    	 	  checkForComodification();
    	 	  throw new NoSuchElementException();
    	 }
    	}

    	/**
    	 * L&ouml;scht das Element, das mit der letzten <code>next()</code>-Operation geliefert wurde.
    	 */
    	public void remove() {
    	 	// Blocks remove() before the first next() and a second remove() for the same element.
    	 	if (lastRet == -1) {
    	 		throw new IllegalStateException();
    		}
    	 	checkForComodification();
    	 	try {
    	 		// Das eigentliche L&ouml;schen erfolgt &uuml;ber das umgebende ListSet
    		  	ListSet.this.remove(lastRet);
        	// The elements after the removed one shifted left, so the cursor moves back one to
        	// avoid skipping the next element.
        	if (lastRet < cursor) {
        		cursor--;
          	}	
          lastRet = -1;
          // Resynchronised because removing through this iterator is allowed and must not fail the
          // next check.
          expectedModCount = modCount;
       } catch(IndexOutOfBoundsException iex) {
          throw new ConcurrentModificationException();
       }
    	}

    	/**
    	 * Pr&uuml;ft, ob der Container au&szlig;erhalb dieses Iterators ge&auml;ndert wurde. 
    	 */
    	private void checkForComodification() {
    		if (modCount != expectedModCount) {
    			throw new ConcurrentModificationException();
  			}
    	}
    }
} /* Ende von ListSet */
