/*
 * Collects MOrderPatExam rows from a ResultSet and sorts them by the seven column indices used for
 * the HTML list. Both query methods return empty strings, so the rows come in through
 * read(ResultSet). The inherited sortCol and sortAsc select the compare branch and its direction.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Liste von Auftragszeilen (MOrderPatExam), sortierbar nach den Listenspalten.
 * 
 */
public class MOrderPatExamList extends MList implements MListComparator
{
  public MOrderPatExamList(Connection con)
  {
    super(con);
  }

  public MOrderPatExamList(Connection con,String refID) throws Exception
  {
    super(con);
    read(refID);
  }

  public MOrderPatExamList(Connection con,String refID,String restriction) throws Exception
  {
    super(con);
    readRestrict(refID,restriction);
  }

  public String getDbQuery(String refID)
  {
    return "";
  }

  public String getDbQueryRestrict(String refID,String restriction)
  {
    return "";
  }

  public boolean read(ResultSet rs)
  {
    clear();
    try
    {
      // The do-while reads the current row before calling next, so the ResultSet must already
      // stand on the first row. clear drops earlier items, and a failure keeps the rows added so
      // far.
      do
      {
        addItem(new MOrderPatExam(rs));
      } while (rs.next());
      return true;
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    	return false;
    }
  }

  public int compare(Object o1, Object o2)
  {
    if ((o1 instanceof MOrderPatExam) && (o2 instanceof MOrderPatExam))
    {
      // Descending order swaps the operands instead of negating the result.
      MOrderPatExam p1 = sortAsc ? (MOrderPatExam)o1 : (MOrderPatExam)o2;
      MOrderPatExam p2 = sortAsc ? (MOrderPatExam)o2 : (MOrderPatExam)o1;
      switch (sortCol)
      {
        case 0:
          // Null dates sort last in ascending order. A null p1 against a set date returns 1, a set
          // p1 against a null p2 returns -1, and two nulls are equal.
          if (p1.getRequestDate() == null && p2.getRequestDate() != null)
          {
            return 1;
          }
          else
            if (p2.getRequestDate()==null)
            {
              return p1.getRequestDate()==null ? 0 : -1;
            }
            else
            {
              return p1.getRequestDate().compareTo(p2.getRequestDate());
            }
        // Names are compared as one string without separator. Last name Ab with first name c sorts
        // before A with bd, because Abc comes before Abd.
        case 1: return (p1.getPatLastName()+p1.getPatFirstName()).compareTo(p2.getPatLastName()+p2.getPatFirstName());
        case 2: return p1.getExcMeaning().compareTo(p2.getExcMeaning());
        case 3: return p1.getOrderStatus().compareTo(p2.getOrderStatus());
        case 4: return p1.getArzName().compareTo(p2.getArzName());
        case 5: return p1.getPlacerGroupID().compareTo(p2.getPlacerGroupID());
        case 6: return p1.getVisitIDExt().compareTo(p2.getVisitIDExt());
      }
      // An unknown column index resets sorting to column 0 ascending and reports the pair as
      // equal.
      sortCol = 0;
      sortAsc = true;
      return 0;
    }
    throw new ClassCastException();
  }
}
