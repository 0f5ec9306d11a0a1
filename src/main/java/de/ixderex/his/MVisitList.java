/*
 * Loads and sorts lists of hospital visits from the IHE_Visit table, turning each result row into
 * an MVisit. Simple lookups build a query for one patient by internal or foreign ID.
 * readFirstXFromAuth builds a search query from many optional patient, visit, location and
 * physician fields, joining the PAT, HL7_FID and ARZ tables only when fields of that group are
 * filled. The finished query goes to the inherited readFromQuery, and read turns a positioned
 * ResultSet into list items. compare orders loaded visits by the column and direction held in
 * sortCol and sortAsc, and every value placed in a SQL literal passes through escapeSql first.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * A list of MVisit items that is also its own comparator, so the same object holds the visits and
 * decides their order.
 */
public class MVisitList extends MList implements MListComparator{

  /**
   * Builds an empty list bound to the connection that later queries and each created MVisit use.
   */
  public MVisitList(Connection conn) {
    super(conn);
  }

  /**
   * Hands the patient ID to the parent constructor along with the connection; any exception raised
   * there reaches the caller.
   */
  public MVisitList(Connection conn, String patientID) throws Exception{
    super(conn, patientID);
  }

/**
 * Selects all visits of one internal patient ID, newest VISIT_ID first; for example ID 4711 gives
 * WHERE PAT_ID='4711' ORDER BY VISIT_ID DESC.
 */
@Override
public String getDbQuery(String patientID){
   return "SELECT * FROM IHE_Visit WHERE PAT_ID='"+escapeSql(patientID)+"' ORDER BY VISIT_ID DESC";
};

/**
 * Chooses the key column: a non-null patID wins and is matched against PAT_ID even when patFID is
 * also given, and only a null patID falls back to PAT_FID. Example: patID null and patFID "A-17"
 * give WHERE PAT_FID='A-17'.
 */
@Override
public String getDbQueryRestrict(String patID, String patFID){
    if(patID != null){
      return "SELECT * FROM IHE_Visit WHERE PAT_ID='"+escapeSql(patID)+"' ORDER BY VISIT_ID DESC";
    }
    return "SELECT * FROM IHE_Visit WHERE PAT_FID='"+escapeSql(patFID)+"' ORDER BY VISIT_ID DESC";
  }



/**
 * The do-while reads the current row before it calls next, so the caller must already have moved
 * rs onto the first row. The list is cleared first, so it holds only rows of this result set. Any
 * exception ends the loop and returns false, and the rows read up to then stay in the list.
 */
@Override
public boolean read(ResultSet rs){
    this.clear();
    try {
      do{
        // Each row gets its own MVisit, which shares the list's connection.
        MVisit vis = new MVisit(con);
        vis.read(rs);
        addItem(vis);
      }while(rs.next());
      return true;
    } catch (Exception e) {
      return false;
    }
  }

/**
 * Builds one search query from the filled-in fields, runs it and returns how many visits were
 * loaded. Empty fields add no condition. A '*' in a field becomes the SQL '%' wildcard, and the
 * value is then matched with LIKE.
 */
public int readFirstXFromAuth(
    String auth, 
    String count,
    //Patienten-Felder
    String name, 
    String fName, 
    String birthday, 
    String sex, 
    String place, 
    String street, 
    String country,  
    String accountNr, 
    String patID, 
    String pointer, 
    //Fälle-Felder
    String patClass, 
    String hospServ, 
    String visitNr, 
    String patPoc,  
    String patRoom, 
    String patBed, 
    String patFac, 
    String patLocStat, 
    String patPersLocType, 
    String patBuilding,  
    String patFloor, 
    String patLocDesc, 
    //Admit Physician
    String admPhysId, 
    String admPhysFamName, 
    String admPhysGivName, 
    String admPhysMidName, 
    String admPhysSuffix, 
    String admPhysPrefix, 
    String admPhysDegree, 
    String admPhysSourceTab, 
    String admPhysAssAuth, 
    String admPhysIdCheck, 
    String admPhysIdCheckScheme, 
    String admPhysIdTypeCode, 
    //Attend Physician
    String attPhysId, 
    String attPhysFamName, 
    String attPhysGivName, 
    String attPhysMidName, 
    String attPhysSuffix, 
    String attPhysPrefix, 
    String attPhysDegree, 
    String attPhysSourceTab, 
    String attPhysAssAuth, 
    String attPhysIdCheck, 
    String attPhysIdCheckScheme, 
    String attPhysIdTypeCode, 
    //Referring Physician
    String refPhysId, 
    String refPhysFamName, 
    String refPhysGivName, 
    String refPhysMidName, 
    String refPhysSuffix, 
    String refPhysPrefix, 
    String refPhysDegree, 
    String refPhysSourceTab, 
    String refPhysAssAuth, 
    String refPhysIdCheck, 
    String refPhysIdCheckScheme, 
    String refPhysIdTypeCode, 
    //Consulting Physician
    String consPhysId, 
    String consPhysFamName, 
    String consPhysGivName, 
    String consPhysMidName, 
    String consPhysSuffix, 
    String consPhysPrefix, 
    String consPhysDegree, 
    String consPhysSourceTab, 
    String consPhysAssAuth, 
    String consPhysIdCheck, 
    String consPhysIdCheckScheme, 
    String consPhysIdTypeCode 
    ){

      //Test whether there are values to be looked up and query Database
      
      String query;
      
      // One flag per joined table group. Each flag later adds both a FROM entry and its join
      // condition, so the two must stay paired.
      boolean patBool = false, refBool =false, consBool = false, attBool = false, admBool = false;
      
      try {
        
        // Any filled patient field makes the query join PAT and HL7_FID. pointer is not part of
        // this test, because its condition uses IHE_VISIT only.
        if (StringFormat.isNotEmpty(name+fName+birthday+sex+place+street+country+accountNr+patID)){
          patBool = true;
        }
          
        // Filling any of the twelve referring fields joins ARZ as alias A on VISIT_REF_PHY. As
        // this is an inner join, visits without a matching referring physician row drop out of the
        // result.
        if (StringFormat.isNotEmpty(
            refPhysId+
            refPhysFamName+
            refPhysGivName+
            refPhysMidName+
            refPhysSuffix+
            refPhysPrefix+
            refPhysDegree+
            refPhysSourceTab+
            refPhysAssAuth+
            refPhysIdCheck+
            refPhysIdCheckScheme+
            refPhysIdTypeCode)){
          refBool = true;    
        }
        // Same rule for the attending physician, joined as alias C.
        if (StringFormat.isNotEmpty(
            attPhysId+
                attPhysFamName+
                attPhysGivName+
                attPhysMidName+
                attPhysSuffix+
                attPhysPrefix+
                attPhysDegree+
                attPhysSourceTab+
                attPhysAssAuth+
                attPhysIdCheck+
                attPhysIdCheckScheme+
                attPhysIdTypeCode)){
            attBool = true;    
          }
        // Same rule for the admitting physician, joined as alias D.
        if (StringFormat.isNotEmpty(
            admPhysId+
                admPhysFamName+
                admPhysGivName+
                admPhysMidName+
                admPhysSuffix+
                admPhysPrefix+
                admPhysDegree+
                admPhysSourceTab+
                admPhysAssAuth+
                admPhysIdCheck+
                admPhysIdCheckScheme+
                admPhysIdTypeCode)){
            admBool = true;    
          }
        // Same rule for the consulting physician, joined as alias B.
        if (StringFormat.isNotEmpty(
            consPhysId+
                consPhysFamName+
                consPhysGivName+
                consPhysMidName+
                consPhysSuffix+
                consPhysPrefix+
                consPhysDegree+
                consPhysSourceTab+
                consPhysAssAuth+
                consPhysIdCheck+
                consPhysIdCheckScheme+
                consPhysIdTypeCode)){
            consBool = true;    
          }
        // Without count, all matching visits are returned; with one, TOP limits the rows. For
        // example, count " 25 " is trimmed and gives SELECT TOP 25. A non-numeric count throws
        // NumberFormatException, which the catch turns into a result of 0.
        if (StringFormat.isEmpty(count)){
          query = "SELECT IHE_VISIT.* FROM IHE_VISIT ";
        }else{
          query = "SELECT TOP "+Integer.parseInt(count.trim())+" IHE_VISIT.* FROM IHE_VISIT ";
        }
         
        // Extra tables are added as a comma list, so each one needs its join condition below;
        // without that condition the rows would multiply as a cross product.
        if (patBool){
          query = query+",PAT, HL7_FID ";
        }          
        if (refBool){
          query = query+",ARZ AS A ";
        }
        if (consBool){
          query = query+",ARZ AS B ";
        }
        if (attBool){
          query = query+",ARZ AS C ";
        }
        if (admBool){
          query = query+",ARZ AS D ";
        }
        
        // every further condition is appended with AND
        query = query+"WHERE 1=1";
        
        if (patBool){
          // Ties both the visit and the foreign-ID rows to the same PAT row, so patient fields and
          // HL7_FID fields refer to one person.
          query = query+" AND HL7_FID.PAT_ID = PAT.PAT_ID AND IHE_VISIT.PAT_ID = PAT.PAT_ID";
        }          
        // Aliases: A is referring, B consulting, C attending and D admitting; each alias's ARZ_ID
        // must equal the matching physician column of the visit.
        if (refBool){
          query = query+" AND IHE_VISIT.VISIT_REF_PHY = A.ARZ_ID";
        }
        if (consBool){
          query = query+" AND IHE_VISIT.VISIT_CON_PHY = B.ARZ_ID";
        }
        if (attBool){
          query = query+" AND IHE_VISIT.VISIT_ATT_PHY = C.ARZ_ID";
        }
        if (admBool){
          query = query+" AND IHE_VISIT.VISIT_ADM_PHY = D.ARZ_ID";
        }
        
        if (StringFormat.isNotEmpty(auth));
        
        // Each patient field follows the same pattern: '*' becomes '%', quotes are doubled, and
        // the value is compared with LIKE. For example, name "Mü*" gives PAT.PAT_NACHNAME LIKE
        // 'Mü%'. LIKE is used even without '*', so a '%' or '_' typed into a field also acts as a
        // wildcard.
        if (StringFormat.isNotEmpty(name)){
          if (name.indexOf("*")>=0){
            name = StringFormat.replaceString(name, "*", "%");
          }
          query = query+" AND PAT.PAT_NACHNAME LIKE '"+escapeSql(name)+"'";
        }
        if (StringFormat.isNotEmpty(fName)){
          if (fName.indexOf("*")>=0){
            fName = StringFormat.replaceString(fName, "*", "%");
          }
          query = query+" AND PAT.PAT_VORNAME like '"+escapeSql(fName)+"'";
        }
        // The wildcard replacement runs before the text passes through RisDate.dicomDateToDate and
        // dateToShortNormDate, so the converted form goes into the LIKE. If the conversion throws,
        // the catch returns 0.
        if (StringFormat.isNotEmpty(birthday)){
          if (birthday.indexOf("*")>=0){
            birthday = StringFormat.replaceString(birthday, "*", "%");
          }
          query = query+" AND PAT.PAT_GEBDATUM like '"+escapeSql(RisDate.dateToShortNormDate(RisDate.dicomDateToDate(birthday)))+"'";
        }
        if (StringFormat.isNotEmpty(sex)){
          if (sex.indexOf("*")>=0){
            sex = StringFormat.replaceString(sex, "*", "%");
          }
          query = query+" AND PAT.PAT_GESCHLECHT like '"+escapeSql(sex)+"'";
        }
        if (StringFormat.isNotEmpty(place)){
          if (place.indexOf("*")>=0){
            place = StringFormat.replaceString(place, "*", "%");
          }
          query = query+" AND PAT.PAT_ORT like '"+escapeSql(place)+"'";
        }
        if (StringFormat.isNotEmpty(street)){
          if (street.indexOf("*")>=0){
            street = StringFormat.replaceString(street, "*", "%");
          }
          query = query+" AND PAT.PAT_STRASSE like '"+escapeSql(street)+"'";
        }
        if (StringFormat.isNotEmpty(country)){
          if (country.indexOf("*")>=0){
            country = StringFormat.replaceString(country, "*", "%");
          }
          query = query+" AND PAT.PAT_LAND like '"+escapeSql(country)+"'";
        }
        // Both fields filter HL7_FID columns: accountNr filters PAT_ACCOUNT, and patID is matched
        // against PAT_FID, not PAT.PAT_ID.
        if (StringFormat.isNotEmpty(accountNr)){
          if (accountNr.indexOf("*")>=0){
            accountNr = StringFormat.replaceString(accountNr, "*", "%");
          }
          query = query+" AND HL7_FID.PAT_ACCOUNT like '"+escapeSql(accountNr)+"'";
        }
        if (StringFormat.isNotEmpty(patID)){
          if (patID.indexOf("*")>=0){
            patID = StringFormat.replaceString(patID, "*", "%");
          }
          query = query+" AND HL7_FID.PAT_FID like '"+escapeSql(patID)+"'";
        }
        // pointer gets no wildcard handling and is compared with >, so only visits whose PAT_ID
        // compares greater than the given value remain.
        if (StringFormat.isNotEmpty(pointer)){
          query = query+" AND IHE_VISIT.PAT_ID > '"+escapeSql(pointer)+"'";
        }
        // Visit class, hospital service and visit number match IHE_VISIT columns directly, with
        // the same '*' to '%' rule.
        if (StringFormat.isNotEmpty(patClass)){
          if (patClass.indexOf("*")>=0){
            patClass = StringFormat.replaceString(patClass, "*", "%");
          }
          query = query+" AND IHE_VISIT.VISIT_CLASS like '"+escapeSql(patClass)+"'";
        }
        if (StringFormat.isNotEmpty(hospServ)){
          if (hospServ.indexOf("*")>=0){
            hospServ = StringFormat.replaceString(hospServ, "*", "%");
          }
          query = query+" AND IHE_VISIT.VISIT_HOSPSERV like '"+escapeSql(hospServ)+"'";
        }
        if (StringFormat.isNotEmpty(visitNr)){
          if (visitNr.indexOf("*")>=0){
            visitNr = StringFormat.replaceString(visitNr, "*", "%");
          }
          query = query+" AND IHE_VISIT.VISITIDEXT like '"+escapeSql(visitNr)+"'";
        }
        // All nine location parts search the single VISIT_LOCATION column. Each is wrapped in '%'
        // so it may appear anywhere, and every filled part must be found. Example: room "12" and
        // bed "B" give LIKE '%12%' and LIKE '%B%', which also match "112" or a "B" elsewhere in
        // the text.
        if (StringFormat.isNotEmpty(patPoc+patRoom+patBed+patFac+patLocStat+patPersLocType+patBuilding+patFloor+patLocDesc)){
          if (StringFormat.isNotEmpty(patPoc)){
            if (patPoc.indexOf("*")>=0){
              patPoc = StringFormat.replaceString(patPoc, "*", "%");
            }
            query = query+" AND IHE_VISIT.VISIT_LOCATION like '%"+escapeSql(patPoc)+"%'";
          }
          if (StringFormat.isNotEmpty(patRoom)){
            if (patRoom.indexOf("*")>=0){
              patRoom = StringFormat.replaceString(patRoom, "*", "%");
            }
            query = query+" AND IHE_VISIT.VISIT_LOCATION like '%"+escapeSql(patRoom)+"%'";
          }
          if (StringFormat.isNotEmpty(patBed)){
            if (patBed.indexOf("*")>=0){
              patBed = StringFormat.replaceString(patBed, "*", "%");
            }
            query = query+" AND IHE_VISIT.VISIT_LOCATION like '%"+escapeSql(patBed)+"%'";
          }
          if (StringFormat.isNotEmpty(patFac)){
            if (patFac.indexOf("*")>=0){
              patFac = StringFormat.replaceString(patFac, "*", "%");
            }
            query = query+" AND IHE_VISIT.VISIT_LOCATION like '%"+escapeSql(patFac)+"%'";
          }
          if (StringFormat.isNotEmpty(patLocStat)){
            if (patLocStat.indexOf("*")>=0){
              patLocStat = StringFormat.replaceString(patLocStat, "*", "%");
            }
            query = query+" AND IHE_VISIT.VISIT_LOCATION like '%"+escapeSql(patLocStat)+"%'";
          }
          if (StringFormat.isNotEmpty(patPersLocType)){
            if (patPersLocType.indexOf("*")>=0){
              patPersLocType = StringFormat.replaceString(patPersLocType, "*", "%");
            }
            query = query+" AND IHE_VISIT.VISIT_LOCATION like '%"+escapeSql(patPersLocType)+"%'";
          }
          if (StringFormat.isNotEmpty(patBuilding)){
            if (patBuilding.indexOf("*")>=0){
              patBuilding = StringFormat.replaceString(patBuilding, "*", "%");
            }
            query = query+" AND IHE_VISIT.VISIT_LOCATION like '%"+escapeSql(patBuilding)+"%'";
          }
          if (StringFormat.isNotEmpty(patFloor)){
            if (patFloor.indexOf("*")>=0){
              patFloor = StringFormat.replaceString(patFloor, "*", "%");
            }
            query = query+" AND IHE_VISIT.VISIT_LOCATION like '%"+escapeSql(patFloor)+"%'";
          }
          if (StringFormat.isNotEmpty(patLocDesc)){
            if (patLocDesc.indexOf("*")>=0){
              patLocDesc = StringFormat.replaceString(patLocDesc, "*", "%");
            }
            query = query+" AND IHE_VISIT.VISIT_LOCATION like '%"+escapeSql(patLocDesc)+"%'";
          }
        }
        
        // Admitting physician filters use alias D. Middle name, suffix and prefix all compare
        // against ARZ_NAMENZUSATZ, so when several are filled, each must match that one column.
        if (StringFormat.isNotEmpty(admPhysId)){
          if (admPhysId.indexOf("*")>=0){
            admPhysId = StringFormat.replaceString(admPhysId, "*", "%");
          }
          query = query+" AND D.ARZ_ADTID like '"+escapeSql(admPhysId)+"'";
        }
        
        if (StringFormat.isNotEmpty(admPhysFamName)){
          if (admPhysFamName.indexOf("*")>=0){
            admPhysFamName = StringFormat.replaceString(admPhysFamName, "*", "%");
          }
          query = query+" AND D.ARZ_NACHNAME like '"+escapeSql(admPhysFamName)+"'";
        }
        
        if (StringFormat.isNotEmpty(admPhysGivName)){
          if (admPhysGivName.indexOf("*")>=0){
            admPhysGivName = StringFormat.replaceString(admPhysGivName, "*", "%");
          }
          query = query+" AND D.ARZ_VORNAME like '"+escapeSql(admPhysGivName)+"'";
        }
        
        if (StringFormat.isNotEmpty(admPhysMidName)){
          if (admPhysMidName.indexOf("*")>=0){
            admPhysMidName = StringFormat.replaceString(admPhysMidName, "*", "%");
          }
          query = query+" AND D.ARZ_NAMENZUSATZ like '"+escapeSql(admPhysMidName)+"'";
        }
        
        if (StringFormat.isNotEmpty(admPhysSuffix)){
          if (admPhysSuffix.indexOf("*")>=0){
            admPhysSuffix = StringFormat.replaceString(admPhysSuffix, "*", "%");
          }
          query = query+" AND D.ARZ_NAMENZUSATZ like '"+escapeSql(admPhysSuffix)+"'";
        }
        
        if (StringFormat.isNotEmpty(admPhysPrefix)){
          if (admPhysPrefix.indexOf("*")>=0){
            admPhysPrefix = StringFormat.replaceString(admPhysPrefix, "*", "%");
          }
          query = query+" AND D.ARZ_NAMENZUSATZ like '"+escapeSql(admPhysPrefix)+"'";
        }
        
        if (StringFormat.isNotEmpty(admPhysDegree)){
          if (admPhysDegree.indexOf("*")>=0){
            admPhysDegree = StringFormat.replaceString(admPhysDegree, "*", "%");
          }
          query = query+" AND D.ARZ_TITEL like '"+escapeSql(admPhysDegree)+"'";
        }
        
        if (StringFormat.isNotEmpty(admPhysId)){
          if (admPhysId.indexOf("*")>=0){
            admPhysId = StringFormat.replaceString(admPhysId, "*", "%");
          }
          query = query+" AND D.ARZ_ADTID like '"+escapeSql(admPhysId)+"'";
        }
        
        
        
        // Attending physician filters use alias C, with the same column mapping as the admitting
        // block.
        if (StringFormat.isNotEmpty(attPhysFamName)){
          if (attPhysFamName.indexOf("*")>=0){
            attPhysFamName = StringFormat.replaceString(attPhysFamName, "*", "%");
          }
          query = query+" AND C.ARZ_NACHNAME like '"+escapeSql(attPhysFamName)+"'";
        }
        if (StringFormat.isNotEmpty(attPhysGivName)){
          if (attPhysGivName.indexOf("*")>=0){
            attPhysGivName = StringFormat.replaceString(attPhysGivName, "*", "%");
          }
          query = query+" AND C.ARZ_VORNAME like '"+escapeSql(attPhysGivName)+"'";
        }
        if (StringFormat.isNotEmpty(attPhysMidName)){
          if (attPhysMidName.indexOf("*")>=0){
            attPhysMidName = StringFormat.replaceString(attPhysMidName, "*", "%");
          }
          query = query+" AND C.ARZ_NAMENZUSATZ like '"+escapeSql(attPhysMidName)+"'";
        }
        if (StringFormat.isNotEmpty(attPhysSuffix)){
          if (attPhysSuffix.indexOf("*")>=0){
            attPhysSuffix = StringFormat.replaceString(attPhysSuffix, "*", "%");
          }
          query = query+" AND C.ARZ_NAMENZUSATZ like '"+escapeSql(attPhysSuffix)+"'";
        }
        if (StringFormat.isNotEmpty(attPhysPrefix)){
          if (attPhysPrefix.indexOf("*")>=0){
            attPhysPrefix = StringFormat.replaceString(attPhysPrefix, "*", "%");
          }
          query = query+" AND C.ARZ_NAMENZUSATZ like '"+escapeSql(attPhysPrefix)+"'";
        }
        if (StringFormat.isNotEmpty(attPhysDegree)){
          if (attPhysDegree.indexOf("*")>=0){
            attPhysDegree = StringFormat.replaceString(attPhysDegree, "*", "%");
          }
          query = query+" AND C.ARZ_TITEL like '"+escapeSql(attPhysDegree)+"'";
        }
        if (StringFormat.isNotEmpty(attPhysId)){
          if (attPhysId.indexOf("*")>=0){
            attPhysId = StringFormat.replaceString(attPhysId, "*", "%");
          }
          query = query+" AND C.ARZ_ADTID like '"+escapeSql(attPhysId)+"'";
        }
        // Referring physician filters use alias A, with the same column mapping.
        if (StringFormat.isNotEmpty(refPhysFamName)){
          if (refPhysFamName.indexOf("*")>=0){
            refPhysFamName = StringFormat.replaceString(refPhysFamName, "*", "%");
          }
          query = query+" AND A.ARZ_NACHNAME like '"+escapeSql(refPhysFamName)+"'";
          
        }
        if (StringFormat.isNotEmpty(refPhysGivName)){
          if (refPhysGivName.indexOf("*")>=0){
            refPhysGivName = StringFormat.replaceString(refPhysGivName, "*", "%");
          }
          query = query+" AND A.ARZ_VORNAME like '"+escapeSql(refPhysGivName)+"'";
        }
        if (StringFormat.isNotEmpty(refPhysMidName)){
          if (refPhysMidName.indexOf("*")>=0){
            refPhysMidName = StringFormat.replaceString(refPhysMidName, "*", "%");
          }
          query = query+" AND A.ARZ_NAMENZUSATZ like '"+escapeSql(refPhysMidName)+"'";
        }
        if (StringFormat.isNotEmpty(refPhysSuffix)){
          if (refPhysSuffix.indexOf("*")>=0){
            refPhysSuffix = StringFormat.replaceString(refPhysSuffix, "*", "%");
          }
          query = query+" AND A.ARZ_NAMENZUSATZ like '"+escapeSql(refPhysSuffix)+"'";
        }
        if (StringFormat.isNotEmpty(refPhysPrefix)){
          if (refPhysPrefix.indexOf("*")>=0){
            refPhysPrefix = StringFormat.replaceString(refPhysPrefix, "*", "%");
          }
          query = query+" AND A.ARZ_NAMENZUSATZ like '"+escapeSql(refPhysPrefix)+"'";
        }
        if (StringFormat.isNotEmpty(refPhysDegree)){
          if (refPhysDegree.indexOf("*")>=0){
            refPhysDegree = StringFormat.replaceString(refPhysDegree, "*", "%");
          }
          query = query+" AND A.ARZ_TITEL like '"+escapeSql(refPhysDegree)+"'";
        }
        if (StringFormat.isNotEmpty(refPhysId)){
          if (refPhysId.indexOf("*")>=0){
            refPhysId = StringFormat.replaceString(refPhysId, "*", "%");
          }
          query = query+" AND A.ARZ_ADTID like '"+escapeSql(refPhysId)+"'";
        }
        // Consulting physician filters use alias B; its name and degree fields add conditions
        // here.
        if (StringFormat.isNotEmpty(consPhysFamName)){
          if (consPhysFamName.indexOf("*")>=0){
            consPhysFamName = StringFormat.replaceString(consPhysFamName, "*", "%");
          }
          query = query+" AND B.ARZ_NACHNAME like '"+escapeSql(consPhysFamName)+"'";
        }
        if (StringFormat.isNotEmpty(consPhysGivName)){
          if (consPhysGivName.indexOf("*")>=0){
            consPhysGivName = StringFormat.replaceString(consPhysGivName, "*", "%");
          }
          query = query+" AND B.ARZ_VORNAME like '"+escapeSql(consPhysGivName)+"'";
        }
        if (StringFormat.isNotEmpty(consPhysMidName)){
          if (consPhysMidName.indexOf("*")>=0){
            consPhysMidName = StringFormat.replaceString(consPhysMidName, "*", "%");
          }
          query = query+" AND B.ARZ_NAMENZUSATZ like '"+escapeSql(consPhysMidName)+"'";
        }
        if (StringFormat.isNotEmpty(consPhysSuffix)){
          if (consPhysSuffix.indexOf("*")>=0){
            consPhysSuffix = StringFormat.replaceString(consPhysSuffix, "*", "%");
          }
          query = query+" AND B.ARZ_NAMENZUSATZ like '"+escapeSql(consPhysSuffix)+"'";
        }
        if (StringFormat.isNotEmpty(consPhysPrefix)){
          if (consPhysPrefix.indexOf("*")>=0){
            consPhysPrefix = StringFormat.replaceString(consPhysPrefix, "*", "%");
          }
          query = query+" AND B.ARZ_NAMENZUSATZ like '"+escapeSql(consPhysPrefix)+"'";
        }
        if (StringFormat.isNotEmpty(consPhysDegree)){
          if (consPhysDegree.indexOf("*")>=0){
            consPhysDegree = StringFormat.replaceString(consPhysDegree, "*", "%");
          }
          query = query+" AND B.ARZ_TITEL like '"+escapeSql(consPhysDegree)+"'";
        } 

        // Results come back in ascending VISIT_ID order, while getDbQuery and getDbQueryRestrict
        // sort descending.
        query = query +" ORDER BY IHE_VISIT.VISIT_ID";
        
        // Writes the complete SQL, search values included, to standard output on each call.
        System.out.println(query);
        
        // Runs the finished query through the inherited readFromQuery; the list size taken
        // afterwards is the method's result.
        readFromQuery(query);
        
        
        return this.size();
      } catch (Exception e) {
        e.printStackTrace();
        return 0;
      }
    }


/**
 * Returns a negative, zero or positive value like a Comparator. Descending order comes from
 * swapping the two operands, not from negating the result. Example: with sortAsc false, o1 with
 * visitIDext "A" and o2 with "B" make p1 the "B" visit, so compareTo is positive and "A" sorts
 * after "B".
 */
@Override
public int compare(Object o1, Object o2){
   
  	if(o1 instanceof MVisit && o2 instanceof MVisit){
      MVisit p1 = sortAsc?(MVisit)o1:(MVisit)o2;   //change p1/p2 when descending sort
  		MVisit p2 = sortAsc?(MVisit)o2:(MVisit)o1;
  		// Column numbers: 0 external visit ID, 1 admit date, 2 discharge date, 3 visit class, 4
  		// location, 5 mobility, 6 servicing facility.
  		switch(sortCol){
  			case 0: 
  				return p1.visitIDext.compareTo(p2.visitIDext);
  			case 1: 
  				return p1.getAdmitDate().compareTo(p2.getAdmitDate());
  			case 2:
  		  		return p1.getDischargeDt().compareTo(p2.getDischargeDt());
  			case 3:
          return p1.getVisitClass().compareTo(p2.getVisitClass());
        case 4:
          return p1.getLocation().compareTo(p2.getLocation());
        case 5:          
          return p1.getMobility().compareTo(p2.getMobility());
        case 6:
          return p1.getServicingFacility().compareTo(p2.getServicingFacility());
        // An unknown column resets the shared sort state to column 0 ascending and reports the
        // pair as equal. Later comparisons, even within the same sort, therefore already use
        // column 0.
        default:
  			 sortCol=0;
  			 sortAsc=true;
  		 	return 0;
  		}
  	}
  	// Any pair that is not two MVisit objects throws ClassCastException.
  	throw new ClassCastException();
  
  }

  // doubles single quotes so a value can sit inside an SQL string literal
  private static String escapeSql(String value){
    // Null passes through unchanged; otherwise each single quote is doubled, so it''s becomes a
    // literal that SQL reads back as it's.
    if (value == null){
      return null;
    }
    return value.replace("'", "''");
  }
    
    
}
