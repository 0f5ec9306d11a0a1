package de.ixderex.dicom.dicomdir;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.SOPClass;
import de.ixderex.dicom.lib.DicomObjectList;
import de.ixderex.dicom.tool.DicomUtils;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Swing tree model that groups a flat list of DICOM files into PATIENT, STUDY, SERIES and one SOP
 * node per file. The tree is built once in the constructor, and this class never notifies its
 * listeners.
 */
public class DicomFilesTreeModel implements TreeModel {
	
    private DicomObjectList dobl;
    private Vector listeners;
    private DicomFilesNodeFactory nodeFactory;
    private DicomFilesNode root;
    private Map mapOfSOPInstanceUIDToReferencedFileName;
    private Map mapOfReferencedFileNameToSOPClassUID;
    private Map mapOfReferencedFileNameToTransferSyntaxUID;
    
    public DicomFilesTreeModel(DicomObjectList dcmObjList) {
        super();
        this.dobl = dcmObjList;
        // buildTree fills both lookup maps before the constructor returns, so the
        // IllegalStateException checks in the getters can only trigger before this point.
        this.buildTree();
    }

    /**
     * Adds a listener for the <code>TreeModelEvent</code>
     * posted after the tree changes.
     *
     * @param		l			the listener to add
     * @see                     #removeTreeModelListener
     */
    public void addTreeModelListener(TreeModelListener l) {
        // The Vector is created on first registration; removeTreeModelListener tolerates it still
        // being null.
        if (this.listeners == null) {
            this.listeners = new Vector();
        }
        this.listeners.addElement(l);
    }

    /**
     * Returns the child of <I>node</I> at index <I>index</I> in the node's
     * child array.  <I>node</I> must be a node previously obtained from
     * this data source.
     *
     * @param   node        a node in the tree, obtained from this data source
     * @param   index       the index of the child
     * @return  the child of <I>node</I> at index <I>index</I>
     */
    public Object getChild(Object node, int index) {
        return ((DicomFilesNode)node).getChildAt(index);
    }

    /**
     * Returns the number of children of <I>parent</I>.  Returns 0 if the node
     * is <code>null</code> or if it has no children.  <I>parent</I> must be a node
     * previously obtained from this data source.
     *
     * @param   parent      a node in the tree, obtained from this data source
     * @return  the number of children of the node <I>parent</I>
     */
    public int getChildCount(Object parent) {
        // Only this method guards against null; getChild, getIndexOfChild and isLeaf cast directly
        // and fail on null or on objects of another type.
        return parent == null ? 0 : ((DicomFilesNode)parent).getChildCount();
    }

    /**
     * Returns the index of child in parent.
     *
     * @param parent a node in the tree, obtained from this data source
     * @param child the node we are interested in
     * @return the index of the child in the parent
     */
    public int getIndexOfChild(Object parent, Object child) {
        return ((DicomFilesNode)parent).getIndex((DicomFilesNode)child);
    }

    /**
     * Returns the root of the tree.
     *
     */
    public Object getRoot() {
        return this.root;
    }

    /**
     * Returns true if <I>node</I> is a leaf, i.e. it has no children.
     *
     * @param   node        a node in the tree, obtained from this data source
     * @return  true if <I>node</I> is a leaf
     */
    public boolean isLeaf(Object node) {
        // Leaf status comes from the current child count, not from the node's type.
        return ((DicomFilesNode)node).getChildCount() == 0;
    }

    /**
     * Removes a listener previously added with
     * <B>addTreeModelListener()</B>.
     *
     * @see     #addTreeModelListener
     * @param   l           the listener to remove
     */
    public void removeTreeModelListener(TreeModelListener l) {
        if (this.listeners != null) {
            this.listeners.removeElement(l);
        }
    }

    /**
     * Messaged when the user has altered the value for the item identified
     * by <I>path</I> to <I>newValue</I>.  Not used by this model.
     *
     * @param path path to the node that the user has altered.
     * @param newValue the new value from the TreeCellEditor.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
    	// not supported
    }
    
    /**
     * Produces the String output for this tree model, one line per node,
     * starting at the root and working its way down.
     * 
     * @return String output about this tree model
     */
    public String toString() {
    	return this.walkTree(this.root);
    }
    
    /*
     * retrieve a SOP Class UID using the associated "referenced file name"
     */
    public String getSOPClassUIDForReferencedFileName(String filename) {
    	if(this.mapOfReferencedFileNameToSOPClassUID == null) {
    		throw new IllegalStateException("Map of SOP Class UID to ReferencedFileName has not been initialized");
    	}
    	// Keys are absolute paths as produced by File.getAbsolutePath in buildTree, so a relative
    	// or differently spelled path returns null.
    	return (String)this.mapOfReferencedFileNameToSOPClassUID.get(filename);
    }
    
    /*
     * retrieve a Transfer Syntax UID using the associated "referenced file name"
     */
    public String getTransferSyntaxUIDForReferencedFileName(String filename) {
    	if(this.mapOfReferencedFileNameToTransferSyntaxUID == null) {
    		throw new IllegalStateException("Map of Transfer Syntax UID to ReferencedFileName has not been initialized");
    	}
    	return (String)this.mapOfReferencedFileNameToTransferSyntaxUID.get(filename);
    }
    
    /* 
     * retrieve all file names for which the given node or any of its descendants
     * reference (literally: refer to)
     * filenames are returned as absolute paths
     */
    public static Collection findAllContainedReferencedFileNames(DicomFilesNode node) {
        // The TreeSet sorts the paths and drops duplicates, because a node and its descendants can
        // refer to the same file.
        TreeSet names = new TreeSet();
        // Nodes without a file add no name but are still searched below.
        String name  = node.getDicomFile() == null ? null : node.getDicomFile().getAbsolutePath();
        if(name != null) {
            names.add(name);
        }
        int nChildren = node.getChildCount();
        for(int i = 0; i < nChildren; i++) {
        	DicomFilesNode child = (DicomFilesNode)node.getChildAt(i);
        	names.addAll(findAllContainedReferencedFileNames(child));
        }
        return names;
    }
    
    /*
     * Build the tree
     */
    private void buildTree() {
        
        // The factory exists only while the tree is built and is dropped at the end.
        this.nodeFactory = new DicomFilesNodeFactory();
        this.root = this.nodeFactory.getNewTopFilesNode();
        this.mapOfSOPInstanceUIDToReferencedFileName = new HashMap();
        this.mapOfReferencedFileNameToSOPClassUID = new HashMap();
        this.mapOfReferencedFileNameToTransferSyntaxUID = new HashMap();
        
        // we are not dealing with a DICOMDIR here
        // only a collection of DICOM files in a directory
        // so for each DICOM file find (or create) the appropriate
        // PATIENT -> STUDY -> SERIES -> IMAGE/SR DOCUMENT
        for(int i = 0; i < dobl.size(); i++) {
        	File file = this.dobl.fileAt(i);
        	String name = file.getAbsolutePath();
        	DicomObject dcm = this.dobl.itemAt(i);
        	DicomFilesNode patNode = this.processPatient(this.root, file, dcm);
        	DicomFilesNode studyNode = this.processStudy(patNode, file, dcm);
        	DicomFilesNode seriesNode = this.processSeries(studyNode, file, dcm);
        	this.processSOP(seriesNode, file, dcm);
        	// Both maps use the same absolute path as the node's file. A second entry with the
        	// same path overwrites the earlier one.
        	this.mapOfReferencedFileNameToSOPClassUID.put(name, DicomUtils.getSOPClassUID(dcm));
        	this.mapOfReferencedFileNameToTransferSyntaxUID.put(name, DicomUtils.getTransferSyntaxUID(dcm));
        }
        
        // After construction the process methods would hit a null factory.
        this.nodeFactory = null;
    }
    
    /*
     * Create a PATIENT node unless the given parent node
     * already has an equal PATIENT child
     */
    private DicomFilesNode processPatient(DicomFilesNode parent, File dcmFile, DicomObject dcm) {
    	// A new node is always created; addChild throws it away if parent already holds an equal
    	// one, as judged by getIndex.
    	DicomFilesNode node = this.nodeFactory.getNewDicomFilesNode("PATIENT", parent, dcmFile, dcm);
    	return this.addChild(parent, node); 
    }
    
    /*
     * Create a SERIES node unless the given parent node
     * already has an equal SERIES child
     */
    private DicomFilesNode processSeries(DicomFilesNode parent, File dcmFile, DicomObject dcm) {
    	DicomFilesNode node = this.nodeFactory.getNewDicomFilesNode("SERIES", parent, dcmFile, dcm);
    	return this.addChild(parent, node); 
    }
    
    /*
     * Create a SOP node. This node will be either a "PRESENTATION" node,
     * a "KEY OBJECT DOC" node,  a "SR DOCUMENT" node, or an "IMAGE" node.
     */
    private DicomFilesNode processSOP(DicomFilesNode parent, File dcmFile, DicomObject dcm) {
    	
    	DicomFilesNode node = null;
    	
    	String sopClassUID = DicomUtils.getSOPClassUID(dcm);
    	
    	// The first matching test decides the label, so a class matching several tests gets the
    	// earlier one. Anything unmatched becomes IMAGE.
    	if(SOPClass.isKeyImage(sopClassUID)) {
    		node = this.nodeFactory.getNewDicomFilesNode("KEY OBJECT DOC", parent, dcmFile, dcm);
    	}
    	else if(SOPClass.isPresentation(sopClassUID)) {
    		node = this.nodeFactory.getNewDicomFilesNode("PRESENTATION", parent, dcmFile, dcm);
    	}
    	else if(SOPClass.isPresentation(sopClassUID)) {
    		node = this.nodeFactory.getNewDicomFilesNode("PRESENTATION", parent, dcmFile, dcm);
    	}
    	else if(SOPClass.isStructuredReport(sopClassUID)) {
    		node = this.nodeFactory.getNewDicomFilesNode("SR DOCUMENT", parent, dcmFile, dcm);
    	}
    	else {
    		node = this.nodeFactory.getNewDicomFilesNode("IMAGE", parent, dcmFile, dcm);
    	}
    	
    	// SOP nodes bypass addChild, so every file gets its own leaf even if an equal node already
    	// exists.
    	parent.addChild(node);
    	return node; 
    }
    
    /*
     * Create a STUDY node unless the given parent node
     * already has an equal STUDY child
     */
    private DicomFilesNode processStudy(DicomFilesNode parent, File dcmFile, DicomObject dcm) {
    	DicomFilesNode node = this.nodeFactory.getNewDicomFilesNode("STUDY", parent, dcmFile, dcm);
    	return this.addChild(parent, node); 
    }
    
    /*
     * Add a child node unless the given parent already has
     * the same child in its list of children. Return the
     * proper node.
     */
    private DicomFilesNode addChild(DicomFilesNode parent, DicomFilesNode node) {
    	// -1 means parent has no equal child. Otherwise the existing child is returned, and later
    	// levels attach to it.
    	if(parent.getIndex(node) == -1) {
    		parent.addChild(node);
    	}
    	else {
    		node = (DicomFilesNode)parent.getChildAt(parent.getIndex(node));
    	}
    	return node;
    }
    
    /**
     * Depth-first, pre-order, one unindented line per node, so depth is not visible in the output.
     */
    private String walkTree(DicomFilesNode node) {
    	StringBuffer buffer = new StringBuffer();
    	buffer.append(node.toString());
    	buffer.append("\n");
    	int n = this.getChildCount(node);
    	for(int i = 0; i < n; i++) {
    		buffer.append(this.walkTree((DicomFilesNode)this.getChild(node, i)));
    	}
        return buffer.toString();
    }
}
