package de.ixderex.his;

import de.ixderex.his.html.HtmlColumn;
import de.ixderex.his.html.HtmlRenderable;
import de.ixderex.tools.Validate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * represents one pacs series in the list window<br>
 * additionally it knows titles of columns
 * <b>tables:</b> PACS_Series
 */

public class MPacsSeries extends MHisObject implements HtmlRenderable {
    private int imageCount;

    //JiveX defined ID for series
    private String jivexSeriesID;
    private String modality;
    private String number;
    private String seriesInsUID;
    private String pacsPcAET;
    private String studyInsUID;

    /**
	 * Creates an empty series
	 */
    public MPacsSeries() {
        super();
    }

    /**
	 * Creates an empty series and associates a connection to it
	 */
    public MPacsSeries(Connection con) {
        super(con);
    }

    /**
	 * Creates a series and fills it with the referenced data set 
	 * @param UID PK of the table record
	 */
    public MPacsSeries(Connection con, String UID) {
        super(con, UID);
    }

    /**
	 * Creates a series with the recordset; cursor must stand on a non-empty record
	 * @param rs Result set with data
	 */
    public MPacsSeries(ResultSet rs) throws Exception {
        super(rs);
    }

    /**
	 * Clears all data
	 */
    @Override
    public void clear() {
        super.clear();
        imageCount = 0;
        jivexSeriesID = "";
        modality = "";
        number = "";
        seriesInsUID = "";
        pacsPcAET = "";
        studyInsUID = "";
    }

    /**
	 * Returns SQL statement to read the object data from the table
	 * @param id Primarykey value to read
	 * @return Query String
	 */
    @Override
    public String getDbQuery(String id) {
        return "SELECT * FROM PACS_Series WHERE PACS_Series_ID='" + id + "'";
    }

    //query protected against SQL injection
    @Override
    public PreparedStorage getPreparedDbQuery(String id) {
        // The id is bound as a parameter here. Table and key column must stay the same as in
        // getDbQuery.
        return new PreparedStorage("SELECT * FROM PACS_Series WHERE PACS_Series_ID=?", new String[] { id });
    }

    /**
	 * @return number of images in series
	 */
    public int getImageCount() {
        return imageCount;
    }

    /**
	 * @return ID of series for JiveX components
	 */
    public String getJiveXSeriesID() {
        return jivexSeriesID;
    }

    /**
	 * @return Returns the modality.
	 */
    public String getModality() {
        return modality;
    }

    /**
	 * @return number of series
	 */
    public String getNumber() {
        return number;
    }

    /**
	 * @return AE title of archive source
	 */
    public java.lang.String getPacsPcAET() {
        return pacsPcAET;
    }

    /**
	 * @return Returns the seriesInsUID.
	 */
    public String getSeriesInsUID() {
        return seriesInsUID;
    }

    /**
	 * @return StudyInstanceUID of parent study
	 */
    public String getStudyInsUID() {
        return studyInsUID;
    }

    /**
	 * set number of Images in whole series to given value
	 * @param count New imageCount to set.
	 */
    public void setImageCount(int count) {
        imageCount = count;
    }

    /**
	 * set number of Images in whole series to the given value as a number
	 * @param count image count as text
	 */
    public void setImageCount(String count) {
        // Overload for counts that arrive as text. How non-numeric text is treated follows
        // Validate.makeNum.
        imageCount = Validate.makeNum(count);
    }

    /**
	 * set JiveX ID of series
	 * @param _seriesID New JiveX ID to set.
	 */
    public void setJiveXSeriesID(String _seriesID) {
        jivexSeriesID = _seriesID;
    }

    /**
	 * @param modality The modality to set.
	 */
    public void setModality(String _modality) {
        modality = _modality;
    }

    /**
	 * @param number The number to set.
	 */
    public void setNumber(String _number) {
        number = _number;
    }

    public void setPacsPcAET(String _pacsPcAET) {
        pacsPcAET = _pacsPcAET;
    }

    /**
	 * @param seriesInsUID The seriesInsUID to set.
	 */
    public void setSeriesInsUID(String _seriesInsUID) {
        seriesInsUID = _seriesInsUID;
    }

    /**
	 * @param studyInsUID The studyInsUID to set.
	 */
    public void setStudyInsUID(String _studyInsUID) {
        studyInsUID = _studyInsUID;
    }

    /**
     * Matches on the SeriesInstanceUID alone. The two-argument overload also requires the AE title
     * of the archive to match.
     */
    public boolean readFromSeriesInsUID(String serInsUID) throws Exception {
        return readFromQuery(
            "SELECT * FROM PACS_Series WHERE PACS_Series_SeriesInsUID=?",
            new String[] { serInsUID });
    }

    public boolean readFromSeriesInsUID(String serInsUID, String aet) throws Exception {
        return readFromQuery(
            "SELECT * FROM PACS_Series WHERE PACS_Series_SeriesInsUID=? AND PACS_PC_AET=?",
            new String[] {
                serInsUID,
                aet });
    }

    @Override
    public String toString() {
        // Only the modality is shown, so two series of the same modality print the same.
        return (modality);
    }

    /**
	 * Fills the object with data from Database
	 * @param rs result set with data
	 * @return true if command was successfull
	 */
    @Override
    public boolean read(java.sql.ResultSet rs) {
        try {
            ID = iniVal(rs.getString("PACS_Series_ID"));
            // getInt gives 0 for a NULL count, which matches the value after clear().
            imageCount = rs.getInt("PACS_Series_ImageCount");
            jivexSeriesID = iniVal(rs.getString("PACS_Series_JiveXID"));
            modality = iniVal(rs.getString("PACS_Series_Modality"));
            number = iniVal(rs.getString("PACS_Series_SerNumber"));
            seriesInsUID = iniVal(rs.getString("PACS_Series_SeriesInsUID"));
            pacsPcAET = iniVal(rs.getString("PACS_PC_AET"));
            studyInsUID = iniVal(rs.getString("PACS_Study_StudyInsUID"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
	 * writes data to the database
	 * @return true, if writing succeeded without errors
	 */
    @Override
    public boolean write(ResultSet rs) {
        try {
            //only set value on auto generated sequence when not yet existing to allow auto generation eg in access DBs
            if (!ID.equals(""))
                rs.updateString("PACS_Series_ID", ID);
            rs.updateInt("PACS_Series_ImageCount", imageCount);
            rs.updateString("PACS_Series_JiveXID", jivexSeriesID);
            rs.updateString("PACS_Series_Modality", modality);
            rs.updateString("PACS_Series_SerNumber", number);
            rs.updateString("PACS_Series_SeriesInsUID", seriesInsUID);
            rs.updateString("PACS_PC_AET", pacsPcAET);
            rs.updateString("PACS_Study_StudyInsUID", studyInsUID);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /*
	 * @see de.ixderex.his.html.HtmlRenderable#getColumnData(java.util.Locale, java.util.ResourceBundle)
	 */
    @Override
    public HtmlColumn[] getColumnData(Locale loc, ResourceBundle bundle) {
        // Column order is number, then modality. It must match getColumnHeaders and the sortCol
        // indexes 0 and 1 in MPacsSeriesList.compare.
        HtmlColumn[] columns =
            {
                new HtmlColumn(getNumber()),
                new HtmlColumn(getModality()) };
        return (columns);
    }

    /*
	 * @see de.ixderex.his.html.HtmlRenderable#getColumnHeaders(java.util.Locale, java.util.ResourceBundle)
	 */
    @Override
    public HtmlColumn[] getColumnHeaders(Locale loc, ResourceBundle bundle) {
        // Each key must exist in the bundle, or ResourceBundle.getString throws
        // MissingResourceException. "listbut" is the header style.
        HtmlColumn[] columns =
            {
                new HtmlColumn(bundle.getString("series.number"), "listbut", ""),
                new HtmlColumn(bundle.getString("series.modality"), "listbut", "")};
        return (columns);
    }
}
