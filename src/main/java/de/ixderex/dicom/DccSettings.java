/*
 * Holds the DCC section of the XML configuration as typed option objects. handleXmlOptions does
 * the parsing. It walks a list of XML nodes, recognises each option by its element name, and fills
 * one small inner holder object per match. Values come either from the element's own children or
 * from its sibling elements, and the holders are returned together in one list. The typed getters
 * then fetch an option by name and class through the inherited getSettings and cast it to its
 * holder type. All holder classes are non-static inner classes, so every instance is bound to the
 * DccSettings object that created it.
 */
package de.ixderex.dicom;

import de.ixderex.daemon.XmlSettings;
import de.ixderex.i18n.ChainTransliterator;
import de.ixderex.i18n.TransliteratorFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Declares no fields of its own; option values live only in the holder objects built by
 * handleXmlOptions and read back through the inherited getSettings.
 */
public class DccSettings
  extends XmlSettings
{

  /**
   * Same as the URL constructor with a null URL; the section tag passed up is always "DCC".
   */
  public DccSettings(String name) throws ParserConfigurationException
  {
    super("DCC", name, null);
  }

  /**
   * The base constructor takes the tag first, then the name, then the URL, which is a different
   * order from this constructor's own parameters.
   */
  public DccSettings(URL url, String name) throws ParserConfigurationException
  {
    super("DCC", name, url);
  }

  /**
   * Reads the configuration from an already open stream; here the tag goes second after the
   * stream, and I/O, parser-configuration and SAX failures are declared so they propagate to the
   * caller.
   */
  public DccSettings(InputStream in, String entity)
      throws ParserConfigurationException, IOException, SAXException
  {
    super(in, "DCC", entity);
  }
  
  /**
   * Every typed getter below follows this pattern: the class token selects which holder type to
   * look up under the given name, and the cast narrows the Object result. If getSettings returns
   * an object of another type, the cast throws ClassCastException; a null result passes through
   * the cast unchanged.
   */
  public AccessionNumberSettings getAccessionNumberSettings(String name) {
    return (AccessionNumberSettings) getSettings(name, AccessionNumberSettings.class);
  }
  
  public ActivitySettings getActivitySettings(String name) {
    return (ActivitySettings) getSettings(name, ActivitySettings.class);
  }
  
  /**
   * Returns the holder for a plain aet element; DefaultAETSettings, DestinationAETSettings,
   * QuerySettings and RetrieveSettings also carry an aet field but are distinct types with their
   * own getters.
   */
  public AetSettings getAetSettings(String name) {
    return (AetSettings) getSettings(name, AetSettings.class);
  }
  
  public AlwaysUseRISAccessionNumberSettings getAlwaysUseRISAccessionNumberSettings(String name) {
    return (AlwaysUseRISAccessionNumberSettings) getSettings(name, AlwaysUseRISAccessionNumberSettings.class);
  }
  
  public CheckSettings getCheckSettings(String name) {
    return (CheckSettings) getSettings(name, CheckSettings.class);
  }
  
  public CountModalitiesSettings getCountModalitiesSettings(String name) {
    return (CountModalitiesSettings) getSettings(name, CountModalitiesSettings.class);
  }
  
  public CreatePatientsSettings getCreatePatientsSettings(String name) {
    return (CreatePatientsSettings) getSettings(name, CreatePatientsSettings.class);
  }
  
  /**
   * The getter name differs from the XML element that produces this holder: handleXmlOptions
   * builds it only when it meets a createForICWCareManager node.
   */
  public CareManagerSettings getCareManagerSettings(String name) {
    return (CareManagerSettings) getSettings(name, CareManagerSettings.class);
  }
  
  public CreateForLifeSensorSettings getCreateForLifeSensorSettings(String name) {
    return (CreateForLifeSensorSettings) getSettings(name, CreateForLifeSensorSettings.class);
  }
  
  public DefaultAETSettings getDefaultAETSettings(String name) {
    return (DefaultAETSettings) getSettings(name, DefaultAETSettings.class);
  }
  
  public DestinationAETSettings getDestinationAETSettings(String name) {
    return (DestinationAETSettings) getSettings(name, DestinationAETSettings.class);
  }
  
  public ExamLocalisationSettings getExamLocalisationSettings(String name) {
    return (ExamLocalisationSettings) getSettings(name, ExamLocalisationSettings.class);
  }
  
  public ExamOptionsSettings getExamOptionsSettings(String name) {
    return (ExamOptionsSettings) getSettings(name, ExamOptionsSettings.class);
  }
  
  public FilterSettings getFilterSettings(String name) {
    return (FilterSettings) getSettings(name, FilterSettings.class);
  }
  
  public FujiSettings getFujiSettings(String name) {
    return (FujiSettings) getSettings(name, FujiSettings.class);
  }
  
  public HeuristicSettings getHeuristicSettings(String name) {
    return (HeuristicSettings) getSettings(name, HeuristicSettings.class);
  }
  
  public HisSettings getHisSettings(String name) {
    return (HisSettings) getSettings(name, HisSettings.class);
  }
  
  public Hl7Settings getHl7Settings(String name) {
    return (Hl7Settings) getSettings(name, Hl7Settings.class);
  }
  
  public LifeSensorSettings getLifeSensorSettings(String name) {
    return (LifeSensorSettings) getSettings(name, LifeSensorSettings.class);
  }
  
  public LimitVRSettings getLimitVRSettings(String name) {
    return (LimitVRSettings) getSettings(name, LimitVRSettings.class);
  }
  
  public LinkStudiesSettings getLinkStudiesSettings(String name) {
    return (LinkStudiesSettings) getSettings(name, LinkStudiesSettings.class);
  }
  
  public LoadIHESettings getLoadIHESettings(String name) {
    return (LoadIHESettings) getSettings(name, LoadIHESettings.class);
  }
  
  public MaxConnectionsSettings getMaxConnectionsSettings(String name) {
    return (MaxConnectionsSettings) getSettings(name, MaxConnectionsSettings.class);
  }
  
  public MergeSettings getMergeSettings(String name) {
    return (MergeSettings) getSettings(name, MergeSettings.class);
  }
  
  public MigrateModeSettings getMigrateModeSettings(String name) {
    return (MigrateModeSettings) getSettings(name, MigrateModeSettings.class);
  }
  
  public PathSettings getPathSettings(String name) {
    return (PathSettings) getSettings(name, PathSettings.class);
  }
  
  public PortSettings getPortSettings(String name) {
    return (PortSettings) getSettings(name, PortSettings.class);
  }
  
  public QuerySettings getQuerySettings(String name) {
    return (QuerySettings) getSettings(name, QuerySettings.class);
  }
  
  public ReferringPhysicianSettings getReferringPhysicianSettings(String name) {
    return (ReferringPhysicianSettings) getSettings(name, ReferringPhysicianSettings.class);
  }
  
  public ResponseLimitSettings getResponseLimitSettings(String name) {
    return (ResponseLimitSettings) getSettings(name, ResponseLimitSettings.class);
  }
  
  public RetrieveSettings getRetrieveSettings(String name) {
    return (RetrieveSettings) getSettings(name, RetrieveSettings.class);
  }
  
  public SecuritySettings getSecuritySettings(String name) {
    return (SecuritySettings) getSettings(name, SecuritySettings.class);
  }
  
  public SendAdditionalSettings getSendAdditionalSettings(String name) {
    return (SendAdditionalSettings) getSettings(name, SendAdditionalSettings.class);
  }
  
  public SeriesDescriptionFilterSettings getSeriesDescriptionFilterSettings(String name) {
    return (SeriesDescriptionFilterSettings) getSettings(name, SeriesDescriptionFilterSettings.class);
  }
  
  public SeriesDescriptionForModalitiesSettings getSeriesDescriptionForModalitiesSettings(String name) {
    return (SeriesDescriptionForModalitiesSettings) getSettings(name, SeriesDescriptionForModalitiesSettings.class);
  }
  
  public StartDateSettings getStartDateSettings(String name) {
    return (StartDateSettings) getSettings(name, StartDateSettings.class);
  }
  
  public StopDateSettings getStopDateSettings(String name) {
    return (StopDateSettings) getSettings(name, StopDateSettings.class);
  }
  
  public StopOnContinueSettings getStopOnContinueSettings(String name) {
    return (StopOnContinueSettings) getSettings(name, StopOnContinueSettings.class);
  }
  
  public TimeloopSettings getTimeloopSettings(String name) {
    return (TimeloopSettings) getSettings(name, TimeloopSettings.class);
  }
  
  public TimeoutSettings getTimeoutSettings(String name) {
    return (TimeoutSettings) getSettings(name, TimeoutSettings.class);
  }
  
  /**
   * The chain in the returned holder may be empty, because handleXmlOptions still stores the
   * holder when every listed transliterator was rejected.
   */
  public TransliteratorSettings getTransliteratorSettings(String name) {
    return (TransliteratorSettings) getSettings(name, TransliteratorSettings.class);
  }
  
  public UseCommentDoseSettings getUseCommentDoseSettings(String name) {
    return (UseCommentDoseSettings) getSettings(name, UseCommentDoseSettings.class);
  }
  
  public UseExamTypeAsModalitySettings getUseExamTypeAsModalitySettings(String name) {
    return (UseExamTypeAsModalitySettings) getSettings(name, UseExamTypeAsModalitySettings.class);
  }
  
  public UpdateStudiesSettings getUpdateStudiesSettings(String name) {
    return (UpdateStudiesSettings) getSettings(name, UpdateStudiesSettings.class);
  }
  
  /**
   * One holder class per setting kind follows; each toString prints a short tag with the field
   * values in brackets, for example AccessionNumber[null] before anything is parsed.
   */
  public class AccessionNumberSettings {
    public String accessionNumber = null;

    public String toString() {
      return "AccessionNumber["+accessionNumber+"]";
    }
  }
  
  public class ActivitySettings {
    public String times = null;

    public String toString() {
      return "ActivityTimes["+times+"]";
    }
  }
  
  public class AetSettings {
    public String aet = null;

    public String toString() {
      return "AET["+aet+"]";
    }
  }
  
  public class AlwaysUseRISAccessionNumberSettings {
    public boolean useRisAccNum = false;

    public String toString() {
      return "AlwaysUseRISAccessionNumber["+useRisAccNum+"]";
    }
  }
  
  public class CreatePatientsSettings {
    public boolean create = false;

    public String toString() {
      return "CreatePatients["+create+"]";
    }
  }
  
  /**
   * Unlike most holders, filled from aet and active elements nested inside the defaultaet element
   * rather than from sibling elements.
   */
  public class DefaultAETSettings {
    public boolean active = false;
    public String aet = null;

    public String toString() {
      return "DefAET[active="+active+" aet="+aet+"]";
    }
  }
  
  /**
   * Host and port stay strings exactly as read; no number parsing happens here, unlike
   * PortSettings whose port is read through getIntElement.
   */
  public class DestinationAETSettings {
    public String aet = null;
    public String host = null;
    public String port = null;

    public String toString() {
      return "DestinationAET[aet="+aet+" host="+host+" port="+port+"]";
    }
  }

  public class CheckSettings {
    public boolean active = false;

    public String toString() {
      return "Check[active="+active+"]";
    }
  }

  public class CountModalitiesSettings {
    public String list = null;

    public String toString() {
      return "CountForModalities["+list+"]";
    }
  }

  /**
   * Five sibling elements feed these fields, but the holder is built only when
   * createForICWCareManager is present; host, path, user or pass elements on their own create
   * nothing.
   */
  public class CareManagerSettings {
    public boolean create = false;
    public String host = null;
    public String path = null;
    public String user = null;
    public String pass = null;

    public String toString() {
      return "CareManager[create="+create+" host="+host+" path="+path+" user="+user+" pass="+pass+"]";
    }
  }

  public class CreateForLifeSensorSettings {
    public boolean create = false;

    public String toString() {
      return "CreateForLifeSensor[create="+create+"]";
    }
  }

  public class ExamLocalisationSettings {
    public boolean localisation = false;

    public String toString() {
      return "ExamLocalisation[localisation="+localisation+"]";
    }
  }

  public class ExamOptionsSettings {
    public boolean options = false;

    public String toString() {
      return "ExamOptions[options="+options+"]";
    }
  }

  public class FujiSettings {
    public boolean isFuji = false;

    public String toString() {
      return "Fuji[isFuji="+isFuji+"]";
    }
  }

  /**
   * handleXmlOptions adds one holder for every examFilter element it meets, so the result list can
   * contain several filters; dbfield, negate and filter are nested children of that element.
   */
  public class FilterSettings {
    public String dbfield = null;
    public boolean negate = false;
    public String filter = null;

    public String toString() {
      return "FILTER[dbfield="+dbfield+" negate="+negate+" filter="+filter+"]";
    }
  }

  /**
   * The true initial value only holds for instances created outside handleXmlOptions, which
   * replaces heuristic with the parsed boolean whenever it builds this holder.
   */
  public class HeuristicSettings {
    public boolean heuristic = true;

    public String toString() {
      return "Heuristic[heuristic="+heuristic+"]";
    }
  }

  public class HisSettings {
    public boolean hisMode = false;

    public String toString() {
      return "HIS[hisMode="+hisMode+"]";
    }
  }

  public class Hl7Settings {
    /**
     * handleXmlOptions replaces this ISO8859-1 initial value with getElement's result for the
     * nested charset element, so the default only survives on instances created elsewhere.
     */
    public String charset = "ISO8859-1";
    public boolean testmode = false;
    public boolean socketreuse = false;

    public String toString() {
      return "HL7[charset="+charset+" testmode="+testmode+" socketreuse="+socketreuse+"]";
    }
  }

  /**
   * Built when a lifeSensorUser element is met; pass, license and licenseFit are read from its
   * siblings in the same step, and those elements alone trigger nothing.
   */
  public class LifeSensorSettings {
    public String user = null;
    public String pass = null;
    public String license = null;
    public String licenseFit = null;

    public String toString() {
      return "LifeSensor[user="+user+" pass="+pass+" license="+license+" licenseFit="+licenseFit+"]";
    }
  }

  public class LimitVRSettings {
    public boolean limit = false;

    public String toString() {
      return "LimitVR["+limit+"]";
    }
  }

  public class LinkStudiesSettings {
    public boolean link = false;

    public String toString() {
      return "LinkStudies["+link+"]";
    }
  }

  public class LoadIHESettings {
    public boolean load = false;

    public String toString() {
      return "LoadIHE["+load+"]";
    }
  }

  /**
   * The initial values of the numeric holders (10 here, then 104, 1000, 30 and 180 below) are
   * replaced by getIntElement whenever handleXmlOptions builds them; how a missing or non-numeric
   * element becomes an int is decided by that inherited method.
   */
  public class MaxConnectionsSettings {
    public int maxconnections = 10;

    public String toString() {
      return "MaxConn["+maxconnections+"]";
    }
  }

  public class MergeSettings {
    public boolean useORM = false;

    public String toString() {
      return "MergeUsingORM["+useORM+"]";
    }
  }

  public class MigrateModeSettings {
    public String mode = null;

    public String toString() {
      return "MigrateMode[mode="+mode+"]";
    }
  }

  public class PathSettings {
    public String directory = null;

    public String toString() {
      return "Path[dir="+directory+"]";
    }
  }

  public class PortSettings {
    public int port = 104;

    public String toString() {
      return "Port["+port+"]";
    }
  }

  /**
   * Triggered by queryAET; host and port come from the queryHost and queryPort siblings.
   */
  public class QuerySettings {
    public String aet = null;
    public String host = null;
    public String port = null;

    public String toString() {
      return "QuerySCP[aet="+aet+" host="+host+" port="+port+"]";
    }
  }

  public class ReferringPhysicianSettings {
    public String referrer = null;

    public String toString() {
      return "ReferringPhysician["+referrer+"]";
    }
  }

  public class ResponseLimitSettings {
    public int limit = 1000;

    public String toString() {
      return "ResponseLimit["+limit+"]";
    }
  }

  /**
   * Same layout as QuerySettings, triggered by retrieveAET with retrieveHost and retrievePort read
   * as siblings.
   */
  public class RetrieveSettings {
    public String aet = null;
    public String host = null;
    public String port = null;

    public String toString() {
      return "RetrieveSCP[aet="+aet+" host="+host+" port="+port+"]";
    }
  }

  /**
   * Filled from authentication, encryption and keystore elements nested inside the security
   * element.
   */
  public class SecuritySettings {
    public boolean authentication = false;
    public boolean encryption = false;
    public String keystore = null;

    public String toString() {
      return "Security[auth="+authentication+" encrypt="+encryption+" keystore="+keystore+"]";
    }
  }

  public class SendAdditionalSettings {
    public boolean send = true;

    public String toString() {
      return "SendAdditional[send="+send+"]";
    }
  }

  public class SeriesDescriptionFilterSettings {
    public String filter = null;

    public String toString() {
      return "SeriesDescriptionFilter[filter="+filter+"]";
    }
  }

  /**
   * Combines two sibling elements: the modality list from seriesDescriptionForModalities and the
   * multiply flag from multiplySeries, which creates no holder on its own.
   */
  public class SeriesDescriptionForModalitiesSettings {
    public String list = null;
    public boolean multiply = false;

    public String toString() {
      return "SeriesDescriptionForModalities[filter="+list+" multiply="+multiply+"]";
    }
  }

  public class StartDateSettings {
    public String date = null;

    public String toString() {
      return "StartDate[date="+date+"]";
    }
  }

  public class StopDateSettings {
    public String date = null;

    public String toString() {
      return "StopDate[date="+date+"]";
    }
  }

  public class StopOnContinueSettings {
    public boolean active = false;

    public String toString() {
      return "StopOnContinue[active="+active+"]";
    }
  }

  public class TimeloopSettings {
    public int wait = 30;

    public String toString() {
      return "Timeloop[wait="+wait+"]";
    }
  }

  public class TimeoutSettings {
    public int timeout = 180;

    public String toString() {
      return "Timeout["+timeout+"]";
    }
  }

  /**
   * Starts with an empty chain; handleXmlOptions calls addTransliterator once per accepted
   * transliterator child, in document order.
   */
  public class TransliteratorSettings {
    public ChainTransliterator trans = new ChainTransliterator();

    public String toString() {
      return "Transliterators["+trans+"]";
    }
  }

  public class UpdateStudiesSettings {
    public boolean update = false;

    public String toString() {
      return "UpdateStudies["+update+"]";
    }
  }

  public class UseCommentDoseSettings {
    public boolean useComment = false;

    public String toString() {
      return "UseCommmentDose["+useComment+"]";
    }
  }

  public class UseExamTypeAsModalitySettings {
    public boolean useExamType = false;

    public String toString() {
      return "UseExamTypeAsModality["+useExamType+"]";
    }
  }
  
  /**
   * Turns a list of configuration nodes into holder objects, one per node whose name matches a
   * known option, in node order; unknown names are skipped without notice. Example: for nodes aet,
   * port and foo the result holds an AetSettings and then a PortSettings, and foo adds nothing.
   * Most branches pass parm.getParentNode(), so values are looked up by tag among the option's
   * siblings; defaultaet, examFilter, hl7 and security instead read child elements nested in parm,
   * and mwltransliterator walks its children.
   */
  public List handleXmlOptions(NodeList params) {
    // Entries are of mixed holder types, so the list is untyped and callers must check or cast
    // each element.
    ArrayList setStore = new ArrayList();
    for (int i = 0; i < params.getLength(); i++) {
      Node parm = params.item(i);
      // Text and comment nodes in the list report names such as #text and #comment, which match no
      // branch and are therefore ignored.
      String name = parm.getNodeName();
      if ("accessionNumber".equals(name)) {
        AccessionNumberSettings an = new AccessionNumberSettings();
        // The value is fetched by tag from the parent rather than read off parm, so the sibling
        // lookup decides which accessionNumber element supplies it; the same pattern recurs in
        // most branches below.
        an.accessionNumber = getElement(parm.getParentNode(), "accessionNumber");
        setStore.add(an);
      } else if ("activityTimes".equals(name)) {
        ActivitySettings as = new ActivitySettings();
        as.times = getElement(parm.getParentNode(), "activityTimes");
        setStore.add(as);
      } else if ("alwaysUseRISAccessionNumber".equals(name)) {
        AlwaysUseRISAccessionNumberSettings ra = new AlwaysUseRISAccessionNumberSettings();
        ra.useRisAccNum = getBooleanElement(parm.getParentNode(), "alwaysUseRISAccessionNumber");
        setStore.add(ra);
      } else if ("check".equals(name)) {
        CheckSettings chk = new CheckSettings();
        chk.active = getBooleanElement(parm.getParentNode(), "check");
        setStore.add(chk);
      } else if ("createPatients".equals(name)) {
        CreatePatientsSettings cp = new CreatePatientsSettings();
        cp.create = getBooleanElement(parm.getParentNode(), "createPatients");
        setStore.add(cp);
      } else if ("createForICWCareManager".equals(name)) {
        CareManagerSettings cs = new CareManagerSettings();
        cs.create = getBooleanElement(parm.getParentNode(), "createForICWCareManager");
        // These sibling lookups run only inside this branch, so the host, path, user and pass
        // elements take effect only together with createForICWCareManager.
        cs.host = getElement(parm.getParentNode(), "hostForICWCareManager");
        cs.path = getElement(parm.getParentNode(), "pathForICWCareManager");
        cs.user = getElement(parm.getParentNode(), "userForICWCareManager");
        cs.pass = getElement(parm.getParentNode(), "passForICWCareManager");
        setStore.add(cs);
      } else if ("createForLifeSensor".equals(name)) {
        CreateForLifeSensorSettings cl = new CreateForLifeSensorSettings();
        cl.create = getBooleanElement(parm.getParentNode(), "createForLifeSensor");
        setStore.add(cl);
      } else if ("countForModalities".equals(name)) {
        CountModalitiesSettings cm = new CountModalitiesSettings();
        cm.list = getElement(parm.getParentNode(), "countForModalities");
        setStore.add(cm);
      } else if ("defaultaet".equals(name)) {
        DefaultAETSettings da = new DefaultAETSettings();
        // Here parm itself is searched, so aet and active must be nested inside the defaultaet
        // element.
        da.aet    = getElement(parm, "aet");
        da.active = getBooleanElement(parm, "active");
        setStore.add(da);
      } else if ("destinationAET".equals(name)) {
        DestinationAETSettings d = new DestinationAETSettings();
        // destinationAET acts as the trigger; host and port are fetched from siblings, and a lone
        // destinationHost or destinationPort element matches no branch.
        d.aet = getElement(parm.getParentNode(), "destinationAET");
        d.host = getElement(parm.getParentNode(), "destinationHost");
        d.port = getElement(parm.getParentNode(), "destinationPort");
        setStore.add(d);
      } else if ("examFilter".equals(name)) {
        FilterSettings fs = new FilterSettings();
        // Searched inside the examFilter element itself, so each filter reads its own nested
        // dbfield, negate and filter values.
        fs.dbfield = getElement(parm, "dbfield");
        fs.negate  = getBooleanElement(parm, "negate");
        fs.filter  = getElement(parm, "filter");
        setStore.add(fs);
      } else if ("examLocalisation".equals(name)) {
        ExamLocalisationSettings el = new ExamLocalisationSettings();
        el.localisation = getBooleanElement(parm.getParentNode(), "examLocalisation");
        setStore.add(el);
      } else if ("examOptions".equals(name)) {
        ExamOptionsSettings eo = new ExamOptionsSettings();
        eo.options = getBooleanElement(parm.getParentNode(), "examOptions");
        setStore.add(eo);
      } else if ("isFuji".equals(name)) {
        FujiSettings fo = new FujiSettings();
        fo.isFuji = getBooleanElement(parm.getParentNode(), "isFuji");
        setStore.add(fo);
      } else if ("heuristic".equals(name)) {
        HeuristicSettings hs = new HeuristicSettings();
        hs.heuristic = getBooleanElement(parm.getParentNode(), "heuristic");
        setStore.add(hs);
      } else if ("hisMode".equals(name)) {
        HisSettings his = new HisSettings();
        his.hisMode = getBooleanElement(parm.getParentNode(), "hisMode");
        setStore.add(his);
      } else if ("hl7".equals(name)) {
        Hl7Settings hl7 = new Hl7Settings();
        // Overwrites the ISO8859-1 initial value with getElement's result for the charset child of
        // the hl7 element.
        hl7.charset = getElement(parm, "charset");
        hl7.socketreuse = getBooleanElement(parm, "socketreuse");
        hl7.testmode = getBooleanElement(parm, "testmode");
        setStore.add(hl7);
      } else if ("lifeSensorUser".equals(name)) {
        LifeSensorSettings ls = new LifeSensorSettings();
        // The four LifeSensor values are read as siblings, so they all share the same parent
        // element as lifeSensorUser.
        ls.user = getElement(parm.getParentNode(), "lifeSensorUser");
        ls.pass = getElement(parm.getParentNode(), "lifeSensorPass");
        ls.license = getElement(parm.getParentNode(), "lifeSensorLicense");
        ls.licenseFit = getElement(parm.getParentNode(), "lifeSensorLicenseFit");
        setStore.add(ls);
      } else if ("limitVR".equals(name)) {
        LimitVRSettings lv = new LimitVRSettings();
        lv.limit = getBooleanElement(parm.getParentNode(), "limitVR");
        setStore.add(lv);
      } else if ("linkStudies".equals(name)) {
        LinkStudiesSettings ls = new LinkStudiesSettings();
        ls.link = getBooleanElement(parm.getParentNode(), "linkStudies");
        setStore.add(ls);
      } else if ("loadIHE".equals(name)) {
        LoadIHESettings li = new LoadIHESettings();
        li.load = getBooleanElement(parm.getParentNode(), "loadIHE");
        setStore.add(li);
      } else if ("path".equals(name)) {
        PathSettings ps = new PathSettings();
        ps.directory = getElement(parm.getParentNode(), "path");
        setStore.add(ps);
      } else if ("aet".equals(name)) {
        AetSettings aet = new AetSettings();
        aet.aet = getElement(parm.getParentNode(), "aet");
        setStore.add(aet);
      } else if ("port".equals(name)) {
        PortSettings ps = new PortSettings();
        // getIntElement turns the element text into an int, and its result replaces the 104
        // initial value of the holder.
        ps.port = getIntElement(parm.getParentNode(), "port");
        setStore.add(ps);
      } else if ("queryAET".equals(name)) {
        QuerySettings qs = new QuerySettings();
        qs.aet  = getElement(parm.getParentNode(), "queryAET");
        qs.host = getElement(parm.getParentNode(), "queryHost");
        qs.port = getElement(parm.getParentNode(), "queryPort");
        setStore.add(qs);
      } else if ("referringPhysician".equals(name)) {
        ReferringPhysicianSettings rs = new ReferringPhysicianSettings();
        rs.referrer = getElement(parm.getParentNode(), "referringPhysician");
        setStore.add(rs);
      } else if ("retrieveAET".equals(name)) {
        RetrieveSettings rs = new RetrieveSettings();
        rs.aet  = getElement(parm.getParentNode(), "retrieveAET");
        rs.host = getElement(parm.getParentNode(), "retrieveHost");
        rs.port = getElement(parm.getParentNode(), "retrievePort");
        setStore.add(rs);
      } else if ("maxconnections".equals(name)) {
        MaxConnectionsSettings m = new MaxConnectionsSettings();
        // Replaces the holder's initial value of 10 with the parsed int from the maxconnections
        // element.
        m.maxconnections = getIntElement(parm.getParentNode(), "maxconnections");
        setStore.add(m);
      } else if ("mergeUsingORM".equals(name)) {
        MergeSettings ms = new MergeSettings();
        ms.useORM = getBooleanElement(parm.getParentNode(), "mergeUsingORM");
        setStore.add(ms);
      } else if ("migrateMode".equals(name)) {
        MigrateModeSettings mm = new MigrateModeSettings();
        mm.mode = getElement(parm.getParentNode(), "migrateMode");
        setStore.add(mm);
      } else if ("mwltransliterator".equals(name)) {
        TransliteratorSettings trans = new TransliteratorSettings();
        // getChildNodes also returns whitespace text nodes between elements; the name check below
        // skips them.
        NodeList list = parm.getChildNodes();
        for (int k = 0; k < list.getLength(); k++) {
          Node transliterator = list.item(k);
          if ("transliterator".equals(transliterator.getNodeName())) {
            try {
              // The element's first child is taken as its text node, and that text is passed to
              // TransliteratorFactory.create to build one transliterator.
              trans.trans.addTransliterator(
                TransliteratorFactory.create(transliterator.getFirstChild().getNodeValue())
              );
            } catch(IllegalArgumentException iae) {
              // A name the factory rejects with IllegalArgumentException is reported on standard
              // error and skipped, so the remaining transliterators are still processed.
              System.err.println("illegal transliterator "+transliterator.getFirstChild().getNodeValue());
            }
          }
        }
        // Added even when no child was accepted, so the list then holds a holder with an empty
        // chain rather than no entry at all.
        setStore.add(trans);
      } else if ("responselimit".equals(name)) {
        ResponseLimitSettings r = new ResponseLimitSettings();
        // The parsed int replaces the 1000 initial value of the response limit.
        r.limit = getIntElement(parm.getParentNode(), "responselimit");
        setStore.add(r);
      } else if ("security".equals(name)) {
        SecuritySettings ss = new SecuritySettings();
        // Read from elements nested inside the security element, unlike most flags, which come
        // from siblings.
        ss.authentication = getBooleanElement(parm, "authentication");
        ss.encryption = getBooleanElement(parm, "encryption");
        ss.keystore = getElement(parm, "keystore");
        setStore.add(ss);
      } else if ("sendAdditional".equals(name)) {
        SendAdditionalSettings s = new SendAdditionalSettings();
        s.send = getBooleanElement(parm.getParentNode(), "sendAdditional");
        setStore.add(s);
      } else if ("seriesDescriptionFilter".equals(name)) {
        SeriesDescriptionFilterSettings sdf = new SeriesDescriptionFilterSettings();
        sdf.filter = getElement(parm.getParentNode(), "seriesDescriptionFilter");
        setStore.add(sdf);
      } else if ("seriesDescriptionForModalities".equals(name)) {
        SeriesDescriptionForModalitiesSettings sdf = new SeriesDescriptionForModalitiesSettings();
        sdf.list = getElement(parm.getParentNode(), "seriesDescriptionForModalities");
        // multiplySeries is read from the same parent, so it only takes effect when
        // seriesDescriptionForModalities is present beside it.
        sdf.multiply = getBooleanElement(parm.getParentNode(), "multiplySeries");
        setStore.add(sdf);
      } else if ("startDate".equals(name)) {
        StartDateSettings sd = new StartDateSettings();
        sd.date = getElement(parm.getParentNode(), "startDate");
        setStore.add(sd);
      } else if ("stopDate".equals(name)) {
        StopDateSettings sd = new StopDateSettings();
        sd.date = getElement(parm.getParentNode(), "stopDate");
        setStore.add(sd);
      } else if ("stoponcontinue".equals(name)) {
        StopOnContinueSettings s = new StopOnContinueSettings();
        s.active = getBooleanElement(parm.getParentNode(), "stoponcontinue");
        setStore.add(s);
      } else if ("timeloop".equals(name)) {
        TimeloopSettings tl = new TimeloopSettings();
        // The timeloop element fills the field named wait, replacing its 30 initial value.
        tl.wait = getIntElement(parm.getParentNode(), "timeloop");
        setStore.add(tl);
      } else if ("timeout".equals(name)) {
        TimeoutSettings ts = new TimeoutSettings();
        // The parsed int replaces the 180 initial value of the timeout.
        ts.timeout = getIntElement(parm.getParentNode(), "timeout");
        setStore.add(ts);
      } else if ("updateStudies".equals(name)) {
        UpdateStudiesSettings us = new UpdateStudiesSettings();
        us.update = getBooleanElement(parm.getParentNode(), "updateStudies");
        setStore.add(us);
      } else if ("useCommentDose".equals(name)) {
        UseCommentDoseSettings uc = new UseCommentDoseSettings();
        uc.useComment = getBooleanElement(parm.getParentNode(), "useCommentDose");
        setStore.add(uc);
      } else if ("useExamTypeAsModality".equals(name)) {
        UseExamTypeAsModalitySettings us = new UseExamTypeAsModalitySettings();
        us.useExamType = getBooleanElement(parm.getParentNode(), "useExamTypeAsModality");
        setStore.add(us);
      }
    } // for i

    // Holders appear in the order their trigger nodes occur in params; an empty or fully
    // unrecognised node list yields an empty list, never null.
    return setStore;
  }
}
