/*
 * Maps one row of the IHE_ADD table onto string fields and back. A row is found by ADD_ID, either
 * through a literal SQL string with its single quotes doubled or through a parameterised
 * PreparedStorage. A row can also be found by order group and item with readFromOrderGrpIdItem.
 * read copies the columns of the current ResultSet row into the fields, and write copies the
 * fields into the columns of an updatable ResultSet. The column IHE_ADD_SpecimenDate is optional
 * in both directions, so the mapping works whether or not a table has it.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class MAdditional extends MHisObject {


    //
    //Variablen

    protected String category;
    protected String item;
    protected String unit;
    protected String value;
    protected String orderId;
    protected String ordergrpId;
    protected String visitId;
	/**
	 * Maps to the optional column IHE_ADD_SpecimenDate. If that column is missing, read leaves
	 * this value unchanged and write skips it.
	 */
	protected String specimenDate;


    //
    //Konstruktoren

    public MAdditional( ) {
    }


    public MAdditional( Connection con ) {
        super( con );
    }


    public MAdditional( Connection con, String id ) {
        super( con, id );
    }


    public MAdditional( ResultSet rs ) throws Exception {
        super( rs );
    }


    //
    //public Methoden

    /**
     *  Die Query, die zum Auslesen eines Eintrags aus der Datenbank nötig ist.
     *
     *@param  id  Die ID des Eintrags.
     *@return     Die Datenbankanfrage.
     */
    public String getDbQuery( String id ) {
        // The id goes into the SQL text as a quoted literal. For example, the id O'B becomes
        // ADD_ID='O''B'. A null id gives the text 'null', because Java string concatenation turns
        // null into "null".
        return "SELECT * FROM IHE_ADD WHERE ADD_ID='" + quoteLiteral( id ) + "'";
    }


    /**
     * Doubles each single quote so the value cannot end the surrounding SQL literal early. Null
     * passes through as null.
     */
    private static String quoteLiteral( String val ) {
        return val == null ? null : val.replace( "'", "''" );
    }


    public PreparedStorage getPreparedDbQuery( String id ) {
        // Binds the id as a parameter instead of splicing it into the text, so no quoting is
        // needed here.
        return new PreparedStorage( "SELECT * FROM IHE_ADD WHERE ADD_ID=?", new String[] { id } );
    }


    /**
     *  Löscht den Inhalt aller Member-Variablen.
     */
    public void clear() {
        // Resets the base-class state first, then sets every field of this class to an empty
        // string rather than null.
        super.clear();
        category = "";
        item = "";
        unit = "";
        value = "";
        orderId = "";
        ordergrpId ="";
        visitId = "";
        specimenDate = "";
    }


   
    public String getAddCategory() {
        return category;
    }


    public String getAddItem() {
        return item;
    }


    public String getAddUnit() {
        return unit;
    }


    public String getAddValue() {
        return value;
    }


    public String getOrderId() {
        return orderId;
    }


    public String getOrdergrpId() {
        return ordergrpId;
    }

    
    public String getSpecimenDate() {
        return specimenDate;
    }    
    

    public String getVisitId() {
        return visitId;
    }


    public void setAddCategory( String val ) {

            category = val;
    }


    public void setAddItem( String val ) {
        item = val;
    }


    public void setAddUnit( String val ) {
            unit = val;
    }


    public void setAddValue( String val ) {
        value = val;
    }


    public void setOrderId( String val ) {
            orderId = val;
    }


    public void setOrdergrpId( String val ) {
            ordergrpId = val;
    }


    public void setSpecimenDate( String val ) {
            specimenDate = val;
    }  
    

    public void setVisitId( String val ) {
            visitId = val;
    }


    public boolean readFromOrderGrpIdItem( String ordergrpId, String item ) throws Exception {
            // Looks up the first row with the given order group id and item through bound
            // parameters. The FIRST keyword limits the result to a single row, and the boolean
            // comes straight from readFromQuery.
            return readFromQuery( "SELECT FIRST * FROM IHE_ADD WHERE ordergrp_id = ? and add_item = ?", new String[] {ordergrpId, item} );
    }


    /**
     *  Liest die Member-Variablen aus einem ResultSet.
     *
     *@param  rs  Das aktuelle ResultSet.
     *@return     true, falls erfolgreich.
     */
    public boolean read( ResultSet rs ) {

        try {
            // If any required column throws, the method stops at that point. Fields assigned
            // before the failure keep their new values, and the method returns false.
            ID = iniVal( rs.getString( "ADD_ID" ) );

            category = iniVal( rs.getString( "ADD_CATEGORY" ) );
            // The stored text is converted to a date with RisDate.insertToDate, and write converts
            // it back with RisDate.dateToInsertString.
            creationDate = RisDate.insertToDate( rs.getString( "ADD_CREATE" ) );
            item = iniVal( rs.getString( "ADD_ITEM" ) );
            unit = iniVal( rs.getString( "ADD_UNIT" ) );
            value = iniVal( rs.getString( "ADD_VALUE" ));
            orderId = iniVal( rs.getString( "ORDER_ID" ));
            ordergrpId = iniVal( rs.getString( "ORDERGRP_ID" ));
            visitId = iniVal( rs.getString( "VISIT_ID" ));
            try { // Spalte ist optional
              	// The inner catch absorbs the error a missing column raises, so tables without
              	// this column still read successfully.
              	specimenDate = iniVal( rs.getString( "IHE_ADD_SpecimenDate" ));
            } catch (Exception e ) { /* Fehler ignorieren */ }

            return true;
        } catch (Exception e) {
            Logger.getLogger("de.ixderex.his").error(e);
            return false;
        }
    }


    /**
     *  Schreibt den aktuellen Inhalt in eine Datenbankzeile. Eine evtl. gesetzte
     *  ID wird ebenfalls geschrieben.
     *
     *@param  rs  ResultSet des aktuellen Eintrags.
     *@return     true, falls erfolgreich
     */
    public boolean write( ResultSet rs ) {


        try {
            // ADD_ID is written only when an ID is set. With an empty ID the column is left as the
            // ResultSet holds it. A null ID throws here and ends in the catch, which returns
            // false.
            if ( ID.length() > 0 ) {
                rs.updateString( "ADD_ID", ID );
            }
            rs.updateString( "ADD_CATEGORY", category );
            rs.updateString( "ADD_CREATE", RisDate.dateToInsertString(creationDate ));
            rs.updateString( "ADD_ITEM", item );
            rs.updateString( "ADD_UNIT", unit );
            rs.updateString( "ADD_VALUE", value );
            rs.updateString( "ORDER_ID", orderId );
            rs.updateString( "ORDERGRP_ID", ordergrpId );
            rs.updateString( "VISIT_ID", visitId );
            try { // Spalte ist optional
               	// Errors on this optional column are ignored, so the other updates still count as
               	// success.
               	rs.updateString( "IHE_ADD_SpecimenDate", specimenDate );
            } catch (Exception e) { /* Fehler ignorieren */ }

            return true;
        } catch (Exception e) {
            Logger.getLogger("de.ixderex.his").error(e);
            return false;
        }
    }


    /**
     *  Gibt alle Member-Variablen als einen String aus. Hauptsaechlich fuer die
     *  Debug-Ausgabe gedacht.
     *
     *@return    String mit allen Member-Variablen
     */
    public String toString() {

        // Appends every entry followed by a comma, then swaps the final comma for a closing
        // bracket, giving for example MIHE_ADD[ID=7,...,visitId=9]. The first four fields print
        // <null> when null. The remaining fields print the text "null" through concatenation.
        StringBuffer buf = new StringBuffer();

        buf.append( "MIHE_ADD[" );
        buf.append( "ID=" + ID + "," );

        buf.append( "addCategory=" + ( category == null ? "<null>" : category ) + "," );
        buf.append( "addItem=" + ( item == null ? "<null>" : item ) + "," );
        buf.append( "addUnit=" + ( unit == null ? "<null>" : unit ) + "," );
        buf.append( "addValue=" + ( value == null ? "<null>" : value ) + "," );
        buf.append( "orderId=" + orderId + "," );
        buf.append( "ordergrpId=" + ordergrpId + "," );
        buf.append( "specimenDate=" + specimenDate + "," );
        buf.append( "visitId=" + visitId + "," );

        buf.replace( buf.length() - 1, buf.length(), "]" );

        return buf.toString();
    }



}
