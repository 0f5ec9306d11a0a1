package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * @cluster DeviceList type=1 master=MDevice detail=2
 */

public class MDeviceList extends MList
{
  /**
   * standard constructor
   */
  public MDeviceList(Connection connect)
  {
    super(connect);
  }

  /**
   * same as standard constructor and
   * compile the list by calling read(String)
   * @param _ID
   */
  public MDeviceList(Connection connect, String _ID) throws Exception
  {
    super(connect);
    read(_ID);
  }

  /**
   * return Query for a list of device IDs for an UNT_PA ID
   @param  _ID
   @param _modality
   @return the query
   */
  public String getDbQueryRestrict(String _ID, String _modality)
  {
    // A null ID and an empty ID both list devices by modality, but they filter GER_NEVENT on
    // different markers.
    if ( _ID == null )
    {
      // String.valueOf turns a null modality into the text "null", so such a call matches modality
      // 'null'.
      return("SELECT GER_ID FROM GER WHERE GER_Modality='" + String.valueOf(_modality).replace("'", "''") + "' AND GER_NEVENT LIKE '%IS%'");
    }

    else if ( _ID.equals("") )
    {
      return("SELECT GER_ID FROM GER WHERE GER_Modality='" + String.valueOf(_modality).replace("'", "''") + "' AND GER_NEVENT LIKE '%SN%'");
    }

    else if (_modality.equals("CR"))
    {
      // For CR the query also accepts devices whose modality matches the extra LIKE pattern.
      return("SELECT GER.* FROM UNT_PA,TER,HAT_TER,GER,TEROBJ"
        +" WHERE UNT_PA_ID='"+_ID.replace("'", "''")+"'"
        +" AND (GER.GER_MODALITY='"+_modality+"'"
        +" OR GER.GER_MODALITY LIKE 'Agfa%' )"
        +" AND UNT_PA.TER_ID=TER.TER_ID"
        +" AND TEROBJ_ObjTyp='GER'"
        +" AND TEROBJ_OBJ_ID=GER.GER_ID"
        +" AND HAT_TER.TER_ID=TER.TER_ID"
        +" AND HAT_TER.TEROBJ_ID=TEROBJ.TEROBJ_ID");    	

    }
    else
    {
      return("SELECT GER.* FROM UNT_PA,TER,HAT_TER,GER,TEROBJ"
        +" WHERE UNT_PA_ID='"+_ID.replace("'", "''")+"'"
        +" AND GER.GER_MODALITY='"+_modality.replace("'", "''")+"'"
        +" AND UNT_PA.TER_ID=TER.TER_ID"
        +" AND TEROBJ_ObjTyp='GER'"
        +" AND TEROBJ_OBJ_ID=GER.GER_ID"
        +" AND HAT_TER.TER_ID=TER.TER_ID"
        +" AND HAT_TER.TEROBJ_ID=TEROBJ.TEROBJ_ID");
    }
    
  }

  public String getDbQuery(String exType)
  {
    // Selects by GER_UnterArt, the column MDevice maps to examType, not by device ID.
    return("SELECT * FROM GER WHERE GER_UnterArt='"+exType+"'");
  }

  /**
   * fill this MList with contents from a ResultSet
   * @param rs
   * @return true, if reading was succesfull
   */
  public boolean read(ResultSet rs)
  {
    clear();

    try
    {
      // The do-while reads the current row before calling next(), so rs must already point at the
      // first row. Each MDevice is added even when its own read() returned false.
      do
      {
        MDevice myDev = new MDevice(con);
        myDev.read(rs);
        addItem(myDev);
      }
      while ( rs.next() );
      return(true);
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      return(false);
    }
  }

  public MDevice getDev(int index)
  {
    return((MDevice) itemAt(index));
  }

}
