package com.peldato.gui.table;

import com.peldato.gui.export.HtmlContainer;
import com.peldato.gui.treetable.GuiTreeTable;
import com.peldato.gui.util.table.TableHtmlTransformer;
import com.peldato.gui.util.table.TableTransformer;
import com.peldato.resource.ResourceString;

import java.awt.Component;
import java.io.PrintStream;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * HTML-Transformation für unsere spezielle GUI-Tabelle das Standard-Tableswing
 * mit den ganz normalen ItAC-Features
 * 
 */
public class GuiTableHtmlTransformer extends TableHtmlTransformer {

    /**
     * Konstruktor
     * 
     * @param _table Tabelle die gerendert werden soll
     * @param _title Titel der Tabelle in der Überschrift
     * @param _useSumTable soll der Druck der Sumtabelle erzwungen werden
     */
    public GuiTableHtmlTransformer(GuiTable _table, String _title, boolean _useSumTable) {
        // No table goes to the base constructor. table, tableModel and columnModel are set below,
        // and they must be in place before searchColsToPrint runs.
        super(null, _table.getTitle(), _title);
        table = _useSumTable ? _table.tableSUM : _table.table;
        // The sum table pairs with its own model, the main table with the sorter.
        tableModel = _useSumTable ? _table.getModelSUM() : _table.getSorter();
        // The print column order is built in this separate model. The table's own column model is
        // only read.
        columnModel = new GuiDefaultColumnModel();
        guiTable = _table;
        useSumTable = _useSumTable;
        searchColsToPrint();
    }

    GuiTable guiTable;

    protected boolean useSumTable;

    GuiDefaultTableColumn[] columnDataInterface = new GuiDefaultTableColumn[0];

    /**
     * permanente Spaltenprobleme sofort lösen
     * 
     */
    private void searchColsToPrint() {

        // zuerst alle fest stehenden Spalten
        for (GuiDefaultTableColumn column : guiTable.getColumnModel().getAllUnHiddenColumnsSorted()) {
            // Fixed columns come first, then the rest, each group in the table's sorted order.
            // Example: A, B (fixed), C prints as B, A, C.
            if (column.isFixed()) {
                ((GuiDefaultColumnModel) columnModel).addColumn(column.getTableId(), column.getColumnId(),
                        new ResourceString(column.getDefaultCaption()), column.getModelIndex(), column.getWidth(),
                        column.getCellRenderer(), column.getCellEditor())
                        .setPrintable(column.isPrintable());
            }
        }

        // dann erst alle andern Spalten
        for (GuiDefaultTableColumn column : guiTable.getColumnModel().getAllUnHiddenColumnsSorted()) {
            if (!column.isFixed()) {
                ((GuiDefaultColumnModel) columnModel).addColumn(
                                  column.getTableId(),
                                  column.getColumnId(),
                        new ResourceString(column.getDefaultCaption()),
                                  column.getModelIndex(),
                                  column.getWidth(),
                        column.getCellRenderer(), column.getCellEditor())
                        .setPrintable(column.isPrintable());
            }
        }

        // alte Daten löschen und neu einfüllen
        final int columnCount = columnModel.getColumnCount();
        // All four arrays are indexed by print position and sized to the column count.
        columnNames = new String[columnCount];
        columnDataInterface = new GuiDefaultTableColumn[columnCount];
        columnsToPrint = new int[columnCount];
        columnAligns = new TableTransformer.Align[columnCount];

        for (int col = 0; col < columnCount; col++) {
            GuiDefaultTableColumn column = (GuiDefaultTableColumn) columnModel.getColumn(col);
            columnDataInterface[col] = column;
            columnNames[col] = column.getDefaultCaption();

            if (column.isPrintable()) {
                columnsToPrint[col] = column.getModelIndex();
            }

            else {
                // -1 marks a column that is not printable. Otherwise the entry holds the column's
                // model index.
                columnsToPrint[col] = -1;
            }
        }
    }

    @Override
    public void streamPage(int page, PrintStream out, HtmlContainer container) {
        // nun erst mal die normale Seite drucken
        super.streamPage(page, out, container);

        // Falls im Grid eine Summenzeile existiert und diese nicht selber angedruckt wird, dann machen wir das hier
        boolean sumTable = guiTable.scrSUM.isVisible();

        // The sum table is appended after the page only when it is visible and this transformer is
        // not already printing it. The nested transformer has useSumTable true, so it does not
        // nest again.
        if (sumTable) {
            if (!useSumTable) {
                TableHtmlTransformer htmlTable = new GuiTableHtmlTransformer(guiTable, "", true);
                htmlTable.streamPage(0, out, container);
            }
        }
    }

    @Override
    protected String transform(Object data, Component compo, HtmlContainer container, int row, int col) {
        // Row -1 is the header. The sort and filter icons go in front of the caption, and only
        // when createImages is set.
        if (row == -1) {
            // Spaltenüberschrift? Dann müssen zusätzlich noch die IconImages ausgelesen werden...
            String headerImages = "";

            // The header renderer must be a GuiDefaultHeaderRenderer, and its icons ImageIcons.
            final GuiDefaultHeaderRenderer renderer = (GuiDefaultHeaderRenderer) columnModel.getColumn(col).getHeaderRenderer();
            ImageIcon icon = (ImageIcon) renderer.getIcon();

            if (icon != null && createImages)
                headerImages += container.createIcon("", icon);

            icon = (ImageIcon) renderer.getFilterIcon();

            if (icon != null && createImages)
                headerImages += container.createIcon("", icon);

            return super.transform(headerImages + data, compo, container, row, col);
        }

        // Aha, es ist ein TreeRenderer und dann gleich wichtig... und wir machen uns gleich wunderbar breit...
        if (col == 0 && compo instanceof GuiTreeTable.TreeCellRenderer) {
            final GuiTreeTable.TreeCellRenderer tcr = (GuiTreeTable.TreeCellRenderer) compo;
            final JTree tree = tcr.getTree().getWrappedComponent();
            final TreePath path = tree.getPathForRow(row);
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

            // The indent is one &nbsp; per level above 1, and a hidden root does not count.
            // Example: a node at path root/a/b gives level 3 and two spaces, or level 2 and one
            // space when the root is hidden.
            int level = path.getPath().length;
            if (!tree.isRootVisible()) {
                level--;
            }
            String text = "";

            // Einrückung entsprechend der Baumtiefe
            while (level-- > 1) {
                text += "&nbsp;";
            }

            // leider bekommen wir diese Information direkt nicht (in der "keinem" Swing verfügbar)
            final DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) tree.getCellRenderer()
                    .getTreeCellRendererComponent(tree, node, false, tree.isExpanded(path), node.isLeaf(), 0, false);

            if (renderer.getIcon() != null) {
                text += container.createIcon("icon", renderer.getIcon());
            }

            // A blank cell value falls back to the node's toString.
            if (data == null || data.toString().trim().isEmpty()) {
                text += node.toString();
            } else {
                text += data.toString();
            }

            data = text;
            // This forces column 0 to left alignment in columnAligns. It stays that way for every
            // later row.
            columnAligns[col] = TableTransformer.Align.LEFT;
        }

        // Label besorgen, falls man das braucht
        if (data instanceof GuiCellMarker) {
            // The marker is replaced by its print output. The label text is set too, so the base
            // transform sees the same text. compo must be a JLabel here.
            data = ((GuiCellMarker) data).getPrintOutput();
            ((JLabel) compo).setText("" + data);
        }

        // der Swingstandard um die Zelle zu rendern
        String result = super.transform(data, compo, container, row, col);

        // Falls wir Zeile 0 der Tabelle (Sumzeile drucken) hier auch die Summe entsprechend verändern
        if (useSumTable) {
            // In the sum table, col is mapped through the column model's special position before
            // indexing columnDataInterface. The print position and the column data index are not
            // assumed to be equal.
            col = getIndexBySpecialPos(col);
            GuiDefaultTableColumn cd = columnDataInterface[col];

            // jetzt ein bisschen rumhurageln, damit wir das passende Attribut "sum" entsprechend auffüllen
            int start = result.indexOf('>') + 1;
            int end = result.lastIndexOf('<');
            int iend = result.indexOf(".png'>");

            if (iend == -1) {
                iend = result.indexOf(".jpg'>");
            }

            if (iend != -1) {
                iend = iend + 5;
            }

            switch (cd.getSummaryType()) {
                case NOTHING:
                    // falls keine Summe gewünscht ist, muss die Zelle halt frei bleiben...
                    result = result.substring(0, start) + "<hr>" + result.substring(end);
                    break;

                case SUM:
                    // die Summe wird extra angedruckt wenn es sie gibt
                    if (iend != -1) {
                        // Only rewritten when an image tag was found. Without one, the cell stays
                        // as the base transform rendered it.
                        result = result.substring(0, start) + "&sum;" + result.substring(iend + 1);
                    }
                    break;

                case AVERAGE:
                    // der Mittelwert ebenso wenn es ihn denn gibt
                    if (iend != -1) {
                        result = result.substring(0, start) + "&Oslash;" + result.substring(iend + 1);
                    }

                    break;

                // COUNT cells already carry their "n = " or "m = " text and are left unchanged.
                case COUNT:
                default:
                    break;
            }

        }

        return result;
    }

    protected int getIndexBySpecialPos(int col) {
        return ((GuiDefaultColumnModel) columnModel).getIndexBySpecialPos(col);
    }

}
