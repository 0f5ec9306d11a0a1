/*
 * Scans one folder and keeps four arrays of its files, split by suffix: ".jpg", ".pre", ".jp2" and
 * ".jp5". The constructor calls refresh, which rescans the folder and replaces all four arrays, so
 * getters show the state of the last scan. Each array is sorted on its own, so index i in one
 * array need not match index i in another.
 */
package de.ixderex.dicom.tool;

import de.ixderex.tools.FilenameUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

public class JiveSeries {

    private File rootPath;
    private File[] jpegs;
    private File[] previews;
    private File[] thumbs2;
    private File[] thumbs5;

    /**
     *
     * @param root root path of a jive folder
     */
    public JiveSeries(String root) {
        this(new File(root));
    }

    /**
     *
     * @param rootFile root path of a jive folder
     */
    public JiveSeries(File rootFile) {
        this.rootPath = rootFile;
        // Runs the scan at once so the getters have data; a null root leaves all four arrays null.
        refresh();
    }

    public int getImageCount() {
        // File.listFiles returns null when the root is not a readable directory, so a count of
        // zero covers that case.
        return jpegs == null ? 0 : jpegs.length;
    }

    public File getJpeg(int index) {
        // Has no bounds or null check, so a bad index raises an exception.
        return jpegs[index];
    }

    public File[] getJpegs() {
        return jpegs;
    }

    public File getPreview(int index) {
        return previews[index];
    }

    public File[] getPreviews() {
        return previews;
    }

    public File getThumbnail2(int index) {
        return thumbs2[index];
    }

    public File[] getThumbnails2() {
        return thumbs2;
    }

    public File[] getThumbnails5() {
        return thumbs5;
    }

    public File getThumbnail5(int index) {
        return thumbs5[index];
    }

    public String getName(int index) {
        // Takes the name from the ".jpg" file at this index, so "img01.jpg" gives "img01".
        if (index < jpegs.length && index >= 0) {
            return FilenameUtils.removeExtension(jpegs[index].getName());
        } else {
            return null;
        }
    }

    public void refresh() {
        if (rootPath == null) {
            return;
        }
        // The match is by suffix only and is case sensitive, so a file ending ".JPG" is left out.
        jpegs = rootPath.listFiles(new JpegFilter());
        previews = rootPath.listFiles(new PreviewFilter());
        thumbs2 = rootPath.listFiles(new Thumb2Filter());
        thumbs5 = rootPath.listFiles(new Thumb5Filter());

        if (jpegs != null) {
            // File.listFiles gives no set order; sorting by path keeps indexes the same from one
            // scan to the next.
            Arrays.sort(jpegs);
        }

        if (previews != null) {
            Arrays.sort(previews);
        }

        if (thumbs2 != null) {
            Arrays.sort(thumbs2);
        }

        if (thumbs5 != null) {
            Arrays.sort(thumbs5);
        }
    }

    private static class Thumb5Filter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith(".jp5");
        }
    }

    private static class Thumb2Filter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith(".jp2");
        }
    }

    private static class PreviewFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith(".pre");
        }
    }

    private static class JpegFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith(".jpg");
        }
    }
}
