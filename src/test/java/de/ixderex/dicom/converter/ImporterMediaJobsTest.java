package de.ixderex.dicom.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.dicomdir.DicomDirectory;
import de.ixderex.dicom.dicomdir.DicomDirectoryRecord;
import de.ixderex.dicom.dicomdir.DicomFilesTreeModel;
import de.ixderex.dicom.gui.DicomPreviewPanel;
import de.ixderex.dicom.tool.DicomUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.Test;

/**
 * The Importer's media jobs behind the licence check: open a folder with a DICOMDIR and browse it, open single
 * files and build the send list, preview an image, view a header, load images for conversion.
 */
public class ImporterMediaJobsTest extends ImporterTestBase {

	/** approves the file chooser once it is shown, with the given selection */
	private static void approveWhenShown(JFileChooser fc, File... files) {
		// The window is recognised as the one that contains this chooser once it is showing.
		GuiDriver.onNextWindow(w -> w.isShowing() && SwingUtilities.isDescendingFrom(fc, w), w -> {
			// A single-selection chooser gets only the first file.
			if (fc.isMultiSelectionEnabled()) {
				fc.setSelectedFiles(files);
			} else {
				fc.setSelectedFile(files[0]);
			}
			fc.approveSelection();
		});
	}

	private static JTree tree() {
		return frame.dicomDirBrowser.getTree();
	}

	/**
	 * A new instance is made on each call. size() reads the frame's field anew every time.
	 */
	private static DefaultListSize list() throws Exception {
		return new DefaultListSize();
	}

	/** the send list as the frame shows it */
	private static final class DefaultListSize {
		int size() throws Exception {
			// The send list is private to the frame, so it is read by reflection. Its size is
			// taken on the EDT.
			javax.swing.DefaultListModel<?> m = (javax.swing.DefaultListModel<?>) getField("sourceDicomList");
			return edt(() -> m.getSize());
		}
	}

	private static Object getField(String name) throws Exception {
		java.lang.reflect.Field f = DiConvFrame.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(frame);
	}

	@Test(timeout = 60000)
	public void openAFolderWithDicomdirAndBrowseIt() throws Exception {
		// Without dcmmkdir the test is skipped, not failed.
		assumeTrue("dcmmkdir (Debian's dcmtk) is needed", have("dcmmkdir"));
		File dir = new File(tmp, "cd");
		TestDicom.files(dir, 2);
		// dcmmkdir builds the DICOMDIR inside dir from the two test files.
		Process p = new ProcessBuilder("dcmmkdir", "-I", "+r").directory(dir).redirectErrorStream(true).start();
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertTrue(new File(dir, "DICOMDIR").isFile());

		approveWhenShown(frame.fcDicomDir, dir);
		SwingUtilities.invokeLater(() -> frame.actLoadDD.actionPerformed(null));
		waitFor("the DICOMDIR tree", () -> tree().getModel() instanceof DicomDirectory, 30);

		DicomDirectoryRecord root = edt(() -> (DicomDirectoryRecord) tree().getModel().getRoot());
		// The path runs root, patient, then the first child's first child, which is the series.
		DicomDirectoryRecord patient = (DicomDirectoryRecord) root.getChildAt(0);
		assertEquals("PATIENT", patient.getType());
		DicomDirectoryRecord series = (DicomDirectoryRecord) patient.getChildAt(0).getChildAt(0);
		assertEquals("SERIES", series.getType());
		// Two files were written, so the series has two image records.
		assertEquals(2, series.getChildCount());
		assertEquals(DiConvModel.IMPORT_MODE_DIR, model.getImportMode());

		edt(() -> frame.actAddSelAll.actionPerformed(null));
		assertEquals(2, list().size());
		assertTrue(edt(() -> frame.actStore.isEnabled()));
	}

	@Test(timeout = 60000)
	public void openSingleFilesAndBuildTheSendList() throws Exception {
		File[] files = TestDicom.files(new File(tmp, "single"), 3);
		// Two of the three files are chosen, so the send list must hold 2, not 3.
		approveWhenShown(frame.fcDicomFile, files[0], files[2]);
		SwingUtilities.invokeLater(() -> frame.actLoadDF.actionPerformed(null));
		waitFor("the files tree", () -> tree().getModel() instanceof DicomFilesTreeModel, 30);
		assertEquals(DiConvModel.IMPORT_MODE_FILE, model.getImportMode());

		edt(() -> frame.actAddSelAll.actionPerformed(null));
		assertEquals("the two chosen files", 2, list().size());
		// nothing selected in the browser: the list is emptied
		edt(() -> tree().clearSelection());
		edt(() -> frame.actDelSel.actionPerformed(null));
		assertEquals(0, list().size());
		assertFalse(edt(() -> frame.actStore.isEnabled()));
	}

	@Test(timeout = 60000)
	public void previewAnImageAndViewItsHeader() throws Exception {
		File f = TestDicom.files(new File(tmp, "preview"), 1)[0];
		JComponent c = controller.showImage(f.getPath(), true);
		assertTrue(c.getClass().getName(), c instanceof DicomPreviewPanel);
		DicomPreviewPanel p = (DicomPreviewPanel) c;
		// 32 × 24 is the size of the image written by TestDicom.
		assertEquals(32, p.getSourceImage().getWidth());
		assertEquals(24, p.getSourceImage().getHeight());
		assertEquals("Doe", model.getDicomPatient().getLastname());

		DicomObject dcm = DicomUtils.load(f.getPath(), false);
		AtomicReference<String> shown = new AtomicReference<String>();
		GuiDriver.onNextWindow(w -> w instanceof de.ixderex.dicom.gui.MGDicomTreeDialog, w -> {
			shown.set(w.getClass().getSimpleName());
			w.setVisible(false);
		});
		edt(() -> controller.showDetails(frame, dcm));
		assertEquals("MGDicomTreeDialog", shown.get());
	}

	@Test(timeout = 60000)
	public void loadImagesToConvertThem() throws Exception {
		File png = TestDicom.png(tmp, "photo.png");
		// The image is loaded directly, without the file chooser.
		edt(() -> frame.actLoadImg.load(java.util.Arrays.asList(png)));
		assertEquals(DiConvModel.STORE_MODE_IMAGE, model.getStoreMode());
		assertEquals(1, list().size());
		DicomObject dcm = ImageToDicom.generateDICOMPixelModuleFromConsumerImageFile(png.getPath());
		assertEquals(ImageToDicom.SECONDARY_CAPTURE, DicomUtils.getSOPClassUID(dcm));
		assertNotNull(new de.ixderex.dicom.gui.SourceImage(dcm).getBufferedImage());
	}
}
