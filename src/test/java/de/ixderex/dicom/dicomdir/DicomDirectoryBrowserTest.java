/*
 * Writes three DICOM files into a subfolder next to a non-DICOM text file, lets
 * DicomDirectoryBrowser scan the parent folder, and waits on a latch that the loading-done
 * property change releases. It then checks the Patient / Study / Series tree put into the JTree
 * and the files returned for a selected patient node.
 */
package de.ixderex.dicom.dicomdir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.dicom.converter.TestDicom;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The media browser of the Importer on a folder without DICOMDIR: it scans the folder, builds the Patient / Study
 * / Series / object tree and gives the files of a selected node.
 */
public class DicomDirectoryBrowserTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void browseAFolderOfDicomFiles() throws Exception {
		File dir = tmp.newFolder("media");
		TestDicom.files(new File(dir, "sub"), 3);
		new File(dir, "readme.txt").createNewFile();
		// The tree starts with a null model, so the instanceof check further down shows that the
		// browser put in its own DicomFilesTreeModel.
		JTree tree = new JTree((javax.swing.tree.TreeModel) null);
		DicomDirectoryBrowser browser = new DicomDirectoryBrowser(tree);
		CountDownLatch done = new CountDownLatch(1);
		// The listener is registered before loadDicom starts, so a quick load cannot fire the done
		// event before anyone listens.
		browser.addPropertyChangeListener(DicomDirectoryBrowser.PROP_LOADING_DONE, e -> done.countDown());
		browser.loadDicom(dir.getPath(), "gathering", "loading", "nothing found");
		assertTrue("loading did not end", done.await(30, TimeUnit.SECONDS));
		// The empty task waits until events already queued on the Swing event thread have run, so
		// tree changes posted there before the latch fired are in place.
		SwingUtilities.invokeAndWait(() -> { });

		assertTrue(tree.getModel() instanceof DicomFilesTreeModel);
		DicomFilesNode root = (DicomFilesNode) tree.getModel().getRoot();
		assertEquals("one patient", 1, root.getChildCount());
		DicomFilesNode patient = (DicomFilesNode) root.getChildAt(0);
		assertEquals("PATIENT", patient.getType());
		DicomFilesNode series = (DicomFilesNode) patient.getChildAt(0).getChildAt(0);
		assertEquals("SERIES", series.getType());
		assertEquals("three images, in instance order", 3, series.getChildCount());
		assertTrue(((DicomFilesNode) series.getChildAt(0)).getDicomFile().getName().equals("IMG1"));

		// Selection changes on the event thread; the patient node covers all three image files
		// below it, across its study and series levels.
		SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(new TreePath(new Object[] { root, patient })));
		assertEquals(3, browser.getSelectedFiles().size());
	}
}
