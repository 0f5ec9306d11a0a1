package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

/**
 * Objects of this class represent an visit and permit the user to basically modify all information allied to the visit (e.g. location, service, physicians, ...).
 * ATTENTION: modifing any value marks the field as changed, and <code>generateTransactions</code> will write an entry in the transactions table of the database for it; if this isn't wanted <b>do not</b> use any of the set-methods defined in this class.
 * This object can also generate transaction-items for the movement of values; this methods are <b>not</b> generating individual items but only List-Objects.
 * @see MVisitTransaction
 * */
public class MVisitCurrent extends MVisit{

    /**
     * One flag per transaction field; the flags are set only by the overriding setters below and
     * are read by generateTransactions.
     */
    private boolean admPhyChanged = false;
    private boolean attPhyChanged = false;
    private boolean conPhyChanged = false;
    private boolean refPhyChanged = false;
    private boolean hospSrvChanged = false;
    private boolean locChanged = false;
    private boolean classChanged = false;

        /**
         * Standard constructor
         * */
        public MVisitCurrent(){
                super();
        }

        /**
         * Create an empty object with a valid database connection.
         * @param con a valid connection to a database
         * */
        public MVisitCurrent(Connection con){
                super(con);
                clear();
        }

        /**
         * Create an object with a valid database connection and the persistent-id of an object.
         * @param con a valid connection to a database
     * @param visitIDint an internal-id of a visit-object stored in the database.
         * */
        public MVisitCurrent(Connection con, String visitIDint) throws Exception{
                super(con, visitIDint);
        // Loads the values current at construction time from the transaction table over those read
        // by the superclass; the change flags are cleared afterwards.
        fillFromTransactions(new Date());
        }

        /**
         * Create an object from a resultset provided generated from a (SQL) statement against the visit-table.
         * @param rs a valid resultset
         * */
        public MVisitCurrent(ResultSet rs) throws Exception{
                // Unlike the (con, id) constructor, this one does not read the transaction table,
                // so the transaction fields hold only what the result set supplied.
                super(rs);
        }

        /**
         * Clears all flags which indicate the changes made to the transaction fields.
         * (This flags are set by the set-methods overwriting the set-methods of the super-class)
         * */
        public void clearChanges(){
                admPhyChanged = false;
                attPhyChanged = false;
                conPhyChanged = false;
                refPhyChanged = false;
                hospSrvChanged = false;
                locChanged = false;
                classChanged = false;
        }
        
        /**
         * Fill in values of the transaction fields by invoking the read-method for each transaction-field.
         * Afterwards all change flags are cleared, so the values read here do not produce new transaction entries.
     * @param transDate the date for which the transaction value should be read.
     * */
    public void fillFromTransactions(Date transDate) throws Exception{
                // A single transaction object is reused for all seven reads; only its ID and value
                // are inspected after each read.
                MVisitTransaction trans = new MVisitTransaction(con);
            trans.readCurrentByType(ID, "ADP", transDate);
                // A value is applied only when a transaction row was read (non-empty ID);
                // otherwise the field keeps whatever the superclass constructor loaded.
                if(trans.ID.length()>0)
                        setAdmittingPhyID(trans.getValue());
            trans.readCurrentByType(ID, "ATP", transDate);
                if(trans.ID.length()>0)
                        setAttendingPhyID(trans.getValue());
            trans.readCurrentByType(ID, "COP", transDate);
                if(trans.ID.length()>0)
                        setConsultingPhyID(trans.getValue());
            trans.readCurrentByType(ID, "HOS", transDate);
                if(trans.ID.length()>0)
                        setHospitalService(trans.getValue());
            trans.readCurrentByType(ID, "LOC", transDate);
                if(trans.ID.length()>0)
                        setLocation(trans.getValue());
            trans.readCurrentByType(ID, "PAC", transDate);
                if(trans.ID.length()>0)
                        setVisitClass(trans.getValue());
            trans.readCurrentByType(ID, "REP", transDate);
                if(trans.ID.length()>0)
                        setReferingPhyID(trans.getValue());
                // The setters called above mark every loaded value as changed, so the flags are
                // reset here; otherwise the next generateTransactions would write the stored
                // values back as new transaction entries.
                clearChanges();
        }
        
    /**
     * Generates for every changed transaction-field a new transactions-entry
     * @param actor id of the hospital staff-member performing the change
     * @param date timestamp of the time when the change occured; it is recommended to use as date the current system-date (<code>new Date()</code>)
     * @return returns an <code>MVisitTransactionList</code> object with the new entries in the transaction table
     * */
    public MVisitTransactionList generateTransactions(String actor, Date date) throws Exception{
                // When no flag is set, nothing is written and an empty list is returned.
                MVisitTransactionList list = new MVisitTransactionList(con);
                MVisitTransaction trans;
                // Every entry in one call shares the same actor and date. They are written in the
                // order ADP, ATP, COP, REP, HOS, LOC, PAC, and the type codes must match the ones
                // read in fillFromTransactions.
                if(admPhyChanged){
                        trans = new MVisitTransaction(con);
                        trans.setActorID(actor);
                        trans.setTransactionDate(date);
                        trans.setType("ADP");
                        trans.setValue(getAdmittingPhyID());
                        trans.setVisitIDint(ID);
                        // A flag is reset only after its entry has been written, so if a later
                        // write throws, the fields already written stay cleared and a repeated
                        // call writes only the remaining ones. The entries written before the
                        // exception are not returned, because the exception is rethrown.
                        try{
                                trans.write();
                                list.addItem(trans);
                                admPhyChanged = false;
                        }
                        catch(Exception e){
                                e.printStackTrace();
                                throw e;
                        }
                }
                if(attPhyChanged){
                        trans = new MVisitTransaction(con);
                        trans.setActorID(actor);
                        trans.setTransactionDate(date);
                        trans.setType("ATP");
                        trans.setValue(getAttendingPhyID());
                        trans.setVisitIDint(ID);
                        try{
                                trans.write();
                                list.addItem(trans);
                                attPhyChanged = false;
                        }
                        catch(Exception e){
                                e.printStackTrace();
                                throw e;
                        }
                }
                if(conPhyChanged){
                        trans = new MVisitTransaction(con);
                        trans.setActorID(actor);
                        trans.setTransactionDate(date);
                        trans.setType("COP");
                        trans.setValue(getConsultingPhyID());
                        trans.setVisitIDint(ID);
                        try{
                                trans.write();
                                list.addItem(trans);
                                conPhyChanged = false;
                        }
                        catch(Exception e){
                                e.printStackTrace();
                                throw e;
                        }
                }
                if(refPhyChanged){
                        trans = new MVisitTransaction(con);
                        trans.setActorID(actor);
                        trans.setTransactionDate(date);
                        trans.setType("REP");
                        trans.setValue(getReferingPhyID());
                        trans.setVisitIDint(ID);
                        try{
                                trans.write();
                                list.addItem(trans);
                                refPhyChanged = false;
                        }
                        catch(Exception e){
                                e.printStackTrace();
                                throw e;
                        }
                }
                if(hospSrvChanged){
                        trans = new MVisitTransaction(con);
                        trans.setActorID(actor);
                        trans.setTransactionDate(date);
                        trans.setType("HOS");
                        trans.setValue(getHospitalService());
                        trans.setVisitIDint(ID);
                        try{
                                trans.write();
                                list.addItem(trans);
                                hospSrvChanged = false;
                        }
                        catch(Exception e){
                                e.printStackTrace();
                                throw e;
                        }
                }
                if(locChanged){
                        trans = new MVisitTransaction(con);
                        trans.setActorID(actor);
                        trans.setTransactionDate(date);
                        trans.setType("LOC");
                        trans.setValue(getLocation());
                        trans.setVisitIDint(ID);
                        try{
                            // Here the boolean result of write is checked, but false only prints a
                            // message; the entry is still added to the list and the flag is
                            // cleared as in the other branches.
                            if(!trans.write()) System.out.println("WRITE OF TRANSACTION FAILED!");
                                list.addItem(trans);
                                locChanged = false;
                        }
                        catch(Exception e){
                                e.printStackTrace();
                                throw e;
                        }
                }
                if(classChanged){
                        trans = new MVisitTransaction(con);
                        trans.setActorID(actor);
                        trans.setTransactionDate(date);
                        trans.setType("PAC");
                        trans.setValue(getVisitClass());
                        trans.setVisitIDint(ID);
                        try{
                                trans.write();
                                list.addItem(trans);
                                classChanged = false;
                        }
                        catch(Exception e){
                                e.printStackTrace();
                                throw e;
                        }
                }
                // Each written field has already reset its own flag, so this only matters for
                // flags that no branch handled.
                clearChanges();
                return list;
        }


        public void setAdmittingPhyID(String id){
                // The current field must be non-null or equals throws. Passing null stores null
                // and sets the flag. Setting the same value again does not set the flag, but
                // setting a field back to its earlier value leaves a set flag set.
                if(!admPhy.equals(id)){
                        admPhy = id;
                        admPhyChanged = true;
                }
        }

        public void setAttendingPhyID(String id){
                if(!attPhy.equals(id)){
                        attPhy = id;
                        attPhyChanged = true;
                }
        }

        public void setConsultingPhyID(String id){
                if(!conPhy.equals(id)){
                        conPhy = id;
                        conPhyChanged = true;
                }
        }

        public void setReferingPhyID(String id){
                if(!refPhy.equals(id)){
                        refPhy = id;
                        refPhyChanged = true;
                }
        }

        public void setHospitalService(String srv){
                if(!hospServ.equals(srv)){
                        hospServ = srv;
                        hospSrvChanged = true;
                }
        }

        public void setLocation(String locat){
                if(!loc.equals(locat)){
                        loc = locat;
                        locChanged = true;
                }
        }

    /**
     * This method permits the user to modify the components of a location-field separately and does <b>not</b> change the categories (the fields will not automatically repaced with values provided in the physical-location table of the database).<p>
     * So it is possible to modify only point-of-care or room or bed separately but not to enter new / unknown values and get one of the properties room,bed or point-of-care out of this values automatically. (Of course new values can be added to the database manually, but of course this is not the purpose of this method).<br>
     * If it is wanted to change room or bed or point-of-care you have to supply new values for the three listed componens at minimum (otherwise you run the risk to overwrite a value with <code>null</code>!).
     * @param pointOfCare the point-of-care component
     * @param room the room component
     * @param bed the bed component
     * @param facility the facility component
     * @param locationStatus the location-status component
     * */
    public void setLocation(String pointOfCare, String room, String bed, String facility, String locationStatus){
                // Null components are concatenated as the text "null". For example ("W1", "101",
                // "A", "H1", null) gives "W1^101^A^H1^null", so all five parts must be supplied to
                // keep existing values.
                String tmpLoc = pointOfCare + "^" + room + "^" + bed + "^" + facility + "^"
                                                + locationStatus;
        // The whole composed string is compared, so changing one component marks the location as
        // changed, and an identical composition leaves the flag untouched.
        if(!loc.equals(tmpLoc)){
                        loc = tmpLoc;
                        locChanged = true;
                }
        }

        public void setVisitClass(String vc){
                if(!visitClass.equals(vc)){
                        visitClass = vc;
                        classChanged = true;
                }
        }
}
