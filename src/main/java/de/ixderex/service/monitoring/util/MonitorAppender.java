/*
 * Turns log4j events into protobuf LoggingMessages and hands them to the daemon agent's send
 * queue. While the agent is not online, it buffers them instead in a queue file as
 * varint-length-prefixed records. The next event logged while the agent is online first drains
 * that file in batches, queues those batches ahead of itself, and deletes the file. A writer and a
 * reader on the same file are kept as fields and are swapped by mode inside the synchronized
 * daemonAgentAppend. The buffering path moves the file to numbered backups once the bytes it has
 * written pass a size limit.
 */
package de.ixderex.service.monitoring.util;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import de.ixderex.monitoring.protocol.MonitoringMessageProto;
import de.ixderex.monitoring.protocol.message.LoggingMessageProto;
import de.ixderex.service.monitoring.agent.DaemonAgent;
import de.ixderex.tools.StringFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

public class MonitorAppender extends AppenderSkeleton {

    /**
     * Byte limit for buffered records before rollOver; the constructor replaces it with a system
     * property given in megabytes.
     */
    protected long maxFileSize = 10 * 1024 * 1024;
    /**
     * With zero, rollOver renames nothing, and the next buffered write reopens the file without
     * append, emptying it.
     */
    protected int maxBackup = 1;
    /**
     * Counts only record bytes written since the last rollover, without their length prefixes, and
     * starts at zero even when the file already holds data.
     */
    private long totalSize = 0;
    private DaemonAgent daemonAgent;
    /**
     * True while the queue file is taken to hold records that must be sent before the next online
     * event.
     */
    private boolean logInFile = false;
    private String logFile;
    private FileOutputStream fos;
    private CodedOutputStream cout;
    private FileInputStream fis;
    private CodedInputStream cin;

    public MonitorAppender(DaemonAgent monitorClient, String logPath) {
        this.daemonAgent = monitorClient;
        // The path is joined with a backslash, so log path C:\logs and daemon name d1 give
        // C:\logs\d1_queue.log.
        logFile = logPath + "\\" + monitorClient.getDaemon().getDaemonName() + "_queue.log";
        System.out.println("MaxFileSize: " + System.getProperty("ixderex.repository.log.size", "10") + "MB");
        // A property value of 10 gives 10 * 1024 * 1024 = 10485760 bytes; a non-numeric value
        // throws NumberFormatException out of the constructor, since these parses sit outside the
        // try.
        maxFileSize = Long.parseLong(System.getProperty("ixderex.repository.log.size", "10")) * 1024 * 1024;
        maxBackup = Integer.parseInt(System.getProperty("ixderex.repository.log.backup", "1"));
        // A non-empty file left from an earlier run counts as pending records; File.length returns
        // 0 for a missing file.
        logInFile = new File(logFile).length() > 0;
        try {
            // The writer appends so that old records are kept; if opening fails, the error is only
            // printed and the streams stay null.
            fos = new FileOutputStream(logFile, true);
            cout = CodedOutputStream.newInstance(fos);
            fis = new FileInputStream(logFile);
            cin = CodedInputStream.newInstance(fis);
            this.daemonAgent.getLog().info("Monitor Appender added");
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean requiresLayout() {
        return false;
    }

    @Override
    protected void append(LoggingEvent event) {
        daemonAgentAppend(event);
    }

    private synchronized void daemonAgentAppend(LoggingEvent event) {
        try {
            // Events without a rendered message are dropped.
            if (event != null && event.getRenderedMessage() != null) {
                LoggingMessageProto.LoggingMessage.Builder currentLogEvent = LoggingMessageProto.LoggingMessage.newBuilder();
                currentLogEvent.setDatetime(event.getTimeStamp());
                // Stack trace lines follow the message directly, each ending in a line feed, with
                // no separator before the first line.
                StringBuffer logBuilder = new StringBuffer(event.getRenderedMessage());
                String[] s = event.getThrowableStrRep();
                if (s != null) {
                    int len = s.length;
                    for (int i = 0; i < len; i++) {
                        logBuilder.append(s[i]);
                        logBuilder.append(StringFormat.LF);
                    }
                }
                currentLogEvent.setLogmessage(logBuilder.toString());
                currentLogEvent.setLevel(event.getLevel().toString());
                currentLogEvent.setLoggername(event.getLoggerName());
                if (this.daemonAgent.getStatus() == DaemonAgent.STATE_ONLINE) {
                    // CodedOutputStream buffers internally, so it is flushed before the file is
                    // closed; otherwise records would be lost and the reader would not see them.
                    if (fos != null) {
                        cout.flush();
                        fos.flush();
                        fos.close();
                        fos = null;
                    }
                    if (fis == null) {
                        fis = new FileInputStream(logFile);
                        cin = CodedInputStream.newInstance(fis);
                    }
                    ArrayList<LoggingMessageProto.LoggingMessage> loggingMessage = new ArrayList<LoggingMessageProto.LoggingMessage>();
                    int messageCount = 0;
                    if (logInFile) {
                        while (!cin.isAtEnd()) {
                            // A batch is sent once the counter exceeds 10, so full batches hold 11
                            // records; 25 buffered records go out as 11, 11, then 3 together with
                            // the current event.
                            if (messageCount > 10) {
                                MonitoringMessageProto.MonitoringMessage.Builder monitoringMessageBuilder = this.getDaemonMonMessage();
                                monitoringMessageBuilder.addAllLoggingMessage(loggingMessage);
                                MonitoringMessageProto.MonitoringMessage monitoringMessage = monitoringMessageBuilder.build();
                                this.daemonAgent.getSendQueue().addMessage(monitoringMessage);
                                loggingMessage.clear();
                                messageCount = 0;
                            }
                            messageCount++;
                            // Reads one length-prefixed record: pushLimit stops parseFrom at the
                            // record's end, and popLimit restores the outer limit for the next
                            // one.
                            int size = cin.readRawVarint32();
                            int previous = cin.pushLimit(size);
                            LoggingMessageProto.LoggingMessage message = LoggingMessageProto.LoggingMessage.parseFrom(cin);
                            cin.popLimit(previous);
                            loggingMessage.add(message);
                        }
                    }
                    MonitoringMessageProto.MonitoringMessage.Builder monitoringMessageBuilder = this.getDaemonMonMessage();
                    if (loggingMessage.size() > 0) {
                        monitoringMessageBuilder.addAllLoggingMessage(loggingMessage);
                    }
                    monitoringMessageBuilder.addLoggingMessage(currentLogEvent);
                    MonitoringMessageProto.MonitoringMessage monitoringMessage = monitoringMessageBuilder.build();
                    this.daemonAgent.getSendQueue().addMessage(monitoringMessage);
                    // Cleared even if the delete below fails, so later online events skip reading
                    // the file until a buffered write sets the flag again.
                    logInFile = false;
                    File queueLog = new File(logFile);
                    if (queueLog.exists()) {
                        this.daemonAgent.getLog().info("Deleting Queue file " + queueLog.getName());
                        try {
                            // The reader is closed before deleting, since an open handle can block
                            // deletion on Windows.
                            fis.close();
                            fis = null;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (queueLog.delete()) {
                            this.daemonAgent.getLog().info("Log File " + queueLog.getName() + " succesfull deleted!");
                        } else {
                            this.daemonAgent.getLog().warn("Couldn't delete Log File " + queueLog.getName() + "!");
                        }
                    }
                } else {
                    // Offline path: close the reader, open a writer if none is open, then append
                    // one length-prefixed record.
                    if (fis != null) {
                        fis.close();
                        fis = null;
                    }
                    if (fos == null) {
                        // Opened without append mode, so any content still in the queue file is
                        // truncated here.
                        fos = new FileOutputStream(logFile);
                        cout = CodedOutputStream.newInstance(fos);
                    }
                    LoggingMessageProto.LoggingMessage logMessage = currentLogEvent.build();
                    int size = logMessage.getSerializedSize();
                    this.totalSize += size;
                    cout.writeRawVarint32(size);
                    logMessage.writeTo(cout);
                    // The roll happens after the write that crosses the limit, so that record ends
                    // up in the first backup.
                    if (totalSize > maxFileSize) {
                        rollOver();
                    }
                    logInFile = true;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds the envelope for logging messages; service and daemon ids are added only while the
     * agent is online.
     */
    private MonitoringMessageProto.MonitoringMessage.Builder getDaemonMonMessage() {
        MonitoringMessageProto.MonitoringMessage.Builder message = MonitoringMessageProto.MonitoringMessage.newBuilder();
        message.setType(MonitoringMessageProto.MonitoringMessage.MessageType.LOGGINGMESSAGE);
        message.setAgentUID(daemonAgent.getAgentUID());
        if (daemonAgent.getStatus() == DaemonAgent.STATE_ONLINE) {
            message.setServiceID(daemonAgent.getServiceId());
            message.setDaemonID(daemonAgent.getDaemonId());
        }
        return message;
    }

    /**
     * Shifts backups up by one: with maxBackup 3, file.3 is deleted, file.2 becomes file.3, file.1
     * becomes file.2, and the queue file becomes file.1; the next buffered write then creates a
     * new queue file.
     */
    public void rollOver() {
        File file;
        boolean success = true;
        try {
            cout.flush();
            fos.flush();
            fos.close();
            fos = null;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (maxBackup > 0) {
            file = new File(logFile + '.' + maxBackup);
            if (file.exists()) {
                success = file.delete();
            }

            // Shifting stops at the first failed delete or rename, but the queue file is still
            // renamed afterwards.
            for (int i = maxBackup - 1; i >= 1 && success; i--) {
                file = new File(logFile + "." + i);
                if (file.exists()) {
                    File target = new File(logFile + "." + (i + 1));
                    success = file.renameTo(target);
                }
            }

            File target = new File(logFile + "." + 1);
            try {
                file = new File(logFile);
                file.renameTo(target);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        totalSize = 0;
    }

    /**
     * Flushes and closes whichever streams are open, under the same lock as the append logic; a
     * failure on the writer still lets the reader be closed.
     */
    @Override
    public void close() {
        synchronized (this) {
            try {
                if (fos != null) {
                    cout.flush();
                    fos.flush();
                    fos.close();
                    fos = null;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                if (fis != null) {
                    fis.close();
                    fis = null;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
