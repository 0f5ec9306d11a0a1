/*
 * Collects field/value pairs with setField and inserts them as one row into a table. insert()
 * fills the auto-increment column itself with one more than the current maximum. It tries up to
 * five times, reading a fresh maximum each time, and returns the key of the inserted row.
 */
package de.ixderex.tools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class InsertDBRow {
  private Connection con = null;
  private String Table = "";
  /**
   * Both stacks are filled together by setField, so the name at index i belongs to the value at
   * index i.
   */
  private Stack Fieldnames = new Stack();
  private Stack Values = new Stack();

  public InsertDBRow(Connection _con, String _Table){
    con = _con;
    Table = _Table;
  }

  public void setField(String Fieldname, String Value){
    Fieldnames.add(Fieldname);
    Values.add(Value);
  }

  public void setField(String Fieldname, int Value){
    Fieldnames.add(Fieldname);
    // Int values are later bound as text through String.valueOf, the same as strings.
    Values.add(Value);
  }


  public int insert() throws SQLException{

    int maxValue;
    int tryCount = 0;
    Statement stmt = null;
    ResultSet result = null;
    String query;
    String AutoIncField = "";


    stmt = con.createStatement();
    try{
      // Ermittle automatischen ID Feldnamen der Tabelle
      query = "select * from " + Table;
      result = stmt.executeQuery(query);
      try{
        ResultSetMetaData MetaData = result.getMetaData();
        for(int Col=1; Col<=MetaData.getColumnCount(); Col++){
          // Only the first auto-increment column in the metadata is used as the key column.
          if(MetaData.isAutoIncrement(Col)){
            AutoIncField = MetaData.getColumnName(Col);
            break;
          }
        }
      }
      finally{
        result.close();
      }

      // Up to 5 attempts, each with a freshly determined max value
      while( tryCount<5 ){
        // Ermittle maxValue im Feld
        query = "select max(" + AutoIncField + ") from " + Table;
        result = stmt.executeQuery(query);
        try{
          result.next();
          // On an empty table max() is SQL NULL and getInt returns 0, so the first key is 1; with
          // a maximum of 41 the key is 42.
          maxValue = result.getInt(1) + 1;
        }
        finally{
          result.close();
        }

        String iquery = "insert into " + Table + " (" + AutoIncField;

        for(int i=0; i<Fieldnames.itemCount; i++){
          iquery = iquery.concat(", " + Fieldnames.item(i));
        }

        iquery = iquery.concat(") values (" + maxValue);

        for(int i=0; i<Values.itemCount; i++){
          iquery = iquery.concat(", ?");
        }

        iquery = iquery.concat( ")" );

        try{
          // Insert executen
          tryCount++;
          int updated;
          PreparedStatement pstmt = con.prepareStatement(iquery);
          try{
            for(int i=0; i<Values.itemCount; i++){
              pstmt.setString(i + 1, String.valueOf(Values.item(i)));
            }
            updated = pstmt.executeUpdate();
          }
          finally{
            pstmt.close();
          }
          if( updated == 1 ){
            // Select des eingefügten Datensatzes
            int r = 0;
            query = "select * from " + Table + " where " + AutoIncField + " = " + maxValue;
            result = stmt.executeQuery(query);
            try{
              result.next();
              r = result.getInt(AutoIncField);
            }
            finally{
              result.close();
            }
            return r;
          }
        }
        catch(SQLException e){}
      }
      // Reached after five attempts that either threw or updated a number of rows other than one.
      throw new SQLException("Can't insert a new row in table " + Table + " !");
    }
    finally{
      stmt.close();
    }
  }
}
