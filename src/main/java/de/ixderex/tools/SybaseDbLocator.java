/*
 * Discovers database servers on the network. locate starts a background PacketReceiver thread,
 * then sends a fixed UDP packet to port 2638 at a fixed address. The thread reads replies on the
 * same socket until a receive times out, parsing each reply into a DbServer appended to the shared
 * serverList. locating is set by locate and cleared when the receiver stops, so callers poll
 * isLocating and then read results through size and get. serverList is a Vector, so adds from the
 * receiver and reads from callers are synchronized per call.
 */
package de.ixderex.tools;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.Vector;

public class SybaseDbLocator
{
    /**
     * Sent unchanged as the request payload.
     */
    public static final byte[] MAGIC_PACKET = {
      0x1B, 0x00, 0x00, 0x3D, 0x00, 0x00, 0x00, 0x00, 0x12, 0x43, 0x4F,
      0x4E, 0x4E, 0x45, 0x43, 0x54, 0x49, 0x4F, 0x4E, 0x4C, 0x45, 0x53,
      0x53, 0x5F, 0x54, 0x44, 0x53, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00,
      0x04, 0x00, 0x04, 0x00, 0x05, 0x00, 0x00, 0x01, 0x02, 0x00, 0x00,
      0x03, 0x01, 0x01, 0x04, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
      0x00, 0x00, 0x07, 0x02, 0x03, (byte)0xE9, (byte)0xFF, (byte)0xFF, (byte)0xFF 
    };

    /**
     * Non-static inner class holding the name, host and port from one reply; toString gives e.g.
     * "db (host:2638)".
     */
    public class DbServer
    {
        public String dbName;
        public String hostName;
        public int port;

        public DbServer(String host, String db, int _port)
        {
            dbName = db;
            hostName = host;
            port = _port;
        }

        public String toString()
        {
            return dbName + " (" + hostName + ":" + port + ")";
        }

    }

    protected boolean locating;
    protected Vector<DbServer> serverList;
    /**
     * Receive timeout in milliseconds, applied in locate, so it must be set before calling locate.
     */
    protected int timeout = 5000;

    public SybaseDbLocator()
    {
        serverList = new Vector<DbServer>();
        locating = false;
    }


    /**
     * An out-of-range index throws, as Vector.get does.
     */
    public DbServer get(int index)
    {
        return serverList.get(index);
    }


    public boolean isLocating()
    {
        return locating;
    }


    public void setTimeout(int millis)
    {
        timeout = millis;
    }


    public int size()
    {
        return serverList.size();
    }


    /**
     * Returns right after sending; serverList is not cleared, so repeated calls append to earlier
     * results, including repeats of the same server.
     */
    public void locate()
    {
        locating = true;
        // locating is set before the thread starts, so isLocating is true at once.
        PacketReceiver pr = new PacketReceiver();

        try
        {
            InetAddress group = InetAddress.getByName("203.0.113.255");

            MulticastSocket s = new MulticastSocket();
            // After timeout milliseconds without a reply, the receiver's loop ends.
            s.setSoTimeout(timeout);
            pr.socket = s;

            // The receiver starts before the packet is sent, so early replies are read.
            Thread t = new Thread(pr);
            t.start();

            DatagramPacket hi = new DatagramPacket(MAGIC_PACKET, MAGIC_PACKET.length, group, 2638);
            s.send(hi);
        }
        catch (Exception e)
        {
           e.printStackTrace();
        }

    }


    private class PacketReceiver
      implements Runnable
    {
        private DatagramSocket socket;
        private boolean running;

        public PacketReceiver()
        {
        }


        public void run()
        {
            running = true;
            byte[] b;
            String name;
            int len;
            int port;
            byte[] byteName;

            while (running)
            {
                try
                {
                    // A fresh 200-byte buffer for each reply, so each DatagramPacket reads into
                    // its own buffer.
                    b = new byte[200];
                    DatagramPacket p = new DatagramPacket(b, b.length);

                    socket.receive(p);
                       
                    // the DB name length
                    len = p.getData()[39];
                    // the DB name bytes
                    byteName = new byte[len];
                    // The name length byte sits at offset 39 and the name starts at 40; the port
                    // is big-endian at offsets 42+len and 43+len. E.g. len 5 reads the name from
                    // 40..44 and the port bytes 0x0A 0x4E at 47 and 48, giving 2560+78=2638.
                    System.arraycopy(p.getData(), 40, byteName, 0, len);
                    // the DB name string
                    name = new String(byteName).trim();
                    // the port number bytes
                    port = (256 * (p.getData()[39 + len + 3] & 255));
                    port += p.getData()[39 + len + 4] & 255;

                    // getHostName may do a reverse lookup of the sender's address.
                    serverList.add(new DbServer(p.getAddress().getHostName(), name, port));
                }
                catch(SocketTimeoutException ste)
                {
                    // A timeout is the only exit from the loop that the receiver sets itself;
                    // other exceptions are printed and reading continues.
                    running = false;
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            
            // locating is cleared before the socket is closed.
            locating = false;
            
            try
            {
              socket.close();
            }
            catch(Exception e)
            {              
            }                      
        }  // run()

        /**
         * The loop sees the flag only after the current receive returns or times out.
         */
        private void terminate()
        {
            running = false;
        }
    }
}
