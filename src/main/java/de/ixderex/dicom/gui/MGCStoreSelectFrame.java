/*
 * A non-modal dialog collects an exam ID, an archive, a modality and a list of files, then writes
 * one CstQueueEntry per file through the shared database connection. Files are either chosen with
 * a file chooser, which replaces the list, or typed in by hand, which appends to it. Both paths
 * assign a new files array and then call fileModel.fire so the read-only JList redraws. The
 * archive choices are read from the database once, in the constructor. Store checks the exam ID,
 * the files and the archive in that order before writing anything, and closes the dialog after
 * writing.
 */
package de.ixderex.dicom.gui;

import de.ixderex.dicom.imgate.CstQueueEntry;
import de.ixderex.gui.MGIconFactory;
import de.ixderex.his.MPacsPc;
import de.ixderex.his.MPacsPcList;
import de.ixderex.tools.Validate;

import java.awt.Frame;
import java.io.File;
import java.sql.Connection;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class MGCStoreSelectFrame extends javax.swing.JDialog {
    
	/**
	 * Used both for reading the archive list and for each queue entry written on Store.
	 */
	protected Connection con;
	/**
	 * Always replaced as a whole, never changed in place; FileModel reads this field directly for
	 * its size and entries.
	 */
	protected File files[];
	protected FileModel fileModel;
	protected MPacsPcList pcList;
	protected DefaultComboBoxModel arcModel;
	/**
	 * Starting directory for the next file chooser; it begins empty and is updated after every
	 * chooser run.
	 */
	protected String lastDir = "";
	
	
    /** Creates new form MGCStoreSelectFrame */
    public MGCStoreSelectFrame(Frame superFrame, Connection con) {
    	// false makes the dialog non-modal.
    	super(superFrame, false);
    	this.con = con;
    	initComponents();
    	// files is set before the model is installed because FileModel.getSize reads files.length.
    	this.files = new File[ 0 ];
    	this.fileModel = new FileModel();
    	this.fileList.setModel(fileModel);
    	
    	// read list of archives
    	this.pcList = new MPacsPcList(con);
    	// Any exception from reading the archives is ignored; the combo box is then built from
    	// whatever pcList.getVector returns.
    	try {
    		pcList.readArchives();
    	} catch( Exception ex ) {    		
    	}
    	arcModel = new DefaultComboBoxModel(pcList.getVector());
    	this.cmbArchive.setModel(arcModel);
    }
    
    
    /**
     * Lays out a GridBag grid. Column 0 holds labels and the Select/Manual buttons, and columns
     * 1–3 hold the inputs. Row 0 has the exam ID and modality, row 1 the archive, rows 2–3 the
     * file list, and row 4 the Store/Cancel panel.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        jScrollPane1 = new javax.swing.JScrollPane();
        fileList = new javax.swing.JList();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        txtExamID = new javax.swing.JTextField();
        butFiles = new javax.swing.JButton();
        cmbArchive = new javax.swing.JComboBox();
        jPanel1 = new javax.swing.JPanel();
        butStore = new javax.swing.JButton();
        butCancel = new javax.swing.JButton();
        butCancel.setIcon(MGIconFactory.getCancelIcon(16));
        butManual = new javax.swing.JButton();
        butManual.setIcon(MGIconFactory.getRisAddIcon(16));
        jLabel3 = new javax.swing.JLabel();
        combModality = new javax.swing.JComboBox();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Store Images");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        jScrollPane1.setPreferredSize(new java.awt.Dimension(260, 85));
        fileList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        fileList.setPreferredSize(null);
        fileList.setVisibleRowCount(5);
        // The list is for display only; files are added through the two buttons.
        fileList.setEnabled(false);
        jScrollPane1.setViewportView(fileList);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        getContentPane().add(jScrollPane1, gridBagConstraints);

        jLabel1.setText("Exam ID");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 3);
        getContentPane().add(jLabel1, gridBagConstraints);

        jLabel2.setText("Archive");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 3);
        getContentPane().add(jLabel2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        getContentPane().add(txtExamID, gridBagConstraints);

        butFiles.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/ixderex/gui/images/open.gif")));
        butFiles.setMnemonic('L');
        butFiles.setText("Select...");
        butFiles.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butFilesActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 0, 3);
        getContentPane().add(butFiles, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        getContentPane().add(cmbArchive, gridBagConstraints);

        jPanel1.setLayout(new java.awt.BorderLayout());

        butStore.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/ixderex/gui/images/save.gif")));
        butStore.setMnemonic('S');
        butStore.setText("Store");
        butStore.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butStoreActionPerformed(evt);
            }
        });

        jPanel1.add(butStore, java.awt.BorderLayout.WEST);

        butCancel.setMnemonic('C');
        butCancel.setText("Cancel");
        butCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butCancelActionPerformed(evt);
            }
        });

        jPanel1.add(butCancel, java.awt.BorderLayout.EAST);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
        getContentPane().add(jPanel1, gridBagConstraints);

        butManual.setMnemonic('M');
        butManual.setText("Manual...");
        butManual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                butManualActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 0, 3);
        getContentPane().add(butManual, gridBagConstraints);

        jLabel3.setText("Modality");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 3);
        getContentPane().add(jLabel3, gridBagConstraints);

        // The selected code is stored unchanged as the modality of every queue entry.
        combModality.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "OT", "US" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
        getContentPane().add(combModality, gridBagConstraints);

        pack();
    }//GEN-END:initComponents

    /**
     * Prefills the input with the path of the last file in the list. When the list is empty, the
     * index is -1, the exception is swallowed and the prefill stays "".
     */
    private void butManualActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butManualActionPerformed
    	String fn = "";
    	try {
    		fn = this.files[files.length-1].getCanonicalPath();
    	} catch( Exception ex ) {}
    	String addFile = JOptionPane.showInputDialog(this, 
    		"Please input complete path and filename:", fn);
    	// null means the user cancelled the input dialog.
    	if( addFile!=null ) {
    		File f = new File(addFile);
    		// Only paths that exist are appended; the same file can be added more than once.
    		if( f.exists() ) {
    			// Grows the array by one. For example, with 3 files, tmp has length 4 and the new
    			// file goes to index 3.
    			File tmp[] = new File[files.length+1];
    			System.arraycopy(this.files, 0, tmp, 0, files.length);
    			tmp[files.length] = f;
    			this.files = tmp;
    			this.fileModel.fire();
    		} else {
    			JOptionPane.showMessageDialog(this, 
    				"The file '" + addFile + "' does not exist!", 
    				"Error", JOptionPane.ERROR_MESSAGE);
    		}
    	}
    }//GEN-LAST:event_butManualActionPerformed

    private void butStoreActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butStoreActionPerformed
		// Any result of 0 or below is treated as a missing exam ID.
		int examID = Validate.makeNum(txtExamID.getText());    	
    	
    	if( examID>0 ) {
    		if( files.length>0 ) {
    			MPacsPc selPC = (MPacsPc)cmbArchive.getSelectedItem();
    			if( selPC!=null ) {
	    			// Every file gets its own entry in list order. The image number is the 1-based
	    			// position, so 3 files get 1, 2 and 3; the series is always "1", and the
	    			// creation date is the file's last-modified time.
	    			for( int i=0; i<files.length; i++ ) {
	    				try {
	    					File fi = files[i];
	    					CstQueueEntry qe = new CstQueueEntry( con );
	    					String md = (String)combModality.getSelectedItem();	    					
	    					
	    					qe.setCreateDate(new Date(fi.lastModified()));
	    					qe.setExamID(String.valueOf(examID));
	    					qe.setFileName(fi.getCanonicalPath());
	    					qe.setImageNumber(String.valueOf(i+1));
	    					qe.setModality(md);
	    					qe.setPacsPcID(selPC.ID);
	    					qe.setSeriesNumber("1");
	    					
	    					qe.write();	    					
	    				} catch( Exception ex ) {
	    					JOptionPane.showMessageDialog(this, 
	    						"Error writing to DB!\n" + ex.getMessage(),
	    						"Error", JOptionPane.ERROR_MESSAGE);
	    				}
	    			}
	    			JOptionPane.showMessageDialog(this, 
	    				"Put " + files.length + " images into queue.", 
	    				"Queue Information", JOptionPane.INFORMATION_MESSAGE);
	    				
	    			// The dialog closes after the loop even if some writes failed.
	    			dispose();
    			} else {
    				JOptionPane.showMessageDialog(this, "No archive selected!", 
    					"Missing information", JOptionPane.WARNING_MESSAGE);
    			}
    		} else {
    			JOptionPane.showMessageDialog(this, "No files selected!",
    				"Missing information", JOptionPane.WARNING_MESSAGE );
    		}
    	} else {
    		JOptionPane.showMessageDialog(this, "No examination ID!",
    			"Missing information", JOptionPane.WARNING_MESSAGE );
    	}
    }//GEN-LAST:event_butStoreActionPerformed

    private void butCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butCancelActionPerformed
        dispose();
    }//GEN-LAST:event_butCancelActionPerformed

    /**
     * Multi-selection lets one run pick several files.
     */
    private void butFilesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_butFilesActionPerformed
    	JFileChooser fc = new JFileChooser(lastDir);
    	fc.setDragEnabled(true);
    	fc.setMultiSelectionEnabled(true);
    	int retVal = fc.showOpenDialog(this);
    	// The directory is remembered even when the chooser is cancelled.
    	this.lastDir = fc.getCurrentDirectory().getAbsolutePath();
    	
    	if( retVal == JFileChooser.APPROVE_OPTION ) {
    		// The selection replaces the whole list, unlike Manual, which appends.
    		files = fc.getSelectedFiles();
    		fileModel.fire();
    	}
    }//GEN-LAST:event_butFilesActionPerformed

    /** Closes the dialog */
    private void exitForm(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm
        dispose();
    }//GEN-LAST:event_exitForm
       
    
    
    /**
     * A list model backed directly by the dialog's files array, showing each file's canonical
     * path.
     */
    private class FileModel extends javax.swing.AbstractListModel {
    	public FileModel() {
    	}
    	
		public int getSize() {
			return files.length;
		}

		public Object getElementAt(int index) {
			String f = "foo";
			try {
				f = files[index].getCanonicalPath();
			} catch( Exception ex ) {}
			return f;
		}
		
		/**
		 * Must be called after files is reassigned so the JList rereads the size and entries.
		 */
		public void fire() {
			fireContentsChanged(this, 0, files.length);
		}    	
    }

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cmbArchive;
    private javax.swing.JButton butCancel;
    private javax.swing.JComboBox combModality;
    private javax.swing.JButton butManual;
    private javax.swing.JButton butStore;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField txtExamID;
    private javax.swing.JButton butFiles;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JList fileList;
    // End of variables declaration//GEN-END:variables
    
}
