/*
 * Shows a DICOM object in a modal dialog as a fully expanded tree table built by DicomTreeModel,
 * sized to the parent frame's bounds.
 */
package de.ixderex.dicom.gui;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.gui.GuiManager;
import de.ixderex.gui.JTreeTable;
import de.ixderex.gui.advanced.MGBaseDialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A dialog with a dicom tree table
 */
public class MGDicomTreeDialog extends MGBaseDialog
{
    public MGDicomTreeDialog(Frame frame, DicomObject dob) throws HeadlessException {
        super(frame, true);
        buildUI(frame, dob);
    }
    
    /**
     * Initialize UI
     * @param f The parent Frame of this dialog (used for size).
     */
    protected void buildUI(Frame f, DicomObject dob) {
    	this.getBanner().setVisible(false);
    	    	
    	// A null object gives an empty tree.
    	DicomTreeModel dtm = new DicomTreeModel(dob);
	    JPanel pan = new JPanel(new BorderLayout());
    	
    	JTreeTable tree = new JTreeTable(dtm);
    	JScrollPane scroll = new JScrollPane(tree);
    	scroll.setBorder(BorderFactory.createEmptyBorder( ));
    	tree.setLeafIcon(GuiManager.getIconResource("de/ixderex/dicom/gui/resources/property.gif"));
    	// Expands after the model is installed, so every element and sequence item is visible at
    	// once.
    	tree.expandAll(true);
    	pan.add(scroll, BorderLayout.CENTER);	    	

    	this.getContentPane().add(pan);
    	this.setDialogMode(CLOSE_DIALOG);
		this.pack();
		// Runs after pack, so the parent frame's bounds replace the packed size; f must not be
		// null.
		this.setBounds(f.getBounds());
    }
}
