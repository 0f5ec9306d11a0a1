/*
 * Runs as a timed loop service that reads due move requests from the EPI queue, resolves each
 * one's target and source gate AETs and starts a CMoveSCU thread per request. Each started mover
 * and its queue entry are registered in the shared ConnectionManager under the entry's ID. When
 * the mover reports back through callSCUResult, both are removed, the counters are updated and the
 * matching EPI rows are deleted. serviceInit must run before loop, because it sets the default
 * archive and the connection manager that loop and callSCUResult use.
 */
package de.ixderex.dicom.move;

import de.ixderex.daemon.TimeLoopService;
import de.ixderex.dicom.DccSettings;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.lib.AETList;
import de.ixderex.dicom.lib.ConnectionManager;
import de.ixderex.dicom.service.CMoveSCU;
import de.ixderex.dicom.service.SCUResultCaller;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.his.MExamStatus;
import de.ixderex.his.MPacsStudy;
import de.ixderex.his.MPacsStudyList;
import de.ixderex.his.RootUID;
import de.ixderex.service.daemon.Monitorable;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.pause;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class ImageMoveD extends TimeLoopService implements SCUResultCaller,Monitorable
{
    /**
     * Number of loop passes per cycle; the last pass of each cycle reads the queue with
     * readRestrict.
     */
    public static final int QUEUE_MAX=5;
    
    private static final AET EMPTY_AET=new AET();
    
    protected AETList al;
    
    protected ConnectionManager conMan;
    
    protected AET defaultAET;
    
    /**
     * Set for each entry in loop; it is true when a CHK{ entry fails its status check, so the
     * entry is skipped and stays queued.
     */
    protected boolean ignore;
    
    /**
     * These are defaults until processConfig replaces them; serviceInit passes the int values to
     * the ConnectionManager, so later changes to the fields do not reach an existing manager.
     */
    protected int maxConnections=10;
    
    protected int maxTimeout=60;

    protected int queue=QUEUE_MAX;
    
    protected int responseLimit=1500;
    
    protected String rootUID;
    
    protected AET scuAET;
    
    protected boolean stopOnContinue=false;

    protected CounterBeanMonitor beanMonitor;

    public ImageMoveD()
    {
        super("CMove");
        version="V4.4.0.5";
        beanMonitor=new CounterBeanMonitor(
                "Usage Statistics",
                "MoveStatistics",
                "Number Of Moves",
                "Number Of Errors");
    }
    
    public String getDaemonName()
    {
        return(getName());
    }
    
    public List<MonitorableBean> getMonitorables()
    {
        return beanMonitor.getMonitorables();
    }

    /**
     * The first AET of the list becomes the default target and gate; any failure building the list
     * or taking that item is reported as a missing archive.
     */
    public void serviceInit() throws NormalException
    {
        try
        {
            al=new AETList(con,true);
            defaultAET=(AET)al.itemAt(0);
        }
        catch(Exception e)
        {
            throw new NormalException("No archive defined in master data PACS-PCs.");
        }
        conMan=new ConnectionManager(log,maxConnections,maxTimeout);
        ignore=false;
        rootUID=RootUID.getRootUID(con);
    }
    
    /**
     * Synchronized with callSCUResult, so no result is handled while the manager is being aborted
     * and cleared.
     */
    public synchronized void serviceShutdown()
    {
        al=null;
        rootUID=null;
        scuAET=null;
        log.warn("removing "+conMan.getConnectionCount()+" outstanding associations");
        conMan.abortConnections();
        conMan.clear();
    }
    
    public void processConfig()
    {
        DccSettings ds=(DccSettings)xmlSettings;
        maxConnections=ds.getMaxConnectionsSettings("CMove").maxconnections;
        maxTimeout=ds.getTimeoutSettings("CMove").timeout;
        responseLimit=ds.getResponseLimitSettings("CMove").limit;
        scuAET=new AET(ds.getAetSettings("CMove").aet);
        waitTime=ds.getTimeloopSettings("CMove").wait;
        stopOnContinue=ds.getStopOnContinueSettings("CMove").active;
    }
    
    /**
     * A failure at any point ends the pass: it counts one error and is rethrown, and the entries
     * not yet reached wait for a later pass.
     */
    public void loop() throws NormalException
    {
        CMoveQueueEntry lastTask,thisTask;
        CMoveQueue cQ;
        AET tAET;
        int statPos;
        String myUID,stat;

        lastTask=new CMoveQueueEntry();
        cQ=new CMoveQueue(con);
        tAET=null;
        try
        {
            // queue counts down from QUEUE_MAX: with 5, the passes see 4, 3, 2, 1 and 0, so every
            // fifth pass reads with readRestrict and resets the counter.
            queue--;
            if(queue<=0)
            {
                queue=QUEUE_MAX;
                cQ.readRestrict("","");
            }
            else
            {
                cQ.read("");
            }
            for(int i=0;i<cQ.size();i++)
            {
                ignore=false;

                CMoveQueueEntry cmq=(CMoveQueueEntry)cQ.itemAt(i);
                myUID=cmq.getUID();
                // Only a non-empty gate name is looked up; otherwise the shared placeholder is
                // kept and a gate may be chosen later.
                AET iGate=StringFormat.isEmpty(cmq.getImageGate())?EMPTY_AET:new AET(con,cmq.getImageGate());
                
                // entries of the form CHK{status}uid are only moved once the exam has reached that status
                if(cmq.getUID().startsWith("CHK{"))
                {
                    // For CHK{-}1.2.3, statPos is 5, stat is - and myUID becomes 1.2.3, which
                    // statusCheck accepts without a query; callSCUResult still deletes by the full
                    // UID with its prefix.
                    statPos=cmq.getUID().indexOf('}');
                    stat=cmq.getUID().substring(4,statPos);
                    myUID=cmq.getUID().substring(statPos+1);
                    ignore=!statusCheck(stat,myUID);
                }
                thisTask=cmq;
                if(!ignore)
                {
                    log.warn(cmq);
                    // The queue is ordered by model, UID and target, so identical requests sit
                    // next to each other, and comparing with the last started task skips them.
                    // lastTask changes only for tasks that pass the status check.
                    if(thisTask.equals(lastTask))
                    {
                        log.warn("  repeated task <"+lastTask.toString()+"> ignored");
                    } 
                    else
                    {
                        lastTask=thisTask;
                        tAET=new AET(con,cmq.getTargetAET());
                        // A target name that resolves to no AET ID falls back to the archive
                        // chosen in serviceInit.
                        if(StringFormat.isEmpty(tAET.ID))
                        {
                            tAET=defaultAET;
                            log.error("Q["+cmq.ID+"] using default target "+tAET);
                        }
                        if(StringFormat.isEmpty(iGate.ID))
                        {
                            iGate=determineGate(tAET.getAET(),myUID,cmq);
                        }
                        log.info("~~current number of connections: "+conMan.getConnectionCount());
                        // When processConnectionLimit returns true, the pass is aborted by an
                        // exception.
                        if(conMan.processConnectionLimit())
                        {
                            throw new FatalException(">>>connection limit held until timeout...restarting");
                        }
                        // With the 2 s pause here and the 1 s pause after the start attempt, a
                        // pass over 10 distinct entries takes at least 30 s.
                        pause.pause(2000);
                        // An entry is started only when no mover is registered under its ID and
                        // the entry is not registered, so a request still running from an earlier
                        // pass is not sent twice.
                        if(!conMan.containsConnection(cmq.ID)&&!conMan.containsObject(cmq))
                        {
                            CMoveSCU mover=new CMoveSCU(scuAET,iGate,
                                    cmq.getModel(),myUID,tAET.getAET(),stopOnContinue);
                            // This is a static field, so every CMoveSCU shares this service's
                            // logger.
                            CMoveSCU.log=log;
                            mover.setName("Q["+cmq.ID+"]"+tAET.getAET());
                            mover.setResponseLimit(responseLimit);
                            mover.setSCUResultReturn(cmq.ID,this);
                            mover.setTimeout(maxTimeout);
                            // Registered before start, so that callSCUResult, called back with
                            // cmq.ID, finds both the mover and the entry.
                            conMan.putConnection(cmq.ID,mover);
                            conMan.putObject(cmq);
                            mover.start();
                        } 
                        else
                        {
                            log.warn("  Q["+cmq.ID+"] outstanding connection, ignored");
                        }
                        pause.pause(1000);
                    }
                }
            }
        } 
        catch(Exception e)
        {
            beanMonitor.addToErrors();
            throw new NormalException("Problem occured while processing queue",e);
        }
    }
    
    /**
     * Picks the source gate in this order: the target AET's own image gate if it has a node, else
     * the PACS-PC of the first PACS study found for the UID if that has a node, else the default
     * archive. STUDY searches by study instance UID, PATIENT passes the UID as the first
     * restriction, and other models do no search.
     */
    private AET determineGate(String tAET,String myUID,CMoveQueueEntry cmq) throws SQLException
    {
        AET target;
        AET iGate = new AET(con);
        MPacsStudy ps;
        MPacsStudyList psl = new MPacsStudyList(con);
        target = new AET(con, tAET);
        
        if (StringFormat.isNotBlank(target.ID)) iGate = new AET(con, target.getImageGate());
        if (StringFormat.isNotEmpty(iGate.getNode())) 
        {
            log.warn("Q["+cmq.ID+"] using gate "+iGate+" from target");
        }
        else 
        {
            if(cmq.getModel().equals("STUDY")) psl.readRestrict("studyInsUID",myUID);
            else if(cmq.getModel().equals("PATIENT")) psl.readRestrict(myUID,null);
            if(psl.size()>0)
            {
                ps=psl.getStudy(0);
                iGate=new AET(con,ps.getPacsPcAET());
                if(StringFormat.isEmpty(iGate.getNode()))
                {
                    iGate=defaultAET;
                    log.warn("Q["+cmq.ID+"] using default gate "+iGate+" as determined gate's node is empty");
                }
                else
                {
                    log.warn("Q["+cmq.ID+"] using gate "+iGate+" from study");
                }
            }
            else
            {
                iGate=defaultAET;
                log.warn("Q["+cmq.ID+"] using default gate "+iGate);
            }
        }
        return iGate;
    }
    
    /**
     * Returns true when the required status is - or when the exam linked to the study has reached
     * at least that status by MExamStatus.VALUES rank. No linked exam, a lower rank or any
     * exception returns false, so loop skips the entry and it stays in EPI.
     */
    private boolean statusCheck(String status,String studyInsUID)
    {
        PreparedStatement state=null;
        ResultSet rs=null;
        try 
        {
            if(status.equals("-")) return true;
            state=con.prepareStatement("SELECT UNT_PA_Status,UNT_PA.UNT_PA_ID "+
                    "FROM UNT_PA,U2P WHERE PACS_STUDY_StudyInsUID=?"+
                    " AND U2P.UNT_PA_ID=UNT_PA.UNT_PA_ID");
            state.setString(1,studyInsUID);
            rs=state.executeQuery();
            // Only the first matching exam row is compared.
            if(!rs.next()) return false;
            String examStatus=rs.getString(1);
            String examID=rs.getString(2);
            if(MExamStatus.VALUES.get(examStatus).intValue()>=
                MExamStatus.VALUES.get(status).intValue()) return true;
            log.warn("  backlogging exam "+examID+" study "+studyInsUID+": "+
                    examStatus+" < "+status);
            return false;
        }
        catch(Exception e)
        {
            log.error("Problem occured while backlogging studies.",e);
            return false;
        }
        finally
        {
            SQL.closeResultSet(rs);
            SQL.closeStatement(state);
        }
    }
    
    /**
     * Result callback registered on each mover in loop; it is synchronized so that removal and
     * deletion run for one result at a time. A null entry means the ID was never registered or was
     * already handled.
     */
    public synchronized void callSCUResult(String someID,boolean success)
    {
        CMoveQueueEntry dest;
        String delayedTime;

        dest=(CMoveQueueEntry)conMan.removeObject(someID);
        conMan.removeConnection(someID);
        if(dest==null)
        {
            log.error("unknown or duplicate result return for Q"+someID);
            return;
        } 
        if(success)
        {
            beanMonitor.addToSuccesses();
            log.warn(dest.toString()+" transfer request OK");
        } 
        else
        {
            beanMonitor.addToErrors();
            log.error(dest.toString()+" problem with transfer request");
        }
        // Rows are deleted on success and on failure alike. Rows for the same target, model and
        // UID with no time, or dated before now plus 300000 ms (5 minutes), are deleted together:
        // a result at 10:00:00 removes rows before 10:05:00 and leaves later ones queued.
        delayedTime=RisDate.dateToLongISOString(new Date(System.currentTimeMillis()+300000L));
        PreparedStatement state=null;
        try
        {
            state=con.prepareStatement("DELETE FROM EPI WHERE EPI_T_AET=?"+
                    " AND EPI_Model=? AND EPI_UID=?"+
                    " AND (EPI_DateTime<? OR EPI_DateTime IS NULL)");
            state.setString(1,dest.getTargetAET());
            state.setString(2,dest.getModel());
            state.setString(3,dest.getUID());
            state.setString(4,delayedTime);
            state.executeUpdate();
        } 
        catch(SQLException e)
        {
            log.error("Problem occured while removing queue entry.",e);
        }
        finally
        {
            SQL.closeStatement(state);
        }
    }
}
