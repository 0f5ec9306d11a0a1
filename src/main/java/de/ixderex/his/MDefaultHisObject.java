package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

/**
 *
 * Create an object, override methods write(ResultSet) and read(ResultSet)
 * and use it without putting data to the database.
 * 
 * To be used in some special cases if a MHisObject
 * can't be customized in the required way. 
 * 
 * Don't override other methods.
 * Use like (also see MUser for details):
 * 
 * 
	MDefaultHisObject nix = new MDefaultHisObject() {
		public boolean write(ResultSet rs) {
		// override this.
			}
			
		public boolean read(ResultSet rs) {
		// override this.
			}
	};
 *
 *
 */
public class MDefaultHisObject extends MHisObject {
	public MDefaultHisObject() {
		super();
	}
	
	public MDefaultHisObject(Connection con) {
		super(con);
	}

	public MDefaultHisObject(Connection con, String tag) {
		super(con, tag);
	}

	public MDefaultHisObject(ResultSet rs) throws Exception {
		super(rs);
	}

	/* (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#clear()
	 */
	public void clear() {
		// call this in case some members may be used from a superclass
		super.clear();
	}


	/**
	 * An empty query means this object has no row of its own to load by ID.
	 */
	public String getDbQuery(String ID) {
		return("");
	}


	/**
	 @return Returns the creationDate.
	 */
	public Date getCreationDate() {
		return super.getCreationDate();
	}

	/**
	 @return Returns the modifiedDate.
	 */
	public Date getModifiedDate() {
		return super.getModifiedDate();
	}

	
	public String iniVal(String s) {
		return(super.iniVal(s));
	}	
	
	/**
	 * demand to override this if required
	 * @param rs
	 * @return false 
	 */
	public boolean read(ResultSet rs) {
		// Always reports failure until a subclass overrides it, so nothing is taken from the row.
		return(false);
	}

	public boolean read(String _ID) throws Exception {
		return(super.read(_ID));
	}

	public boolean refresh() throws Exception {
		return(super.refresh());
	}

	/**
	 * override this if any beans should be written permanently to the db
	 * @throws Exception
	 */
	public boolean write() throws Exception {
		return(super.write());
	}

	/* (non-Javadoc)
	 * demand to override this if required

	 * @see de.ixderex.his.HisObject#write(java.sql.ResultSet)
	 */
	public boolean write(ResultSet rs) {
		// override this.
		return(false);
	}
}
