package com.peldato.gui.apptoolkit.data;

import java.util.Comparator;

/**
 * Ein <code>IndexedName</code> zerlegt eine Beschreibung in einen Namen und einen
 * eventuell angehängten numerischen Index. Über Name und Index kann die Reihenfolge
 * mehrerer <code>IndexedName</code>-Instanzen bestimmt werden.
 */
public class IndexedName {

    /**
     * Diese Konstante enthält einen <code>Comparator</code>, der zum Vergleichen zweier <code>IndexedName</code>-
     * Instanzen verwendet werden kann.
     */
    public final static Comparator INDEXED_NAME_COMPARATOR = new Comparator() {
        // Orders by name first, then by index. For example, "Item2" sorts before "Item10" because
        // 2 < 10, unlike plain string order.
        public int compare(Object o1, Object o2) {
            final IndexedName IN_1 = (IndexedName)o1;
            final IndexedName IN_2 = (IndexedName)o2;
            final int COMPARE_NAMES = IN_1.getName().compareTo(IN_2.getName());
            if (COMPARE_NAMES != 0) {
                return COMPARE_NAMES;
            }
            return IN_1.getIndex() - IN_2.getIndex();
        }
    };

	protected String description;
	protected String name;
	protected int index;

    /**
     * Erzeugt eine neue Instanz mit der beim Konstruktor übergebenen Beschreibung.
     */
    public IndexedName (String description) {
        createIndexedName(description);
    }

    /**
     * Erzeugt dieses Element auf Basis der übergebenen Beschreibung.
     */
    protected void createIndexedName(String description) {
        this.description = description;
   		this.name = this.description;
		this.index = -1;
		final int END_INDEX = this.description.length();
		for (int startIndex = END_INDEX - 1; startIndex >= 0; startIndex--) {
			final String INDEX_STRING = this.description.substring(startIndex, END_INDEX);
			if (INDEX_STRING.startsWith("-")) {
				// Negative Indices werden nicht berücksichtigt
				break;
            } else if (INDEX_STRING.startsWith("0")) {
    			// Suffixes starting with "0" are not parsed, but the scan goes on. "Item05" parses
    			// "5", skips "05", stops at "m05", and ends with name "Item0" and index 5.
    			continue;
			}
			try {
				this.index = Integer.parseInt(INDEX_STRING);
				this.name = this.description.substring(0, startIndex);
			} catch (Exception ex) {
                // Nur Zahlen werden verarbeitet
				break;
			}
		}
    }

    /**
     * Gibt die vollständige Beschreibung zurück.
     */
	public String getDescription() {
		return this.description;
	}

    /**
     * Gibt den aus der Beschreibung extrahierten Namen zurück.
     */
	public String getName() {
		return this.name;
	}

    /**
     * Gibt den aus der Beschreibung extrahierten Index zurück.
     */
	public int getIndex() {
		return this.index;
	}

    /**
     * Erzeugt eine neue Folgeinstanz für dieses Objekt.
     */
    public IndexedName createSuccessor() {
        // Appends index + 1 to the name, e.g. "Item12" gives "Item13".
        return (new IndexedName(this.name + (this.index + 1)));
    }

    /**
     * Liefert <code>true</code>, wenn das übergebene Element eine Folgeinstanz dieses Objektes ist.
     */
    public boolean isPredecessor (IndexedName indexedName) {
        // True for any larger index with the same name, not only the direct successor.
        if (this.name.equals(indexedName.getName()) && (this.index < indexedName.getIndex())) {
            return true;
        }
        return false;
    }

    /**
     * Liefert <code>true</code>, wenn die beiden Objekte identisch sind.
     * Zwei <code>IndexedName</code>-Instanzen sind identisch, wenn sowohl die
     * Namen als auch die Indices jeweils gleich sind.
     */
    public boolean equals(Object o) {
        // The description is not compared, only name and index.
        if (o instanceof IndexedName) {
            if (o == this) {
                return true;
            }
            final IndexedName IN = (IndexedName)o;
            if (this.name.equals(IN.getName())
                && (this.index== IN.getIndex())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Liefert einen über die Attribute dieses Objekts gebildeten <code>Hashcode</code>.
     */
    public int hashCode() {
        // Built from the same fields as equals, so equal instances get equal hash codes.
        final String KEY_STRING = this.name + this.index;
        return KEY_STRING.hashCode();
    }

    /**
     * Gibt eine textuelle Beschreibung dieses Objekts zurück.
     */
    public String toString() {
        final StringBuffer DESCRIPTION_BUFFER = new StringBuffer();
        DESCRIPTION_BUFFER.append(this.getClass().getName());
        DESCRIPTION_BUFFER.append(": ");
        DESCRIPTION_BUFFER.append("[name: ");
        DESCRIPTION_BUFFER.append(this.name);
        DESCRIPTION_BUFFER.append(", index: ");
        DESCRIPTION_BUFFER.append(this.index);
        DESCRIPTION_BUFFER.append("]");
        return DESCRIPTION_BUFFER.toString();
    }

} /* Ende von IndexedName */
