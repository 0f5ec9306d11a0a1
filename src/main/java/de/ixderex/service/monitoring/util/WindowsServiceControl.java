/*
 * Queries and controls Windows services by running the sc or net command-line tools. Status
 * lookups run sc query state= all and let a StreamPumper thread find the SERVICE_NAME or
 * DISPLAY_NAME header line, then parse the STATE number that follows into a status constant. Start
 * and stop run a command, wait for it to exit, and return a new status lookup. When os.version
 * starts with 4.0, net handles start and stop, and status queries are not made.
 */
package de.ixderex.service.monitoring.util;

public class WindowsServiceControl {

    public static final int STATUS_UNKNOWN = -1;
    /**
     * These equal the numeric service state codes that sc prints on its STATE line, which
     * StreamPumper parses unchanged.
     */
    public static final int STATUS_STOPPED = 0x00000001;
    public static final int START_PENDING = 0x00000002;
    public static final int STOP_PENDING = 0x00000003;
    public static final int STATUS_RUNNING = 0x00000004;
    /**
     * sc requires the space after state= in its argument syntax.
     */
    private static final String QUERY_CMD = "sc query state= all";
    private static final String SRVC_NAME = "SERVICE_NAME: ";
    private static final String DISP_NAME = "DISPLAY_NAME: ";

    public static final boolean isWindowsNT() {
        return System.getProperty("os.version", "").startsWith("4.0");

    }

    public static String statusToString(int status) {
        String r = "";
        switch (status) {
            case STATUS_UNKNOWN:
                r = "unknown";
                break;
            case STATUS_STOPPED:
                r = "stopped";
                break;
            case START_PENDING:
                r = "start pending";
                break;
            case STOP_PENDING:
                r = "stop pending";
                break;
            case STATUS_RUNNING:
                r = "running";
                break;
            default:
                // A status of 7 gives "Unknown: 7".
                r = "Unknown: " + Integer.toString(status);
                break;
        }
        return r;
    }

    public static int getStatusByDisplayName(String displayName) {
        return new WindowsServiceControl().searchStatusFromQuery(DISP_NAME + displayName);
    }

    public static int getStatusByServiceName(String serviceName) {
        return new WindowsServiceControl().searchStatusFromQuery(SRVC_NAME + serviceName);
    }

    public static int startService(String serviceName) {
        int result = STATUS_UNKNOWN;
        try {
            String[] cmds;
            if (WindowsServiceControl.isWindowsNT()) {
                cmds = new String[]{"net", "start", serviceName};
            } else {
                cmds = new String[]{"sc", "start", serviceName};
            }
            Runtime rt = Runtime.getRuntime();
            Process p = rt.exec(cmds);
            // The status is read only after the command exits; a service still starting may report
            // START_PENDING rather than running.
            p.waitFor();
            // When isWindowsNT is true, this lookup returns STATUS_UNKNOWN, because
            // searchStatusFromQuery skips the query there.
            result = WindowsServiceControl.getStatusByServiceName(serviceName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static int stopService(String serviceName) {
        int result = STATUS_UNKNOWN;
        try {
            String[] cmds;
            if (WindowsServiceControl.isWindowsNT()) {
                cmds = new String[]{"net", "stop", serviceName};
            } else {
                cmds = new String[]{"sc", "stop", serviceName};
            }
            Runtime rt = Runtime.getRuntime();
            Process p = rt.exec(cmds);
            p.waitFor();
            result = WindowsServiceControl.getStatusByServiceName(serviceName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    private int searchStatusFromQuery(String searchStr) {
        int result = STATUS_UNKNOWN;
        try {
            if (!isWindowsNT()) {
                Process process = Runtime.getRuntime().exec(QUERY_CMD);
                StreamPumper pumper = new StreamPumper(process.getInputStream(), searchStr);
                pumper.start();
                // Output is read on a separate thread while the process runs, so a full output
                // pipe cannot stall it; join makes the parsed status visible, and STATUS_UNKNOWN
                // remains if no matching block appears.
                process.waitFor();
                pumper.join();
                result = pumper.getStatus();
            } else {
                System.err.println("This OS does not support query of service status.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
