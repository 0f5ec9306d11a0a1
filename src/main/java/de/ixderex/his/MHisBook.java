/*
 * Maps a row of KIS_BOOK, which ties a book id and a booking date to a REP2BIN_ID value, with the
 * row key KIS_BOOK_ID held in the inherited ID. Rows can be loaded by that key through getDbQuery
 * or by the book id through readBookID. The date column is text, converted by RisDate on read and
 * on write. read and write log and print any failure and return false.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

import org.apache.log4j.Logger;

/** DB-Object für KIS_BOOK in der MedKIS DB */
public class MHisBook extends MHisObject {

    protected String bookID;

    /**
     * Null after clear, and stays null until a row is read or a date is set.
     */
    protected Date bookDate;

    protected String rep2binID;

    public MHisBook() {
        clear();
    }

    public MHisBook(Connection con) {
        super(con);
        clear();
    }

    public MHisBook(Connection con, String id) {
        super(con, id);
    }

    public MHisBook(ResultSet rs) throws Exception {
        super(rs);
    }

    /**
     * Sets the three fields directly after the connection constructor and does not call clear, so
     * the ID stays as the superclass leaves it.
     */
    public MHisBook(Connection con, String _bookID, Date _bookDate,
            String _rep2binID) {

        super(con);
        bookID = _bookID;
        bookDate = _bookDate;
        rep2binID = _rep2binID;
    }

    /**
     * Searches by the book_id column rather than the row key. The parameter shadows the field of
     * the same name, so the field changes only if readFromQuery loads a row. Quotes are doubled
     * for the literal SQL, and any exception is logged, printed and turned into false.
     */
    public boolean readBookID(String bookID) {
        boolean result = false;
        try {
            String s = "select * from kis_book where book_id = '" + String.valueOf(bookID).replace("'", "''")
                    + "'";
            result = readFromQuery(s);
        } catch (Exception e) {

            Logger.getLogger("de.ixderex.his").error(e, e);
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public void clear() {
        super.clear();

        bookID = "";
        bookDate = null;
        rep2binID = "";
    }

    public String getDbQuery(String hisBookID) {
        return "SELECT * FROM KIS_BOOK WHERE KIS_BOOK_ID='" + String.valueOf(hisBookID).replace("'", "''") + "'";
    }

    public String getBookID() {
        return bookID;
    }

    public Date getBookDate() {
        return bookDate;
    }

    public String getReport2BinaryID() {
        return rep2binID;
    }

    public void setBookID(String id) {
        bookID = id;
    }

    public void setBookDate(Date date) {
        bookDate = date;
    }

    public void setReport2BinaryID(String id) {
        rep2binID = id;
    }

    public boolean read(ResultSet rs) {
        try {
            ID = iniVal(rs.getString("KIS_BOOK_ID"));
            bookID = iniVal(rs.getString("BOOK_ID"));
            // KIS_BOOK_Datum is text parsed by RisDate.insertToDate; write turns the date back
            // into text with the matching dateToInsertString.
            bookDate = RisDate.insertToDate(rs.getString("KIS_BOOK_Datum"));
            rep2binID = iniVal(rs.getString("REP2BIN_ID"));
        } catch (Exception e) {
            Logger.getLogger("de.ixderex.his").error(e, e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean write(ResultSet rs) {
        try {
            // An empty ID leaves KIS_BOOK_ID untouched, so a new row keeps its own key.
            if (!ID.equals("")) {
                rs.updateString("KIS_BOOK_ID", ID);
            }
            rs.updateString("BOOK_ID", bookID);
            rs.updateString("KIS_BOOK_Datum", RisDate.dateToInsertString(bookDate));
            rs.updateString("REP2BIN_ID", rep2binID);
        } catch (Exception e) {
            Logger.getLogger("de.ixderex.his").error(e, e);
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
