/*
 * Holds a list of MIHEActor rows from ihe_act and derives filtered sublists and single actors from
 * it. getDbQuery and getDbQueryRestrict build the SQL for all actors or for active actors of a
 * type, and read(ResultSet) turns each row into an actor. compare sorts by the column index in
 * sortCol, in the direction given by sortAsc. Every constructor starts with sortCol 3, the actor
 * name.
 */
package de.ixderex.his;

import de.ixderex.tools.FatalException;

import java.sql.Connection;
import java.sql.ResultSet;

public class MIHEActorList extends MList implements MListComparator
{
	public MIHEActorList()
	{
		sortCol = 3;
	}
	
	public MIHEActorList(Connection con)
	{
		super(con);
		sortCol = 3;
	}

	public MIHEActorList(Connection con, String actorTypeLong) throws Exception
	{
		super(con, actorTypeLong);
		sortCol = 3;
	}
	
	public MIHEActor getActor(int index)
	{
		return (MIHEActor)itemAt(index);
	}
	
	/**
	 * Matches facility and application case-insensitively and returns the first active actor in
	 * list order. Inactive matches are skipped, and when nothing matches an exception is thrown.
	 */
	public MIHEActor getActorByFacility(String Facility, String Application) throws Exception
	{
		for ( int i = 0; i < size(); i++)
		{
			MIHEActor act = getActor( i );
			if ( act.getFacility().equalsIgnoreCase( Facility ) && act.getApplication().equalsIgnoreCase( Application ) && act.getActive())
				return act;
		}
		throw new Exception("Actor with facility=" + Facility + " and application=" + Application + " not found or not enabled!"); 
	}
	
	public MIHEActorList getActorsForADT(final boolean includeIM ) throws Exception
	{
		// The new list shares this list's connection and keeps the actors in this list's order.
		MIHEActorList actors = new MIHEActorList( con );

		MIHEActor act;
		for (int i=0;i<size();i++)
		{
			act = getActor(i);
			// Order placers, order fillers, lab order fillers, result trackers and demographics
			// consumers are always selected; image managers are added only when includeIM is true.
			if (act.getType().equals(MIHEActor.AT_OP) || 
				act.getType().equals(MIHEActor.AT_OF) || 
				act.getType().equals(MIHEActor.AT_LOF)|| 
				act.getType().equals(MIHEActor.AT_ORT) ||
				act.getType().equals(MIHEActor.AT_PDC))
				actors.addItem( act );
			if (includeIM && 
			    act.getType().equals(MIHEActor.AT_IM))
				actors.addItem( act);
		}
		return actors;
	}

	public MIHEActorList getActorsFromType( final String actorType) throws Exception
	{
		final MIHEActorList a = new MIHEActorList( con );
		MIHEActor act;
		for (int i=0;i<size();i++)
		{
			act = getActor(i);
			if (act.getType().equals(actorType))
				a.addItem( act);
		}
		return a;
	}
	
	public MIHEActorList getCPActorsForADT() throws Exception
	{
		MIHEActorList a = new MIHEActorList( con );
		MIHEActor act;
		for (int i=0;i<size();i++)
		{
			act = getActor(i);
			if (act.getType().equals(MIHEActor.AT_OF))
				a.addItem( act);
			else if (act.getType().equals(MIHEActor.AT_CP))
				a.addItem( act);
		}
		return a;
	}
	
	public String getDbQuery(String actorType)
	{
		// An empty type lists every actor, active or not. A given type adds ACT_Active='t', so
		// inactive actors of that type are left out.
		if (actorType.length() == 0)
			return "select * from ihe_act ORDER BY ACT_ACT, ihe_act_id";
		else
			return "select * from ihe_act where act_type = '" + actorType + "' AND ACT_Active='t' ORDER BY ACT_ACT, ihe_act_id";
	}

	public String getDbQueryRestrict(String actorType, String status)
	{
	    // Both branches keep only active actors and lowercase the status, so "T" matches a stored
	    // "t".
	    if ( actorType.length() == 0 )
	        return "select * from ihe_act where act_status = '" + status.toLowerCase() + "' AND ACT_Active='t' ORDER BY ACT_ACT, ihe_act_id";
	    else
	        return "select * from ihe_act where act_type = '" + actorType + "' and act_status = '" + status.toLowerCase() + "' AND ACT_Active='t' ORDER BY ACT_ACT, ihe_act_id";
	}
	
    public static MIHEActor getIxderexActor( Connection conn, String type ) throws Exception
    {
        MIHEActorList actorList = new MIHEActorList( conn );
        // Asks for actors of the type with status "t" and returns the first one in the resulting
        // list. An empty list throws FatalException with the type's long label.
        actorList.readRestrict( type, "t" );
        if ( actorList.size() < 1 )
            throw new FatalException( "Missing ixderex actor of type " + MIHEActor.getTypeAsLong( type ) );
        else
            return actorList.getActor( 0 );     
    }    
    
	public int compare(Object o1, Object o2)
	{
		if ((o1 instanceof MIHEActor) && (o2 instanceof MIHEActor))
		{
			// When sortAsc is false the operands are swapped, which reverses every case below
			// without separate descending code.
			MIHEActor m1 = sortAsc? (MIHEActor)o1: (MIHEActor)o2;
			MIHEActor m2 = sortAsc? (MIHEActor)o2: (MIHEActor)o1;

			switch (sortCol)
			{
				case 0:
					return m1.getType().compareTo(m2.getType());
				case 1:
				    return m1.getApplication().compareTo(m2.getApplication());
				case 2:
					return m1.getFacility().compareTo(m2.getFacility());
				case 3:
					return m1.getName().compareTo(m2.getName());
				case 4:
					return m1.getHostname().compareTo(m2.getHostname());
				case 5:
					return (m1.getPort() < m2.getPort()) ? -1: (m1.getPort() == m2.getPort() ? 0:1);
				case 6:
					// In ascending order, true sorts before false: m1 active with m2 inactive
					// gives -1.
					return m1.getActive() ? (m2.getActive() ? 0: -1) : (!m2.getActive() ? 0:1);
                case 7:
                    return m1.getStatus() ? (m2.getStatus() ? 0: -1) : (!m2.getStatus() ? 0:1);
				default:
					// An unknown sortCol resets the sort to ascending by type and reports this
					// pair as equal.
					sortCol = 0; sortAsc=true;
					return 0;
			}
		}
		else
			throw new ClassCastException();
	}
    
    public boolean read(ResultSet rs) 
    {        
        clear();
        try 
        {            
            // The do-while adds the current row before calling next, so rs must already sit on its
            // first row. On failure the rows added so far remain and false is returned.
            do 
            {
                addItem(new MIHEActor(rs));
            } 
            while (rs.next());
            return true;
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            return false;
        }   
    }
}
