/*
 * Socket service whose defaults are port 9997 and aet SYNGONOTIFY; processConfig replaces both
 * from the DccSettings entries named SyngoNotify, and each accepted connection gets a new
 * SyngoNotifyConnection built with the aet current at that moment.
 */
package de.ixderex.dicom.syngo;

import de.ixderex.daemon.SocketHandler;
import de.ixderex.daemon.SocketService;
import de.ixderex.dicom.DccSettings;

public class SyngoNotify extends SocketService
{
	public static final String DEFAULT_AET = "SYNGONOTIFY";

	protected String aet;


	public SyngoNotify()
	{
		super("SyngoNotify");
		port = 9997;
		aet = DEFAULT_AET;
		version = "V4.4.0.5";
	}

	@Override
	public void serviceInit()
	{
	}

	@Override
	public void serviceShutdown()
	{
	}

	@Override
	public SocketHandler socketHandlerFactory()
	{
		return new SyngoNotifyConnection(con, "SyngoNotify", aet, exHandler, this);
	}

	@Override
	public void processConfig()
	{
		// The cast requires xmlSettings to hold a DccSettings instance.
		DccSettings ds = (DccSettings) xmlSettings;

		aet = ds.getAetSettings("SyngoNotify").aet;
		port = ds.getPortSettings("SyngoNotify").port;
	}
}
