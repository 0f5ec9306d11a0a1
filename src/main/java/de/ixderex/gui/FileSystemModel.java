/*
 * Presents a directory tree through Swing's TreeModel interface, with the root and every child
 * returned as a File wrapper that sorts directories ahead of files and then by name. getChildCount
 * does the real work: it lists a directory, optionally keeps only subdirectories, and caches the
 * sorted children per parent together with the parent's modification time. getChild and
 * getIndexOfChild only read that cache, so they see a parent's children only after getChildCount
 * has run for that parent. When a cached directory's time has moved, the cache is rebuilt and
 * listeners get a structure-changed event whose path getTreePath builds from the root down.
 */
package de.ixderex.gui;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Description: Implementation of the
 * TreeModel interface for File objects.
 *
 **/
public class FileSystemModel implements TreeModel {
    private FileTreeNode root;
    private Collection listeners;

    private boolean dirsOnly;

    /**
     * Both maps are keyed by the parent File, and File equality is by path, so a plain File and a
     * FileTreeNode for the same path hit the same entry. sortedChildren holds the ordered child
     * nodes, and lastModified holds the time seen when they were listed.
     */
    private HashMap sortedChildren;
    private HashMap lastModified;

    public FileSystemModel(File root) {
        this(root, false);
    }

    public FileSystemModel(File root, boolean directoriesOnly) {
        this.root = new FileTreeNode(root);
        this.dirsOnly = directoriesOnly;
        listeners = new ArrayList();

        sortedChildren = new HashMap();
        lastModified = new HashMap();
    }

    @Override
    public Object getChild(Object parent, int index) {
        // Null until getChildCount has cached this parent, for example for a file or for a
        // directory not yet counted.
        List children = (List)sortedChildren.get(parent);
        return (children == null ? null : children.get(index));
    }

    @Override
    public int getChildCount(Object parent) {

        File file = (File)parent;
        if (!file.isDirectory())
            return 0;
        File[] children = file.listFiles();
        int nChildren = (children == null ? 0 : children.length);

        // Filtering compacts the directories into the front of the listing array. Slots past
        // nChildren keep stale entries, but they are never read because the loops below stop at
        // nChildren.
        if (dirsOnly && children != null && nChildren > 0) {
            ArrayList tmp = new ArrayList();
            for (int i = 0; i<nChildren; i++) {
                File f = children[i];
                if (f.isDirectory())
                    tmp.add(f);
            }
            nChildren = tmp.size();
            System.arraycopy(tmp.toArray(), 0, children, 0, tmp.size());
        }

        long lastMod = file.lastModified();
        boolean isFirstTime = (lastModified.get(file) == null);
        boolean isChanged = false;
        if (!isFirstTime) {
            Long modified = (Long)lastModified.get(file);
            long diff = Math.abs(modified.longValue() - lastMod);
            // A drift of up to 4000 ms counts as unchanged. With 10000 stored and 13000 now, the
            // difference is 3000 and the cache is kept; with 15000 now, it is 5000, so the cache
            // is rebuilt and listeners are notified.
            isChanged = diff > 4000;
        }
        if (isFirstTime || isChanged) {
            lastModified.put(file, new Long(lastMod));
            TreeSet sorted = new TreeSet();
            for (int i = 0; i<nChildren; i++)
                sorted.add(new FileTreeNode(children[i]));
            sortedChildren.put(file, new ArrayList(sorted));
        }
        if (isChanged)
            fireTreeStructureChanged(new TreeModelEvent(this, getTreePath(file)));
        return nChildren;
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        List children = (List)sortedChildren.get(parent);
        // Falls back to 0, not -1, when the parent has not been listed yet.
        if (children != null)
            return children.indexOf(child);
        else
            return (0);
    }

    public boolean isDirectoriesOnly() {
        return dirsOnly;
    }

    @Override
    public boolean isLeaf(Object node) {
        return ((File)node).isFile();
    }

    @Override
    public Object getRoot() {
        return root;
    }

    @Override
    public void addTreeModelListener(TreeModelListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void fireTreeNodesChanged(TreeModelEvent event) {
        Iterator i = listeners.iterator();
        while (i.hasNext()) {
            TreeModelListener listener = (TreeModelListener)i.next();
            listener.treeNodesChanged(event);
        }
    }

    public void fireTreeNodesInserted(TreeModelEvent event) {
        Iterator i = listeners.iterator();
        while (i.hasNext()) {
            TreeModelListener listener = (TreeModelListener)i.next();
            listener.treeNodesInserted(event);
        }
    }

    public void fireTreeNodesRemoved(TreeModelEvent event) {
        Iterator i = listeners.iterator();
        while (i.hasNext()) {
            TreeModelListener listener = (TreeModelListener)i.next();
            listener.treeNodesRemoved(event);
        }
    }

    public void fireTreeStructureChanged(TreeModelEvent event) {
        Iterator i = listeners.iterator();
        while (i.hasNext()) {
            TreeModelListener listener = (TreeModelListener)i.next();
            listener.treeStructureChanged(event);
        }
    }

    @Override
    public void removeTreeModelListener(TreeModelListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    /**
     * Walks parent links upward until it reaches a path equal to the root, then reverses the list
     * so the result runs root first; for example, root/a/b gives [root, root/a, root/a/b].
     */
    public Object[] getTreePath(File file) {
        List path = new ArrayList();
        while (!file.equals(root)) {
            path.add(file);
            file = file.getParentFile();
        }
        path.add(root);

        int nElements = path.size();
        Object[] treePath = new Object[nElements];
        for (int i = 0; i<nElements; i++)
            treePath[i] = path.get(nElements-i-1);
        return (treePath);
    }

    private class FileTreeNode extends File {
        public FileTreeNode(File file) {
            super(file, "");
        }

        @Override
        public int compareTo(File pathname) {
            // Directories sort before files; within the same kind, names are compared with the
            // default-locale Collator.
            FileTreeNode node = this;
            if (node.isDirectory() && pathname.isFile())
		return (-1);
            if (node.isFile() && pathname.isDirectory())
		return (1);
            return Collator.getInstance().compare(node.getName(), pathname.getName());
        }

        @Override
        public String toString() {
            return getName();
        }
    }
}
