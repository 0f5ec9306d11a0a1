/*
 * Runs a timed service loop that takes the events due for the ZLS actor and hands each one, by its
 * type, to a PacsSyncLifeSensor call. processConfig reads the settings, serviceInit binds the
 * queue and the actor to the connection, and each loop pass then reads the due events. Each call
 * reports success or failure. handleLifeSensor deletes an event that succeeded and reschedules one
 * that failed a day later, counting the tries in the event's error field until it gives up.
 */
package de.ixderex.dicom.lifesensor;

import de.ixderex.daemon.TimeLoopService;
import de.ixderex.dicom.DccSettings;
import de.ixderex.his.MEvent;
import de.ixderex.his.MEventList;
import de.ixderex.his.MIHEActor;
import de.ixderex.his.MIHEActorList;
import de.ixderex.tools.FatalException;
import de.ixderex.tools.InformationException;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.Validate;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class LifeSensor extends TimeLoopService
{
	// the actor whose scheduled events are processed
	protected MIHEActor actorThisLS;
	
	// the hismode
	protected boolean hisMode = false;

    /**
     * The user name and password are passed to every PacsSyncLifeSensor call, while license and
     * licenseFit go only to registerUser.
     */
    protected String username = "";
    protected String password = "";
    protected String license = "";
    protected String licenseFit = "";

    // our event q
	protected MEventList lsQ;

	
    public LifeSensor()
	{
		// The same name is the key for every settings lookup in processConfig.
		super( "LifeSensor" );

		version = "V4.4.0.5";		// version of the service
	}

	/**
	 * Only the queue reference is dropped here, and serviceInit builds a new one from the
	 * connection.
	 */
	@Override
	public void serviceShutdown()
	{
		// destroy our event queue
		lsQ = null;
	}

	@Override
	public void processConfig()
	{
		// This cast requires the loaded settings to be a DccSettings, otherwise a
		// ClassCastException is thrown.
		DccSettings ds = (DccSettings) xmlSettings;

		// ---------------------------------------------------------------------------
		// Ixderex Wrapper HIS-Settings
		// ---------------------------------------------------------------------------
		hisMode = ds.getHisSettings( "LifeSensor" ).hisMode;

		// ---------------------------------------------------------------------------
		// Ixderex Wrapper LifeSensor-Settings
		// ---------------------------------------------------------------------------
		waitTime = ds.getTimeloopSettings( "LifeSensor" ).wait;
		// Each of these four values comes from its own lookup under the "LifeSensor" key.
		username = ds.getLifeSensorSettings( "LifeSensor" ).user;
		password = ds.getLifeSensorSettings( "LifeSensor" ).pass;
        license = ds.getLifeSensorSettings( "LifeSensor" ).license;
        licenseFit = ds.getLifeSensorSettings( "LifeSensor" ).licenseFit;

        
        
    }

	@Override
	public void serviceInit()
			throws InformationException, NormalException, FatalException
	{
		// ---------------------------------------------------------------------------
		// Create EventQ connection
		// ---------------------------------------------------------------------------
		try {

			// The connection must already be open, and any failure here or in the actor lookup is
			// rethrown as a NormalException.
			lsQ = new MEventList( con );

			// ---------------------------------------------------------------------------
			// Prepare our MIHE Actor
			// ---------------------------------------------------------------------------
			actorThisLS = MIHEActorList.getIxderexActor( con, "ZLS" );
			
		} catch ( Exception e ) {
			throw new NormalException( "error during configuration", e );
		}
	}

	@Override
	public void loop()
			throws NormalException, FatalException
	{
		// An exception from any event stops the rest of this pass, and that event is not deleted,
		// so it is read again on a later pass.
		try {
			
			// ---------------------------------------------------------------------------
			// Read queue
			// ---------------------------------------------------------------------------
			lsQ.readScheduled( actorThisLS.ID, new Date() );

			// ---------------------------------------------------------------------------
			// Process and on success delete each event in queue
			// ---------------------------------------------------------------------------
			for ( int iLs = 0; iLs < lsQ.size(); iLs++ )  {

				// Events whose type matches none of the branches below are neither sent nor
				// deleted, so they stay in the queue.
				MEvent ev = (MEvent) lsQ.itemAt( iLs );

			 	log.warn( "processing event " + ev );

				// ---------------------------------------------------------------------------
				// Processing Delete Order
				// ---------------------------------------------------------------------------
				if ( ev.getType().equals( "PS-" ) || ev.getType().equals( "PSD" ) ) {
					
				 	// Both "PS-" and "PSD" lead to the delete call.
				 	handleLifeSensor( PacsSyncLifeSensor.sendDeleteAppointment( this.con, this.log, ev, this.username, this.password ), ev );
				}
				
				// ---------------------------------------------------------------------------
				// Processing New Order
				// ---------------------------------------------------------------------------
				if ( ev.getType().equals( "PS+" ) ) {

				 	handleLifeSensor( PacsSyncLifeSensor.sendNewAppointment( this.con, this.log, ev, this.username, this.password ), ev );
				}
				
				// ---------------------------------------------------------------------------
				// Processing Update Order
				// ---------------------------------------------------------------------------
				if ( ev.getType().equals( "PS0" ) ) {

				 	handleLifeSensor( PacsSyncLifeSensor.sendUpdateAppointment( this.con, this.log, ev, this.username, this.password ), ev );
				}
				
				// ---------------------------------------------------------------------------
				// Processing New Report
				// ---------------------------------------------------------------------------
				if ( ev.getType().equals( "D+" ) ) {

				 	handleLifeSensor( PacsSyncLifeSensor.sendNewReport( this.con, this.log, ev, this.username, this.password ), ev );
				}
				
				// ---------------------------------------------------------------------------
				// Processing Register
				// ---------------------------------------------------------------------------
				if ( ev.getType().equals( "LS" ) ) {

				 	// Registration is the only call that also receives the license values.
				 	handleLifeSensor( PacsSyncLifeSensor.registerUser( this.con, this.log, ev, this.username, this.password, this.license, this.licenseFit ), ev );
				}				
			}
		} catch ( Exception e ) {
			throw new NormalException( "error processing queue", e );
		}
	}

	
	/**
	 * The handle flag is the result of the PacsSyncLifeSensor call, and ev is the event that was
	 * sent.
	 */
	private void handleLifeSensor( boolean handle, MEvent ev )
	throws Exception {

		if ( handle == true ) {

			log.info( "processed successfully - deleting event #" + ev.ID );
			ev.delete();
			log.info( "deleted successfully" );
			
		} else {

			// error - resend
			int retries = Validate.makeNum( ev.getError() );

			// The error field doubles as the retry counter. When makeNum gives -1 this counts as
			// the first retry, so a stored "2" becomes 3 and is rescheduled, while a stored "3"
			// becomes 4 and the event is deleted.
			if ( retries == -1 ) {
				retries = 1;
			} else {
				retries++;
			}
			
			if ( retries <= 3 ) {

				// resend again
				log.warn( "marking resend try " + retries );
				ev.setFileExists( true );
				ev.setError( Integer.toString( retries ) );
				
				GregorianCalendar cal = new GregorianCalendar();
				// The new date is 24 hours after now, not after the old scheduled date.
				cal.add( Calendar.HOUR_OF_DAY, 24 );
				ev.setScheduledDate( cal.getTime() );
				
				// Saving the event stores the counter and the new date, so readScheduled skips it
				// until that time has passed.
				ev.write();

				
			} else {

				// too many attempts - remove event
				log.warn( "resend limit reached - deleting event " + ev.ID );
				// Deleting the event here stops any further resends.
				ev.delete();
				log.info( "deleted successfully" );
			}
		}
	}
}
