/*
 * A thread that watches the file named by the wrapper.logfile property, which defaults to
 * wrapper.log. If the file exists, the constructor starts the thread itself. In a loop, the thread
 * stores the file's last-modified time whenever FileUtils.isFileNewer reports a change, then calls
 * pause.pause(15000).
 */
package de.ixderex.service.monitoring.util;

import de.ixderex.tools.FileUtils;
import de.ixderex.tools.pause;

import java.io.File;

import org.apache.log4j.Logger;
import org.tanukisoftware.wrapper.WrapperManager;

public class ServiceLogFileReader extends Thread {

    private long currentFilePos = 0;
    private long lastModified = -1;
    private boolean running = true;
    private File serviceLogFile;
    private Logger log;

    public ServiceLogFileReader(String serviceName, Logger log) {
        this.log = log;
        String filePath = WrapperManager.getProperties().getProperty("wrapper.logfile", "wrapper.log");
        this.serviceLogFile = new File(filePath);
        if (this.serviceLogFile.exists()) {
            // Starting here makes the thread run as soon as the object is built; if the file is
            // missing, errors are logged and no thread runs.
            this.start();
        } else {
            log.error("Service Log file not found!");
            log.error("Path: " + filePath);
        }
    }

    @Override
    public void run() {
        while (this.running) {
            if (FileUtils.isFileNewer(this.serviceLogFile, this.lastModified)) {
                this.lastModified = this.serviceLogFile.lastModified();
            }
            pause.pause(15000);
        }

    }
}
