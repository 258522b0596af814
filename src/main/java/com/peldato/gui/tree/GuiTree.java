/*
 * Wraps a Swing JTree and rebuilds its nodes from a MultiValueModel, passing through any filters.
 * Model changes, filter changes and new renderers all lead to fireValuesChanges. That method
 * rebuilds the root and keeps expansion and selection where it can. Actions from keys or the popup
 * menu go through doAction, which handles copy, find, expand/collapse and the context menu before
 * delegating to the superclass. Find compares each visible row's rendered label against a shared
 * findFilter, wrapping past the end once before giving up.
 */
package com.peldato.gui.tree;

import com.peldato.gui.GuiComponent;
import com.peldato.gui.GuiMenuItem;
import com.peldato.gui.dialog.GuiOptionPane;
import com.peldato.gui.event.GuiAction;
import com.peldato.gui.event.GuiActionId;
import com.peldato.gui.event.GuiActionListener;
import com.peldato.gui.export.HtmlContainer;
import com.peldato.gui.export.content.core.CoreElement;
import com.peldato.gui.export.content.core.CoreElementProducer;
import com.peldato.gui.feature.FilterEnabled;
import com.peldato.gui.feature.GuiWrappedComponent;
import com.peldato.gui.feature.MultiValueEnabled;
import com.peldato.gui.feature.PopupMenuEnabled;
import com.peldato.gui.feature.ToolTipEnabled;
import com.peldato.gui.feature.filter.Filter;
import com.peldato.gui.feature.filter.FilteredValueModel;
import com.peldato.gui.feature.filter.WildcardFilter;
import com.peldato.gui.layout.GuiPopupMenu;
import com.peldato.gui.model.MultiValueListener;
import com.peldato.gui.model.MultiValueModel;
import com.peldato.gui.model.SingleSelectionModel;
import com.peldato.gui.tools.GuiToolkit;
import com.peldato.gui.util.model.MultiValue;
import com.peldato.util.container.Value2StringPair;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * GuiTree adds this listener to its own model in setModel, so valuesChanged rebuilds the tree
 * whenever the model changes.
 */
public class GuiTree extends GuiComponent implements PopupMenuEnabled, GuiWrappedComponent, SingleSelectionModel,
		MultiValue<Object>, MultiValueEnabled<Object>, MultiValueListener<Object>, FilterEnabled, CoreElementProducer {
	public static interface Getter {
		public GuiTree getTree();
	}
	private static final long serialVersionUID = 4433025734451754252L;

	public static final GuiActionId CHANGE_ACTION = new GuiActionId();

	/**
	 * Expand-all is bound to the numeric-keypad multiply key with no modifiers.
	 */
	public static final GuiActionId EXPAND_ALL_ACTION = new GuiActionId(72634,
			73039).addKeyStroke(0, KeyEvent.VK_MULTIPLY);
	/**
	 * Collapse-all is bound to the numeric-keypad divide key with no modifiers.
	 */
	public static final GuiActionId COLLAPSE_ALL_ACTION = new GuiActionId(72633,
			73040).addKeyStroke(0, KeyEvent.VK_DIVIDE);

	public GuiAction copyAction;
	public GuiAction findDialogAction;
	public GuiAction findNextAction;
	public GuiAction findPrevAction;
	public GuiAction changeAction;
	public GuiAction reloadAction;
	public GuiAction expandAllAction;
	public GuiAction collapseAllAction;

	/**
	 * Assigned only in createPopupMenu; setValues(TreeModel) relies on it being set there.
	 */
	public GuiMenuItem mnReload = null;

	/**
	 * Replaced, not cleared, by setFilter and removeAllFilters; every change triggers a full
	 * rebuild through valuesChanged.
	 */
	private ArrayList<Filter> filterlist = new ArrayList<Filter>();

	protected JTree tree;

	/**
	 * Taken from the look-and-feel defaults when the class loads.
	 */
	public static final int DEFAULT_ROW_HEIGHT = UIManager.getInt("Tree.rowHeight");

	/**
	 * Picks a label renderer per node; it is used for painting, for copying and for find matching.
	 */
	private DynamicTreeRenderer dynamicTreeRenderer = new DynamicTreeRenderer();
	protected MultiValueModel model;

	public GuiTree() {
		this(new MultiValueModel());
	}

	public GuiTree(MultiValueModel model) {

		// The root is an empty placeholder that is hidden; fireValuesChanges replaces it and
		// reuses its user object.
		tree = new JTree(new DefaultMutableTreeNode()) {
			/**
			 * return the MouseOver Node ToolTipText
			 */
			public String getToolTipText(MouseEvent evt) {
		            String toolTip = getToolTipText();
		            // Rows outside any node keep the component-wide tooltip.
		            if (getRowForLocation(evt.getX(), evt.getY()) != -1) {
		                TreePath curPath = getPathForLocation(evt.getX(), evt.getY());
		                if (curPath.getLastPathComponent() instanceof TreeNode) {
		                	toolTip = GuiTree.this.getToolTipText((TreeNode)curPath.getLastPathComponent());
		                }
		            }
		            // An empty string is mapped to null so Swing shows no tooltip at all.
		            return "".equals(toolTip) ? null : toolTip;
			}

		};

		copyAction = createAddAction(COPY_ACTION);
		changeAction = createAddAction(CHANGE_ACTION);

		findDialogAction = createAddAction(FIND_DIALOG_ACTION);
		findNextAction = createAddAction(FIND_NEXT_ACTION);
		findPrevAction = createAddAction(FIND_PREV_ACTION);
		reloadAction = createAddAction(RELOAD_ACTION);
		expandAllAction = createAddAction(EXPAND_ALL_ACTION);
		collapseAllAction = createAddAction(COLLAPSE_ALL_ACTION);

		tree.setRootVisible(false);
		tree.setCellRenderer(dynamicTreeRenderer);
		setRowHeight(DEFAULT_ROW_HEIGHT);
		// setModel runs the first rebuild, so the tree and its renderer must already be configured
		// here.
		setModel(model);
		add(tree);
	}

	/**
	 * Checks the node itself first, then its user object, then falls back to the tooltip of the
	 * whole component.
	 */
	public String getToolTipText( TreeNode treeNode )
	{
		if (treeNode instanceof ToolTipEnabled) {
			return ((ToolTipEnabled)treeNode).getToolTip();
		} else if (treeNode instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode)treeNode).getUserObject() instanceof ToolTipEnabled) {
			return ((ToolTipEnabled)((DefaultMutableTreeNode)treeNode).getUserObject()).getToolTip();
		} else {
			return getToolTipText();
		}
	}

	public void addGuiTreeRenderer(Class key, GuiTreeRenderer value) {
		dynamicTreeRenderer.addGuiTreeRenderer(key,value);
		// Rebuilds the tree so existing rows are repainted with the new renderer.
		fireValuesChanges();
	}

	public synchronized void addMouseListener(MouseListener l) {
		tree.addMouseListener(l);
	}

	public void setRowHeight(int rowHeight) {
		tree.setRowHeight(rowHeight);
	}

	public void setDragEnabled(boolean value) {
		tree.setDragEnabled(value);
	}

	public void setTransferHandler(TransferHandler newHandler) {
		tree.setTransferHandler(newHandler);
	}

	public GuiAction createAction(GuiActionId actionId, final GuiActionListener actionListener) {
		final GuiAction action = super.createAction(actionId, actionListener);
		// A CHANGE_ACTION listener fires on every selection change, including the clear and
		// restore done inside fireValuesChanges.
		if (actionId.equals(CHANGE_ACTION)) {
			tree.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					actionListener.doAction(action);
				}
			});
		}
		return action;
	}

	public void doAction(GuiAction action) {
		if (action.hasActionId(COPY_ACTION)) {
			GuiTreeNode node = getSelectedNode();
			Value2StringPair<Object> copyObj = new Value2StringPair<Object>(node, renderValue(node));
			GuiToolkit.setSystemClipboard(copyObj);
		} else if (action.hasActionId(EXPAND_ALL_ACTION)) {
			expandAll();
		} else if (action.hasActionId(COLLAPSE_ALL_ACTION)) {
			collapseAll();
		} else if (action.hasActionId(FIND_DIALOG_ACTION)) {
			doFindDialog();
			// The dialog may leave findFilter null when cancelled, in which case nothing is
			// searched.
			if (findFilter != null) {
				doFind(true);
				moveViewPortToSelectedRow();
			}
		} else if (action.hasActionId(FIND_NEXT_ACTION)) {
			doFind(true);
			moveViewPortToSelectedRow();
		} else if (action.hasActionId(FIND_PREV_ACTION)) {
			doFind(false);
			moveViewPortToSelectedRow();
		}
		// Checked separately from the chain above; the context menu returns early and skips the
		// superclass handling that every other action reaches.
		if (action.hasActionId(CONTEXT_MENUE)) {
			GuiPopupMenu popupMenu = getPopupMenu();
			if (popupMenu != null && popupMenu.getSubElements().length != 0) {
				// Shown at the tree's origin, or without an invoker when the tree is not on
				// screen.
				if (tree.isShowing()) popupMenu.show(tree, 0, 0);
				else popupMenu.show(null, 0, 0);
			}

			return;
		}
		super.doAction(action);
	}

	/**
	 * Only acts when the component sits directly in a viewport, as inside a scroll pane.
	 */
	public void moveViewPortToSelectedRow() {
		if (getParent() instanceof JViewport) {
			JViewport viewport = ((JViewport) getParent());
			Rectangle rect=tree.getPathBounds(tree.getSelectionPath());
			if (rect == null) return; // no visible selection
			int position=rect.y;
			int viewHeight = viewport.getHeight();
			// Half the view height in pixels plus one; for a 200-pixel view and a row at y=500
			// this gives 101, so the view starts at 399 and centres the row.
			int cntRowsHalfView = (viewHeight / 2) + 1;

			if (position-cntRowsHalfView > 0) position -= cntRowsHalfView;
			else position = 0;

			// Near the bottom, the view is pinned so that its lower edge meets the end of the
			// tree.
			if (tree.getHeight() > 0 && rect.y+cntRowsHalfView > tree.getHeight())
				position = tree.getHeight()-viewHeight;

			// scroll with SIMPLE_SCROLL_MODE, then restore the previous mode
			int value = viewport.getScrollMode();
			viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
			viewport.setViewPosition(new Point(0, position));
			viewport.setScrollMode(value);
		}
	}

	public JTree getWrappedComponent() {
		return tree;
	}

	// MultiValue implementation
	public Object[] getValues() {
		return model.getValues();
	}

	public void setValues(Object[] values) {
		// The array's runtime type must be GuiTreeNode[]; an Object[] holding only GuiTreeNode
		// elements is still rejected.
		if (!(values instanceof GuiTreeNode[])) throw new IllegalArgumentException("use GuiTreeNode[]");
		model.setValues(values);
	}

	public void setValues(TreeModel values) {
		reloadAction.setEnabled(false);
		// Called before mnReload is used, since mnReload is assigned in createPopupMenu.
		getPopupMenu();
		mnReload.setVisible(false);
		model.removeAllValues();
		// The whole Swing tree becomes one top-level value, which is a deep copy made of
		// GuiTreeNode objects.
		GuiTreeNode holder[] = { _useTreenode((DefaultMutableTreeNode) values.getRoot()) };
		setValues(holder);
	}

	/**
	 * copy all from DefaultMutableTreeNode to GuiTreeNode
	 */
	private GuiTreeNode _useTreenode(DefaultMutableTreeNode node ) {
		// A null child becomes a placeholder node labelled "null" rather than stopping the copy.
		if (node == null) return new GuiTreeNode("null");
		GuiTreeNode myNode=new GuiTreeNode( node.getUserObject());
		for (int index = 0; index < node.getChildCount(); index++)
			myNode.add(_useTreenode( ((DefaultMutableTreeNode) node.getChildAt(index)) ));
		return myNode;
	}

	public String renderValue(GuiTreeNode node) {
		// The renderer is handed the user object, as when the tree paints the node.
		return dynamicTreeRenderer.getRenderer(node).getLabel(node.getUserObject());
	}

	public void findNext(String findExpression) {
		// The trailing wildcard makes the expression match any label that starts with it.
		findFilter = new WildcardFilter(findExpression + "*");
		doFind(true);
	}

	/**
	 * Searches visible rows only, starting next to the first selected row; collapsed branches are
	 * not opened.
	 */
	protected void doFind(boolean forward) {
		if (findFilter == null) {
			doFindDialog();
			if (findFilter != null) {
				doFind(forward);
			}
			return;
		}
		int start = -1;
		// With no selection, start stays -1, so a forward search begins at row 0 and a backward
		// search at the last row.
		if (tree.getSelectionRows() != null && tree.getSelectionRows().length > 0) start = tree.getSelectionRows()[0];

		if (forward) {
			for (int index = start + 1; index < tree.getRowCount(); index++) {
				Object node = tree.getPathForRow(index).getLastPathComponent();
				node = renderValue((GuiTreeNode) node);
				if (findFilter.accept(node)) {
					tree.setSelectionRow(index);
					return;
				}
			}
		} else {
			int from = (start == -1) ? tree.getRowCount() : start;
			for (int index = from - 1; index >= 0; index--) {
				Object node = tree.getPathForRow(index).getLastPathComponent();
				node = renderValue((GuiTreeNode) node);
				if (findFilter.accept(node)) {
					tree.setSelectionRow(index);
					return;
				}
			}
		}
		// No match was found from the current position. The selection is cleared and the search
		// repeats once from the start, or from the end when searching backward.
		tree.setSelectionRow(-1);

		// Reached only when nothing matched from an empty selection, which means no visible row
		// matches at all.
		if (start == -1) {
			GuiOptionPane.showInfoDialog(null, 71157); // message
			return;
		}
		doFind(forward);
	}

	/**
	 * The cast holds because the JTree is created with a default model and only its root is
	 * replaced.
	 */
	private DefaultTreeModel getTreeModel() {
		return (DefaultTreeModel) tree.getModel();
	}

	public GuiTreeNode getSelectedNode() {
		if (tree.getSelectionPath() == null) return null;
		return (GuiTreeNode) tree.getSelectionPath().getLastPathComponent();
	}

	/**
	 * get all selected nodes
	 *
	 * @return Array of selected nodes
	 * @see getSelectedNode
	 */
	public GuiTreeNode[] getSelectedNodes() {
		ArrayList listi = new ArrayList();
		// Returns an empty array rather than null when nothing is selected.
		if (tree.getSelectionPath() == null) return new GuiTreeNode[0];
		TreePath paths[] = tree.getSelectionPaths();
		for (int index = 0; index < paths.length; index++)
			listi.add((GuiTreeNode) paths[index].getLastPathComponent());

		GuiTreeNode result[] = new GuiTreeNode[listi.size()];
		result = (GuiTreeNode[]) listi.toArray(result);
		return result;
	}

	/**
	 * Rebuilds the whole node structure from the model. Expansion is restored by user object, so
	 * it survives the rebuild. Selection is restored by row index, not by node.
	 */
	public void fireValuesChanges() {
		// remember the expanded rows
		ArrayList<Object> list = new ArrayList<Object>();
		// Only visible rows are checked, so expanded nodes under a collapsed parent are not
		// remembered.
		for (int i = 0; i < tree.getRowCount(); i++) {
			if (tree.isExpanded(i)) {
				list.add(((DefaultMutableTreeNode) tree.getPathForRow(i).getLastPathComponent()).getUserObject());
			}
		}

		// recreate treemodel
		int[] selRows = tree.getSelectionRows();
		// Clearing the selection first fires a selection event, and CHANGE_ACTION listeners see
		// it.
		tree.removeSelectionRows(selRows); // fire Selection Event here

		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) getTreeModel().getRoot();
		getTreeModel().setRoot(null);
		GuiTreeNode root = new GuiTreeNode(treeNode.getUserObject());

		int allRows = addChildren(root, model);
		// More than 500 nodes turns on the JTree large-model mode.
		tree.setLargeModel(allRows > 500);
		getTreeModel().setRoot(root);

		// The row count grows as rows expand, so children that have just become visible are
		// checked too, and nested expansion comes back.
		for (int i = 0; i < tree.getRowCount(); i++) {
			if (list.contains(((DefaultMutableTreeNode) tree.getPathForRow(i).getLastPathComponent()).getUserObject()))
				tree.expandRow(i);
		}

		// The same row numbers are reselected; if rows were added or removed, they may now point
		// at different nodes.
		tree.setSelectionRows(selRows); // fire Selection Event
		moveViewPortToSelectedRow();
	}

	/**
	 * Returns the number of nodes created, counting nested GuiTreeNodeData children but not the
	 * existing children of a GuiTreeNode that is passed in as is.
	 */
	private int addChildren(GuiTreeNode parent, MultiValueModel values ) {
		int ret = 0;
		ArrayList<GuiTreeNode> nodeList = new ArrayList<GuiTreeNode>();

		if (hasFilters()) {
			// Filters are applied again at every nesting level, because each recursive call checks
			// hasFilters.
			values = new FilteredValueModel(values, filterlist, false);
		}

		GuiTreeNode node = null;
		for (Object e : values.getValueList()) {
			if (e instanceof GuiTreeNode)
				node = (GuiTreeNode) e;
			else if (e instanceof GuiTreeNodeData) {
				node = new GuiTreeNode(((GuiTreeNodeData) e).getUserValue());
				ret += addChildren(node, (GuiTreeNodeData) e);
			} else
				node = new GuiTreeNode(e);

			nodeList.add(node);
			ret++;
		}
		// Children are added in one batch after the loop, in model order.
		parent.addAll(nodeList);
		return ret;
	}

	public void setSelectedNodes(TreeNode nodes[]) {
		TreePath pathFromRoot[] = new TreePath[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			// A null entry leaves a null path in its slot of the array.
			if (nodes != null && nodes.length > 0 && nodes[i] != null) {
				Vector path = new Vector();
				path.insertElementAt(nodes[i], 0);
				// Walks up to the root and inserts each parent at the front, so the path runs from
				// root to node.
				while (nodes[i].getParent() != null) {
					nodes[i] = nodes[i].getParent();
					path.insertElementAt(nodes[i], 0);
				}
				pathFromRoot[i] = new TreePath(path.toArray(new Object[path.size()]));
			}
		}
		tree.setSelectionPaths(pathFromRoot);
		moveViewPortToSelectedRow();
	}

	public Object getSelectedValue() {
		if (tree.getSelectionPath() == null) return null;
		return ((DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent()).getUserObject();
	}

	/**
	 * get the user objects of all selected nodes
	 *
	 * @return Array of selected values
	 * @see getSelectedValue
	 */
	public Object[] getSelectedValues() {
		ArrayList listi = new ArrayList();
		if (tree.getSelectionPath() == null) return new Object[0];
		TreePath paths[] = tree.getSelectionPaths();
		for (int index = 0; index < paths.length; index++)
			listi.add(((DefaultMutableTreeNode) paths[index].getLastPathComponent()).getUserObject());

		Object result[] = new Object[listi.size()];
		result = listi.toArray(result);

		return result;
	}

	/**
	 * Selects the first row whose node equals the value or whose text equals it, expanding
	 * collapsed nodes to reach it.
	 */
	public void setSelectedValue(Object values) {
		// clear selection
		tree.removeSelectionRows(tree.getSelectionRows());

		if (values != null) {
			searchObj(0, 0, values);
			moveViewPortToSelectedRow();
		}
	}

	/**
	 * search by node or its text in tree, expanding collapsed nodes on the way
	 *
	 * @param index
	 *            row to start at
	 * @param redux
	 *            number of rows at the end to skip
	 * @param value
	 *            value to search
	 * @return found or not
	 */
	private boolean searchObj(int index, int redux, Object value) {
		// redux limits the scan to the rows of the subtree that was just expanded. With 10 rows
		// and row 3 collapsed, redux is 6; if expanding adds 4 rows, the count is 14 and rows 4 to
		// 7 are searched.
		for (; index < tree.getRowCount() - redux; index++) {
			boolean hit = (tree.getPathForRow(index).getLastPathComponent()).equals(value) || tree.getPathForRow(index).getLastPathComponent().toString().equals(value);
			if (hit) {
				tree.setSelectionPath(tree.getPathForRow(index));
				return true;
			}
			// leafs does not need to be expanded
			if (!((GuiTreeNode) tree.getPathForRow(index).getLastPathComponent()).isLeaf()) {
				if (!tree.isExpanded(index)) {
					int lastRowcount = tree.getRowCount() - index - 1;
					tree.expandRow(index);
					hit = searchObj(index+1, lastRowcount, value);
					if (hit) return true;
					// A branch with no match is collapsed again, so a failed search leaves the
					// layout as it was.
					tree.collapseRow(index);
				}
			}
		}
		return false;
	}

	// MultiValueEnabled implementation
	public void setModel(MultiValueModel<Object> newModel) {
		// Detaching from the old model first means it no longer triggers rebuilds of this tree.
		if (model != null) {
			model.removeMultiValueListener(this);
		}
		model = newModel;
		model.addMultiValueListener(this);
		// Building from the new model immediately means the tree never shows stale rows.
		fireValuesChanges();
	}

	public MultiValueModel<Object> getModel() {
		return model;
	}

	public void createPopupMenu(GuiPopupMenu popupMenu) {
		popupMenu.add(new GuiMenuItem(copyAction));
		popupMenu.add(new GuiMenuItem(findDialogAction));
		popupMenu.add(new GuiMenuItem(findNextAction));
		popupMenu.add(new GuiMenuItem(findPrevAction));
		mnReload = new GuiMenuItem(reloadAction);
		popupMenu.add(mnReload);
		popupMenu.add(new GuiMenuItem(expandAllAction));
		popupMenu.add(new GuiMenuItem(collapseAllAction));
		super.createPopupMenu(popupMenu);
	}

	/**
	 * Copy needs a selection, and find next or previous needs an earlier search expression.
	 */
	public void updatePopupMenu(GuiPopupMenu popupMenu) {
		copyAction.setEnabled(getSelectedValue() != null);
		findNextAction.setEnabled(findFilter != null);
		findPrevAction.setEnabled(findFilter != null);
		super.updatePopupMenu(popupMenu);
	}

	// MultiValueListener implementation
	public void valuesChanged(MultiValueModel model) {
		fireValuesChanges();
	}

	public void collapseAll() {
		// Goes from the last row upward; collapsing a row only shifts the rows below it, which
		// have already been handled.
		for (int index = tree.getRowCount(); index >= 0; index--)
			tree.collapseRow(index);

	}

	public void expandAll() {
		expandSpez(-1);
	}

	/**
	 * With -1 the whole tree is expanded. Otherwise only the subtree below that row is expanded,
	 * because end fixes how many trailing rows stay untouched.
	 */
	public void expandSpez(int index) {
		int end = 0;
		if (index != -1) end = tree.getRowCount() - (index + 1);
		else index = 0;

		// The bound grows as rows expand, and each expanded node's new children come next, so
		// nested levels are expanded in the same pass.
		while (index < tree.getRowCount() - end)
			if (!((DefaultMutableTreeNode) tree.getPathForRow(index).getLastPathComponent()).isLeaf()) tree
					.expandRow(index++);
			else index++;

	}

	/**
	 * Returns the indices of visible branch rows that are currently collapsed.
	 */
	public List<Integer> getCollapsedRows() {
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < tree.getRowCount(); i++) {
			if (!((DefaultMutableTreeNode) tree.getPathForRow(i).getLastPathComponent()).isLeaf()
					&& !tree.isExpanded(i)) {
				result.add(Integer.valueOf(i));
			}
		}
		return result;
	}

	public void expandRow(int row) {
		tree.expandRow(row);
	}

	public void collapseRow(int row) {
		tree.collapseRow(row);
	}

	public void addTreeExpansionListener(TreeExpansionListener tel) {
		tree.addTreeExpansionListener(tel);
	}

	public void addTreeWillExpandListener(TreeWillExpandListener tel) {
		tree.addTreeWillExpandListener(tel);
	}

	public void addTreeSelectionListener(TreeSelectionListener listener) {
		tree.addTreeSelectionListener(listener);
	}

	public void removeTreeSelectionListener(TreeSelectionListener listener) {
		tree.removeTreeSelectionListener(listener);
	}

	public int getRowCount() {
		return tree.getRowCount();
	}

	public Object getRow(int rowNo) {
		Object treeRow = tree.getPathForRow(rowNo).getLastPathComponent();
		treeRow = ((GuiTreeNode)treeRow).getUserObject();
		return treeRow;
	}

	/**
	 * Matches a user object of the given class or any subclass, checking only visible rows.
	 */
	public <T> List<T> getRowsOfType(Class<T> rowClass) {
		List<T> result = new ArrayList<T>();
		for (int rowNo = 0; rowNo < getRowCount(); rowNo++) {
			Object row = getRow(rowNo);
			if (rowClass.isAssignableFrom(row.getClass())) {
				result.add((T) row);
			}
		}
		return result;
	}

	// Filterable implementation
	public void setFilter(Filter filterart) {
		// Replaces any earlier filters with this single one.
		filterlist = new ArrayList<Filter>(); // reset();
		filterlist.add(filterart);
		valuesChanged(model);
	}

	public void addFilter(Filter filterart) {
		filterlist.add(filterart);
		valuesChanged(model);
	}

	public Filter[] getFilters() {
		Filter ret[] = new Filter[filterlist.size()];
		ret = filterlist.toArray(ret);
		return ret;
	}

	public boolean hasFilters() {
		return filterlist.size() > 0;
	}

	public void removeAllFilters() {
		filterlist = new ArrayList<Filter>();
		valuesChanged(model);
	}

	public void removeFilter(Filter filter) {
		filterlist.remove(filter);
		valuesChanged(model);
	}

	public CoreElement produceElement() {
		return produceElement("");
	}

	public CoreElement produceElement(String title) {
		return new TreeContentProducer(this).produceTree(title);
	}

	public String toHtml(HtmlContainer container) {
		// Exports the current visible rows of the wrapped JTree to HTML.
		return new TreeHtmlTransformer(tree).toHtml(container, "");
	}
}
