/*
 * Builds a Swing tree of DefaultMutableTreeNodes from a DICOM object once, at construction, and
 * exposes it as a three-column tree table of tag, name and value. The constructor walks the file
 * meta information (under its own heading node) and then the dataset, calling buildTree for each
 * element; buildTree recurses into sequence items. Each element node holds a DicomValue with
 * preformatted strings, which getValueAt reads by column. No method changes the tree after
 * construction, so the stored listeners are never notified.
 */
package de.ixderex.dicom.gui;

import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.VR;
import de.ixderex.dcmtk.tool.DicomDumpUtils;
import de.ixderex.gui.TreeTableModel;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class DicomTreeModel implements TreeTableModel {

	/**
	 * Column order must match the switch in getValueAt and the entries in cTypes.
	 */
	protected static String cNames[] = {"Tag", "Name", "Value"};
	/**
	 * The first column's type is TreeTableModel.class, and isCellEditable reports only the column
	 * with that type as editable.
	 */
	protected static Class cTypes[] = {TreeTableModel.class, String.class, String.class};

	/**
	 * The root node has no user object, so getValueAt returns "" for it, as it does for the "File
	 * Meta Information" heading node.
	 */
	private DefaultMutableTreeNode rootObj;
	private Vector treeModelListeners = new Vector();

	public DicomTreeModel(DicomObject dobj) {
		rootObj = new DefaultMutableTreeNode();
		
		// A null object yields a root with no children.
		if( dobj != null ) {
			// add file meta information, if present
			if (dobj.getFileMetaInformation() != null) {
				DefaultMutableTreeNode metaNode = new DefaultMutableTreeNode("File Meta Information");
				rootObj.add(metaNode);
				Enumeration e = dobj.getFileMetaInformation().enumerateVRs(false);
				while( e.hasMoreElements() ) {
					VR vr = (VR)e.nextElement();
					DefaultMutableTreeNode node = buildTree( vr );
					metaNode.add( node );
				}
			}
	
			// add rest of the dataset
			Enumeration e = dobj.enumerateVRs(false);
			while( e.hasMoreElements() ) {
				VR vr = (VR)e.nextElement();
				DefaultMutableTreeNode node = buildTree( vr );
				rootObj.add( node );
			}
		}
	}


	/**
	 * Returns one node per element. For a sequence with several items, each non-empty item gets a
	 * "Sequence Item #k" child holding that item's elements. With a single item, its elements
	 * attach directly to the element node. A non-sequence element with several values gets one
	 * "Value #k" leaf per value. For example, a sequence with 2 items gives a node with 2 item
	 * children, each built recursively.
	 */
	protected DefaultMutableTreeNode buildTree(VR vr) {

		// type 10 marks a sequence
		boolean seq = (vr.dcm_type == 10 || vr.getValue() instanceof DicomObject);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode( new DicomValue(vr));
		
		// get VR size
		int vrSize = vr.size();

		for( int k=0; k<vrSize; k++ ) {
			if( seq ) {
				DicomObject dobj=null;
				try {
					dobj = (DicomObject)vr.getValue(k);
				} catch (DicomException e) {
					e.printStackTrace();
				}
				// Items that failed to load (null) or are empty are skipped, so the item numbers
				// shown can have gaps.
				if( dobj == null || dobj.isEmpty() )
					continue;
				
				DefaultMutableTreeNode n;
				if( vrSize > 1 ) {
					n = new DefaultMutableTreeNode( new DicomValue( vr, k ));
					node.add( n );
				} else {
					n = node;
				}

				Enumeration e = dobj.enumerateVRs(false);
				while( e.hasMoreElements() ) {
					VR v = (VR)e.nextElement();
					DefaultMutableTreeNode tmp = buildTree( v );
					n.add( tmp );					
				}				
			} else {
				// A single-valued element stays a leaf; its value was already formatted by the
				// DicomValue constructor.
				if( vrSize > 1 ) {
					try {
						node.add(new DefaultMutableTreeNode( new DicomValue( vr, k )));
					} catch( Exception ex ) {
						ex.printStackTrace();
					}
				}
			}
		}
		
		return node;
	}


	public void addTreeModelListener(TreeModelListener l) {
		treeModelListeners.addElement(l);
	}


	public Object getChild(Object parent, int index) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)parent;
			return node.getChildAt(index);
	}


	public int getChildCount(Object parent) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)parent;
		return node.getChildCount();

	}

	public Class getColumnClass(int column) {
		return cTypes[column];
	}

	public int getColumnCount() {
		return cNames.length;
	}


	public String getColumnName(int column) {
		return cNames[column];
	}


	public int getIndexOfChild(Object parent, Object child) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)parent;
		return node.getIndex((DefaultMutableTreeNode)child);
	}


	public Object getRoot() {
		return rootObj;
	}


	public boolean isCellEditable(Object node, int column) {
		return (getColumnClass(column) == TreeTableModel.class || column==3);
	}
	
  
	public boolean isLeaf(Object node) {
		DefaultMutableTreeNode tnode = (DefaultMutableTreeNode)node;		
		return tnode.isLeaf();
	}


	public void removeTreeModelListener(TreeModelListener l) {
		treeModelListeners.removeElement(l);
	}


	public void setValueAt(Object val, Object node, int column) {
	}


	public void valueForPathChanged(TreePath p, Object newVal) {
	}
	
	

	/**
	 * Rows without a DicomValue, meaning the root and the meta heading, show "" in every column.
	 * Columns past 2 show "-".
	 */
	public Object getValueAt(Object node, int column) {
		Object o = ((DefaultMutableTreeNode)node).getUserObject();
		
		if (o instanceof DicomValue) {
			DicomValue dv = (DicomValue)o;
			switch (column) {
				case 0: return dv.tag;
				case 1: return dv.name;				
				case 2: return dv.value;
				default: return "-";
			}
		} else {
			return "";
		}
	}

	
	/**
	 * Precomputes the three display strings for one element, or for one value or item of it.
	 * toString returns the tag, so the tree column renders the tag text.
	 */
	private static class DicomValue {
		public String tag;
		public String name;
		public String value;
	
		public DicomValue(VR vr) {			
			tag = "(" + DicomDumpUtils.toHexString(vr.getGroup(), 4) + "," + DicomDumpUtils.toHexString(vr.getElement(), 4) + "" + ")"; 
			name = DDict.getDescription(DDict.lookupDDict(vr.getGroup(), vr.getElement()));

			// For elements with more than one value, no summary is formatted and value stays null;
			// the individual values appear on child nodes instead.
			if (vr.size() <= 1)
				value = DicomDumpUtils.objectToDescription(vr.getValue(), vr.dcm_type);
			// A null element value overrides any formatted text with "<null>".
			if (vr.getValue() == null)
				value = "<null>";
			if ("".equals(value)) {
				value = "<empty>";
			}
		}
		
		/**
		 * num is the zero-based index from buildTree, so the first item or value is labelled "#0".
		 */
		public DicomValue(VR vr, int num) {
			if (vr.dcm_type == 10) {
				tag = "Sequence Item #" + num;
				name = "";
			} else {
				tag = "";
				name = "Value #" + num;
			}
			try {
				value = DicomDumpUtils.objectToDescription(vr.getValue(num), vr.dcm_type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public String toString() {
			return tag;
		}
	}
}
