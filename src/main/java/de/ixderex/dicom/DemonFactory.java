/*
 * Builds the background services enabled in the settings at startup. For each service name that
 * DccSettings reports active, one instance is constructed and added to the tabbed service frame
 * with a tab name, a description and an optional extra text. Most instances are also wrapped in a
 * DummyDaemon and registered with the MonitorManager. The checks are independent, so any subset
 * may be enabled, and tabs are added in the fixed order of the code.
 */
package de.ixderex.dicom;

import de.ixderex.dicom.epi.EpiD;
import de.ixderex.dicom.hl7notify.HL7Notify;
import de.ixderex.dicom.http.HttpNotify;
import de.ixderex.dicom.imgate.ImageGateD;
import de.ixderex.dicom.lifesensor.LifeSensor;
import de.ixderex.dicom.migrate.MigrationService;
import de.ixderex.dicom.move.ImageMoveD;
import de.ixderex.dicom.move.RulesEngine;
import de.ixderex.dicom.mpps.PPSManager;
import de.ixderex.dicom.mpps.PpsQueueD;
import de.ixderex.dicom.mwl.ModalityWorklistSCP;
import de.ixderex.dicom.psi.StorageSCP;
import de.ixderex.dicom.socketnotify.SocketNotifyService;
import de.ixderex.dicom.sync.PacsSyncService;
import de.ixderex.dicom.syngo.SyngoNotify;
import de.ixderex.gui.MGTabbedServiceFrame;
import de.ixderex.service.daemon.DummyDaemon;
import de.ixderex.service.monitoring.MonitorManager;

public class DemonFactory {
	
	/**
	 * servFrame and mm are only dereferenced inside active branches, so with no service enabled
	 * neither is touched.
	 */
	public static void create(DccSettings prefs,
						      MGTabbedServiceFrame servFrame,
						      MonitorManager mm) {
		 if (prefs.isActive("Worklist")) {
		     ModalityWorklistSCP mwl = new ModalityWorklistSCP();
		     // The fourth argument is either a text such as "Config Modalities..." or null. The
		     // branches differ only in the class, the tab name, the description and this text.
		     servFrame.add(mwl,"Worklist","Modality Worklist Server","Config Modalities...");
		     // The monitor receives a DummyDaemon wrapper, not the service object itself.
		     mm.addDaemon(new DummyDaemon(mwl));
		 }
		 
	     if (prefs.isActive("EPI")) {
	    	 EpiD epi = new EpiD();
	    	 servFrame.add(epi,"E P I","ImageDevices interface",null);
	    	 mm.addDaemon(new DummyDaemon(epi));
	     }
	     
	     if (prefs.isActive("SocketNotify")) {
	    	 SocketNotifyService sn = new SocketNotifyService();
	    	 servFrame.add(sn,"SocketNotify","TCP/IP Image Notification",null);
	    	 mm.addDaemon(new DummyDaemon(sn));
	     }
	     
	     if (prefs.isActive("PSI")) {
	    	 StorageSCP psi = new StorageSCP();
	    	 servFrame.add(psi,"P S I","PACS Storage Interface",null);
	    	 mm.addDaemon(new DummyDaemon(psi));
	     }
	     
	     if (prefs.isActive("HL7Notify")) {
	    	 HL7Notify hl7 = new HL7Notify();
	    	 servFrame.add(hl7,"HL7Notify","HL7 Notification",null);
	    	 mm.addDaemon(new DummyDaemon(hl7));
	     }
	     
	     if (prefs.isActive("HTTPNotify")) {
	    	 HttpNotify hn = new HttpNotify();
	    	 servFrame.add(hn,"HTTPNotify","HTTP Notification",null);
	    	 mm.addDaemon(new DummyDaemon(hn));
	     }
	     
	     if (prefs.isActive("CMove")) {
	    	 ImageMoveD im = new ImageMoveD();
	    	 servFrame.add(im,"CMove","image-routing to PACS",null);
	    	 mm.addDaemon(new DummyDaemon(im));
	     }
	     
	     if (prefs.isActive("RulesEngine")) {
	    	 RulesEngine re = new RulesEngine();
	    	 servFrame.add(re,"RulesEngine","prefetching rules engine",null);
	    	 mm.addDaemon(new DummyDaemon(re));
	     }

	     if (prefs.isActive("PPSManager")) {
	    	 PPSManager pm = new PPSManager();
	    	 servFrame.add(pm,"PPS Manager","MPPS from modalities","View MPPS Content...");
	    	 mm.addDaemon(new DummyDaemon(pm));
	     }

	     // PPSQueue, like SyngoNotify and LifeSensor below, is added only to the frame; no
	     // DummyDaemon is registered with the monitor for these three.
	     if (prefs.isActive("PPSQueue")) {
	    	 PpsQueueD pq = new PpsQueueD();
	    	 servFrame.add(pq,"PPS-Queue","PPS queue manager",null);
	     }

	     if (prefs.isActive("ImageGate")) {
	    	 ImageGateD ig = new ImageGateD();
	    	 servFrame.add(ig,"ImageGate","store images in PACS","Manual Store...");
	    	 mm.addDaemon(new DummyDaemon(ig));
	     }

	     if (prefs.isActive("PacsSync")) {
	    	 PacsSyncService pss = new PacsSyncService();
	    	 servFrame.add(pss,"PACS Sync","IHE HL7 Patient Sync",null);
	    	 mm.addDaemon(new DummyDaemon(pss));
	     }

	     // Migration passes a non-null fourth argument to the frame, as Worklist, PPSManager and
	     // ImageGate do.
	     if (prefs.isActive("Migration")) {
	    	 MigrationService mig = new MigrationService();
	    	 servFrame.add(mig,"Migration","Migrate data from old PACS","Progress Report...");
	    	 mm.addDaemon(new DummyDaemon(mig));
	     }

	     if (prefs.isActive("SyngoNotify")) {
	    	 SyngoNotify sn = new SyngoNotify();
	    	 servFrame.add(sn,"SyngoNotify","Siemens Syngo Interface",null);
	     }

	     if (prefs.isActive("LifeSensor")) {
	    	 LifeSensor ls = new LifeSensor();
	    	 servFrame.add(ls,"LifeSensor","ICW LifeSensor Export",null);
	     }
	     
	}

}
