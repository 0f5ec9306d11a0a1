/*
 * Manages one FTP session with a single configured server for uploads, renames and existence
 * checks. Each upload first calls connect, which logs in only when the client is not connected and
 * records the login folder, so later uploads can return there before changing into a relative
 * target folder. Failures are logged and reported as false instead of thrown, and the message
 * collector keeps the server dialogue for getLog.
 */
package de.ixderex.ftp;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPConnectMode;
import com.enterprisedt.net.ftp.FTPMessageCollector;
import com.enterprisedt.net.ftp.FTPTransferType;

import de.ixderex.tools.StringFormat;

import org.apache.log4j.Logger;

/**
 * Wraps an FTP client for connecting, renaming and uploading files.
 */
public class MFTP {  
    private String host;  
    private int port;  
    private String user;  
    private String pass;  
    /**
     * Static, so each constructor call replaces the logger used by every instance.
     */
    private static Logger log;  
    
    private FTPClient ftpClient;  
    
    private FTPMessageCollector msgCollector;  
    /** the folder the login started in; upload folders are relative to it */  
    private String homeDir;  
    
    public MFTP(Logger log, String host, String user, String pass) 
    { 
      this(log, host, 21, user, pass);  
    } 
    
    public MFTP(Logger log, String host, int port, String user, String pass) 
    { 
      MFTP.log = log;  
      this.host= host;  
      this.port = port;  
      this.user = user;  
      this.pass = pass;  
      
      this.ftpClient = new FTPClient();  
      this.msgCollector = new FTPMessageCollector();  
    } 
    
    public boolean connect() 
    { 
      boolean success = true;  
      try {
        // An existing session is reused: nothing is re-sent and the result stays true.
        if (!this.ftpClient.connected()) {
          this.ftpClient.setMessageListener(this.msgCollector);  
          // Asks the client to remove a partly written remote file when a transfer fails.
          this.ftpClient.setDeleteOnFailure(true);  
          this.ftpClient.setRemoteHost(host);  
          this.ftpClient.setRemotePort(this.port);  
          log.info("Connecting to FTP server " + this.host + ":" + this.port);  
          this.ftpClient.connect();  
          log.debug("  logging in with user " + this.user);  
          this.ftpClient.login(this.user, this.pass);  
          // Read right after login, before any folder change, so it holds the folder the server
          // starts the user in.
          this.homeDir = this.ftpClient.pwd();  
          log.debug("  setting BINARY transfers");  
          this.ftpClient.setConnectMode(FTPConnectMode.ACTIVE);  
          this.ftpClient.setType(FTPTransferType.BINARY);  
        }else  
        {  
          log.info("  FTP already connected");  
        }  
      } catch (Exception ex) {  
        log.error("FTP connect failed: ", ex);  
        try {  
          // Drops the half-open session so the next connect starts fresh; errors here are ignored
          // since the result is already false.
          this.ftpClient.quitImmediately();  
        } catch (Exception e) {  
        }  
        success = false;  
      }  
      return success;  
    } 
    
    public void close() 
    { 
      try {  
        this.ftpClient.quit();  
      } catch (Exception ex) {  
      }  
    } 
    
    public boolean exists(String fileName) 
    { 
      try {  
        // Any error reads as false, so false does not prove the file is absent.
        return this.ftpClient.exists(fileName);  
      } catch (Exception e) {  
        return false;  
      }  
    } 
    
    public String getLog() 
    { 
      return this.msgCollector.getLog();  
    } 
    
    public boolean rename(String oldName, String newName) 
    { 
      // Without a connection the result is false and no rename is tried; unlike upload, this
      // method never connects by itself.
      boolean success = this.ftpClient.connected();  
      try {  
        if (this.ftpClient.connected())  
          if (this.ftpClient.exists(oldName)) {  
            this.ftpClient.rename(oldName, newName);  
            log.info("  file successfully renamed to " + newName);  
          } else {  
            log.error("  file " + oldName + " not found on the server");  
            success = false;  
          }  
      }   
      catch (Exception fex)
      {  
        log.error("  could not rename file to " + newName, fex);  
        success = false;  
      }  
      return success;  
    } 
    
    public boolean upload(String fileNameOnServer, String localFileFullName) 
    { 
      return upload("", fileNameOnServer, localFileFullName);  
    } 
    
    public boolean upload(String dir, String fileNameOnServer, String localFileFullName) 
    { 
      // Opens the session only on the first call; later calls reuse it.
      boolean success = connect();  
      try {  
        if (success) {  
          if (StringFormat.isNotBlank(dir)) {  
            log.info("  setting current dir to " + dir);  
            // Going back to homeDir first keeps dir relative to the login folder; without it, two
            // uploads to "a" would land in "a" and then "a/a".
            this.ftpClient.chdir(this.homeDir);  
            this.ftpClient.chdir(dir);  
          }  
  
          log.info("  uploading file " + localFileFullName);  
          // false is the append flag, so an existing remote file of that name is replaced.
          this.ftpClient.put(localFileFullName, fileNameOnServer, false);  
  
          log.info("  file " + fileNameOnServer + " written successfully");  
        }  
      } catch (Exception ex) {  
        log.error("FTP upload failed: ", ex);  
        success = false;  
      }  
      return success;  
    } 
    
    public boolean upload(String dir, String fileNameOnServer, byte[] bytesToPut) 
    { 
      boolean success = connect();  
      try {  
        if (success) {  
          if (StringFormat.isNotBlank(dir)) {  
            log.info("  setting current dir to " + dir);  
            this.ftpClient.chdir(this.homeDir);  
            this.ftpClient.chdir(dir);  
          }  
  
          log.info("  uploading data");  
          // Same steps as the file upload, but the given bytes are sent instead of a local file's
          // contents.
          this.ftpClient.put(bytesToPut, fileNameOnServer, false);  
  
          log.info("  file " + fileNameOnServer + " written successfully");  
        }  
      } catch (Exception ex) {  
        log.error("FTP upload failed: ", ex);  
        success = false;  
      }  
      return success;  
    } 

}
