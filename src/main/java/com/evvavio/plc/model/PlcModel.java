/*
 * Describes a PLC model as lookup tables that turn label ranges into numeric address ranges, with
 * both sides stored as "first-last" strings. Shared static tables for flags, memory, AM, AF,
 * registers and counters are filled once, when the class loads. The constructor fills per-instance
 * tables for digital and analog inputs and outputs, plus message inputs and outputs, according to
 * the model type. Name arrays come from Android string-array resources and the spec list comes
 * from the database. Both are reached through the application singleton, which must therefore
 * exist before any instance is built.
 */
package com.evvavio.plc.model;

import android.content.res.Resources;

import com.evvavio.plc.R;
import com.evvavio.plc.EvvaVioApplication;
import com.evvavio.plc.database.DatabaseHelper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class PlcModel implements Serializable
{
  /**
   * Public, static and not final, so any code can reassign it, and the change is seen by all
   * instances.
   */
  public static int MODEL_VERSION = 2;
  /**
   * Keys are label ranges and values are address ranges, each a "first-last" string. With base
   * 1536, flag Fn sits at 1536 + n - 1, so F9-F16 gives 1544-1551. This map shares its 1536 base
   * with amMap.
   */
  public static Map flagAddressMap = new java.util.HashMap(); //Offset = 1536
  /**
   * Holds a single entry, C1-C4 to 256-259, starting at the same 256 base as memoryAddressMap.
   */
  public static Map counterAddressMap = new java.util.HashMap(); //Offset = 256
  /**
   * Each entry covers sixteen labels, with Mn at 256 + n - 1. So M17-M32 gives 272-287, and the
   * last entry, M497-M512, ends at 767.
   */
  public static Map memoryAddressMap = new java.util.HashMap(); //Offset = 256
  /**
   * Each entry covers sixteen labels from 1536. AM17 is 1536 + 16 = 1552, and the last entry ends
   * at 2047.
   */
  public static Map amMap = new java.util.HashMap(); //Offset = 1536
  /**
   * Keys use the AF prefix, eight labels per entry from 3072. AF9 is 3072 + 8 = 3080, and the
   * table runs up to AF256 at 3327.
   */
  public static Map ambMap = new java.util.HashMap(); //Offset = 3072
  /**
   * With a zero base, REGn maps straight to address n. Each entry covers sixteen registers, from
   * REG0 to REG511.
   */
  public static Map registerAddressMap = new java.util.HashMap(); //Offset = 0
  /**
   * The constructor always overwrites this, so -1 exists only between the field initializer and
   * the constructor body.
   */
  private int modelType = -1;
  
  /**
   * Runs once per class load, so every instance reads the same maps. The maps are public and
   * mutable, so a change made through one instance is seen by all. As static fields, they are not
   * written when an instance is serialized.
   */
  static
  {
    flagAddressMap.put("F1-F8", "1536-1543");
    flagAddressMap.put("F9-F16", "1544-1551");
    flagAddressMap.put("F17-F24", "1552-1559");
    flagAddressMap.put("F25-F32", "1560-1567");
    flagAddressMap.put("F33-F40", "1568-1575");
    flagAddressMap.put("F41-F48", "1576-1583");
    flagAddressMap.put("F49-F56", "1584-1591");
    flagAddressMap.put("F57-F64", "1592-1599");
    flagAddressMap.put("F65-F72", "1600-1607");
    flagAddressMap.put("F73-F80", "1608-1615");
    flagAddressMap.put("F81-F88", "1616-1623");
    flagAddressMap.put("F89-F96", "1624-1631");
    flagAddressMap.put("F97-F104", "1632-1639");
    flagAddressMap.put("F105-F112", "1640-1647");
    flagAddressMap.put("F113-F120", "1648-1655");
    flagAddressMap.put("F121-F128", "1656-1663");
  
    memoryAddressMap.put("M1-M16", "256-271");
    memoryAddressMap.put("M17-M32", "272-287");
    memoryAddressMap.put("M33-M48", "288-303");
    memoryAddressMap.put("M49-M64", "304-319");
    memoryAddressMap.put("M65-M80", "320-335");
    memoryAddressMap.put("M81-M96", "336-351");
    memoryAddressMap.put("M97-M112", "352-367");
    memoryAddressMap.put("M113-M128", "368-383");
    memoryAddressMap.put("M129-M144", "384-399");
    memoryAddressMap.put("M145-M160", "400-415");
    memoryAddressMap.put("M161-M176", "416-431");
    memoryAddressMap.put("M177-M192", "432-447");
    memoryAddressMap.put("M193-M208", "448-463");
    memoryAddressMap.put("M209-M224", "464-479");
    memoryAddressMap.put("M225-M240", "480-495");
    memoryAddressMap.put("M241-M256", "496-511");
    memoryAddressMap.put("M257-M272", "512-527");
    memoryAddressMap.put("M273-M288", "528-543");
    memoryAddressMap.put("M289-M304", "544-559");
    memoryAddressMap.put("M305-M320", "560-575");
    memoryAddressMap.put("M321-M336", "576-591");
    memoryAddressMap.put("M337-M352", "592-607");
    memoryAddressMap.put("M353-M368", "608-623");
    memoryAddressMap.put("M369-M384", "624-639");
    memoryAddressMap.put("M385-M400", "640-655");
    memoryAddressMap.put("M401-M416", "656-671");
    memoryAddressMap.put("M417-M432", "672-687");
    memoryAddressMap.put("M433-M448", "688-703");
    memoryAddressMap.put("M449-M464", "704-719");
    memoryAddressMap.put("M465-M480", "720-735");
    memoryAddressMap.put("M481-M496", "736-751");
    memoryAddressMap.put("M497-M512", "752-767");
    
    amMap.put("AM1-AM16", "1536-1551");
    amMap.put("AM17-AM32", "1552-1567");
    amMap.put("AM33-AM48", "1568-1583");
    amMap.put("AM49-AM64", "1584-1599");
    amMap.put("AM65-AM80", "1600-1615");
    amMap.put("AM81-AM96", "1616-1631");
    amMap.put("AM97-AM112", "1632-1647");
    amMap.put("AM113-AM128", "1648-1663");
    amMap.put("AM129-AM144", "1664-1679");
    amMap.put("AM145-AM160", "1680-1695");
    amMap.put("AM161-AM176", "1696-1711");
    amMap.put("AM177-AM192", "1712-1727");
    amMap.put("AM193-AM208", "1728-1743");
    amMap.put("AM209-AM224", "1744-1759");
    amMap.put("AM225-AM240", "1760-1775");
    amMap.put("AM241-AM256", "1776-1791");
    amMap.put("AM257-AM272", "1792-1807");
    amMap.put("AM273-AM288", "1808-1823");
    amMap.put("AM289-AM304", "1824-1839");
    amMap.put("AM305-AM320", "1840-1855");
    amMap.put("AM321-AM336", "1856-1871");
    amMap.put("AM337-AM352", "1872-1887");
    amMap.put("AM353-AM368", "1888-1903");
    amMap.put("AM369-AM384", "1904-1919");
    amMap.put("AM385-AM400", "1920-1935");
    amMap.put("AM401-AM416", "1936-1951");
    amMap.put("AM417-AM432", "1952-1967");
    amMap.put("AM433-AM448", "1968-1983");
    amMap.put("AM449-AM464", "1984-1999");
    amMap.put("AM465-AM480", "2000-2015");
    amMap.put("AM481-AM496", "2016-2031");
    amMap.put("AM497-AM512", "2032-2047");
    
    ambMap.put("AF1-AF8", "3072-3079");
    ambMap.put("AF9-AF16", "3080-3087");
    ambMap.put("AF17-AF24", "3088-3095");
    ambMap.put("AF25-AF32", "3096-3103");
    ambMap.put("AF33-AF40", "3104-3111");
    ambMap.put("AF41-AF48", "3112-3119");
    ambMap.put("AF49-AF56", "3120-3127");
    ambMap.put("AF57-AF64", "3128-3135");
  
    ambMap.put("AF65-AF72", "3136-3143");
    ambMap.put("AF73-AF80", "3144-3151");
    ambMap.put("AF81-AF88", "3152-3159");
    ambMap.put("AF89-AF96", "3160-3167");
    ambMap.put("AF97-AF104", "3168-3175");
    ambMap.put("AF105-AF112", "3176-3183");
    ambMap.put("AF113-AF120", "3184-3191");
    ambMap.put("AF121-AF128", "3192-3199");
  
    ambMap.put("AF129-AF136", "3200-3207");
    ambMap.put("AF137-AF144", "3208-3215");
    ambMap.put("AF145-AF152", "3216-3223");
    ambMap.put("AF153-AF160", "3224-3231");
    ambMap.put("AF161-AF168", "3232-3239");
    ambMap.put("AF169-AF176", "3240-3247");
    ambMap.put("AF177-AF184", "3248-3255");
    ambMap.put("AF185-AF192", "3256-3263");
  
    ambMap.put("AF193-AF200", "3264-3271");
    ambMap.put("AF201-AF208", "3272-3279");
    ambMap.put("AF209-AF216", "3280-3287");
    ambMap.put("AF217-AF224", "3288-3295");
    ambMap.put("AF225-AF232", "3296-3303");
    ambMap.put("AF233-AF240", "3304-3311");
    ambMap.put("AF241-AF248", "3312-3319");
    ambMap.put("AF249-AF256", "3320-3327");
  
    registerAddressMap.put("REG0-REG15", "0-15");
    registerAddressMap.put("REG16-REG31", "16-31");
    registerAddressMap.put("REG32-REG47", "32-47");
    registerAddressMap.put("REG48-REG63", "48-63");
    registerAddressMap.put("REG64-REG79", "64-79");
    registerAddressMap.put("REG80-REG95", "80-95");
    registerAddressMap.put("REG96-REG111", "96-111");
    registerAddressMap.put("REG112-REG127", "112-127");
    registerAddressMap.put("REG128-REG143", "128-143");
    registerAddressMap.put("REG144-REG159", "144-159");
    registerAddressMap.put("REG160-REG175", "160-175");
    registerAddressMap.put("REG176-REG191", "176-191");
    registerAddressMap.put("REG192-REG207", "192-207");
    registerAddressMap.put("REG208-REG223", "208-223");
    registerAddressMap.put("REG224-REG239", "224-239");
    registerAddressMap.put("REG240-REG255", "240-255");
    registerAddressMap.put("REG256-REG271", "256-271");
    registerAddressMap.put("REG272-REG287", "272-287");
    registerAddressMap.put("REG288-REG303", "288-303");
    registerAddressMap.put("REG304-REG319", "304-319");
    registerAddressMap.put("REG320-REG335", "320-335");
    registerAddressMap.put("REG336-REG351", "336-351");
    registerAddressMap.put("REG352-REG367", "352-367");
    registerAddressMap.put("REG368-REG383", "368-383");
    registerAddressMap.put("REG384-REG399", "384-399");
    registerAddressMap.put("REG400-REG415", "400-415");
    registerAddressMap.put("REG416-REG431", "416-431");
    registerAddressMap.put("REG432-REG447", "432-447");
    registerAddressMap.put("REG448-REG463", "448-463");
    registerAddressMap.put("REG464-REG479", "464-479");
    registerAddressMap.put("REG480-REG495", "480-495");
    registerAddressMap.put("REG496-REG511", "496-511");
    
    // This is the only counter entry, and its key matches the one label in counterNames.
    counterAddressMap.put("C1-C4", "256-259");
  }
  
  // Properties (Public and Private) ...
  public List specs = new java.util.ArrayList();
  public String name = "";
  /**
   * Each instance starts with its own empty IoState, which setIoState can later replace.
   */
  public IoState ioState = new IoState();
  
  /**
   * The constructor fills these maps for model types 1 to 4; any other type leaves all six empty.
   */
  public Map inputMap = new java.util.HashMap();
  public Map outputMap = new java.util.HashMap();
  public Map analogInputMap = new java.util.HashMap();
  public Map analogOutputMap = new java.util.HashMap();
  public Map msgInputMap = new java.util.HashMap();
  public Map msgOutputMap = new java.util.HashMap();
  /**
   * These stay null unless the constructor's switch matches a type. msgInputNames and
   * msgOutputNames are set only for type 4.
   */
  public String[] inputNames = null;
  public String[] outputNames = null;
  public String[] analogInputNames = null;
  public String[] analogOutputNames = null;
  public String[] msgInputNames = null;
  public String[] msgOutputNames = null;
  /**
   * Field initializers run before the constructor body. These resource lookups therefore happen on
   * every construction, whatever the model type, and each one needs the application instance to be
   * available.
   */
  public String[] flagNames = loadStringArray(R.array.array_model_digitalFlags);
  /**
   * A literal rather than a resource, holding the single label used as the key in
   * counterAddressMap.
   */
  public String[] counterNames = {"C1-C4"};
  public String[] memoryNames = loadStringArray(R.array.array_model_m);
  public String[] amNames = loadStringArray(R.array.array_model_am);
  public String[] ambNames = loadStringArray(R.array.array_model_analogFlags);
  public String[] registerNames = loadStringArray(R.array.array_model_reg);
  
  /**
   * Stores the type, then loads the spec list for that type from the database. It then fills the
   * I/O maps and name arrays for types 1 to 4. Other values match no case and leave those fields
   * as their initializers set them.
   */
  public PlcModel(int modelType)
  {
    this.modelType = modelType;
    // Replaces the empty ArrayList from the field initializer with the database result for this
    // model type.
    specs = DatabaseHelper.getInstance(EvvaVioApplication.getInstance()).getModelValues(modelType);
    
    switch (modelType)
    {
      // Digital inputs come in blocks of eight addresses from 0, so I21-I28 gives 16-23. Each
      // output block after the first starts at a multiple of eight, such as Q21-Q24 at 16.
      case 1:
        inputMap.put("I1-I8", "0-7");
        inputMap.put("I11-I18", "8-15");
        inputMap.put("I21-I28", "16-23");
        inputMap.put("I31-I38", "24-31");
        inputMap.put("I41-I48", "32-39");
        inputMap.put("I51-I58", "40-47");
        inputMap.put("I61-I68", "48-55");
        inputMap.put("I71-I78", "56-63");
        inputMap.put("I81-I88", "64-71");
        
        outputMap.put("Q1-Q4", "0-3");
        outputMap.put("Q11-Q14", "8-15");
        outputMap.put("Q21-Q24", "16-23");
        outputMap.put("Q31-Q34", "24-31");
        outputMap.put("Q41-Q44", "32-39");
        outputMap.put("Q51-Q54", "40-47");
        outputMap.put("Q61-Q64", "48-55");
        outputMap.put("Q71-Q74", "56-63");
        outputMap.put("Q81-Q84", "64-71");
        
        // Analog inputs start at base 1024. Analog outputs take two addresses per entry from 1280,
        // so AQ21-AQ22 gives 1284-1285.
        analogInputMap.put("AI1-AI4", "1024-1031");
        analogInputMap.put("AI11-AI14", "1032-1039");
        analogInputMap.put("AI21-AI24", "1040-1047");
        analogInputMap.put("AI31-AI34", "1048-1055");
        analogInputMap.put("AI41-AI44", "1056-1063");
        analogInputMap.put("AI51-AI54", "1070-1077");
        analogInputMap.put("AI61-AI64", "1078-1085");
        analogInputMap.put("AI71-AI74", "1093-1100");
        analogInputMap.put("AI81-AI84", "1101-1108");
        
        analogOutputMap.put("AQ1-AQ2", "1280-1281");
        analogOutputMap.put("AQ11-AQ12", "1282-1283");
        analogOutputMap.put("AQ21-AQ22", "1284-1285");
        analogOutputMap.put("AQ31-AQ32", "1286-1287");
        analogOutputMap.put("AQ41-AQ42", "1288-1289");
        analogOutputMap.put("AQ51-AQ52", "1290-1291");
        analogOutputMap.put("AQ61-AQ62", "1292-1293");
        analogOutputMap.put("AQ71-AQ72", "1294-1295");
        analogOutputMap.put("AQ81-AQ82", "1296-1297");
        
        // Type 1 reads the resource arrays ending in _1, and type 4 reuses the same arrays.
        inputNames = loadStringArray(R.array.array_inputs_1);
        outputNames = loadStringArray(R.array.array_outputs_1);
        analogInputNames = loadStringArray(R.array.array_analogInputs_1);
        analogOutputNames = loadStringArray(R.array.array_analogOutputs_1);
        break;

      // The first input block holds twelve addresses, 0-11, so the later blocks of eight begin at
      // 12. The first output block holds six addresses, and later output blocks keep the
      // eight-aligned starts of type 1.
      case 2:
        inputMap.put("I1-IC", "0-11");
        inputMap.put("I11-I18",  "12-19");
        inputMap.put("I21-I28", "20-27");
        inputMap.put("I31-I38", "28-35");
        inputMap.put("I41-I48", "36-43");
        inputMap.put("I51-I58", "44-51");
        inputMap.put("I61-I68", "52-59");
        inputMap.put("I71-I78", "60-67");
        inputMap.put("I81-I88", "68-75");
        inputMap.put("I91-I98", "76-83");
        
        outputMap.put("Q1-Q6", "0-5");
        outputMap.put("Q11-Q18", "8-15");
        outputMap.put("Q21-Q28", "16-23");
        outputMap.put("Q31-Q38", "24-31");
        outputMap.put("Q41-Q48", "32-39");
        outputMap.put("Q51-Q58", "40-47");
        outputMap.put("Q61-Q68", "48-55");
        outputMap.put("Q71-Q78", "56-63");
        outputMap.put("Q81-Q88", "64-71");
        
        // Uses the same address ranges as type 1, but each key names eight analog labels instead
        // of four.
        analogInputMap.put("AI1-AI8", "1024-1031");
        analogInputMap.put("AI11-AI18", "1032-1039");
        analogInputMap.put("AI21-AI28", "1040-1047");
        analogInputMap.put("AI31-AI38", "1048-1055");
        analogInputMap.put("AI41-AI48", "1056-1063");
        analogInputMap.put("AI51-AI58", "1070-1077");
        analogInputMap.put("AI61-AI68", "1078-1085");
        analogInputMap.put("AI71-AI78", "1093-1100");
        analogInputMap.put("AI81-AI88", "1101-1108");
        
        analogOutputMap.put("AQ1-AQ2", "1280-1281");
        analogOutputMap.put("AQ11-AQ12", "1282-1283");
        analogOutputMap.put("AQ21-AQ22", "1284-1285");
        analogOutputMap.put("AQ31-AQ32", "1286-1287");
        analogOutputMap.put("AQ41-AQ42", "1288-1289");
        analogOutputMap.put("AQ51-AQ52", "1290-1291");
        analogOutputMap.put("AQ61-AQ62", "1292-1293");
        analogOutputMap.put("AQ71-AQ72", "1294-1295");
        analogOutputMap.put("AQ81-AQ82", "1296-1297");
        
        inputNames = loadStringArray(R.array.array_inputs_2);
        outputNames = loadStringArray(R.array.array_outputs_2);
        analogInputNames = loadStringArray(R.array.array_analogInputs_2);
        analogOutputNames = loadStringArray(R.array.array_analogOutputs_2);
        break;
        
      case 3:
        // The first input block spans 0-15, so the next starts at 16. Outputs begin with a
        // ten-address block, 0-9. Later output blocks of eight follow on directly from 10 rather
        // than starting at multiples of eight.
        inputMap.put("I1-IF", "0-15");
        inputMap.put("I11-I18",  "16-23");
        inputMap.put("I21-I28", "24-31");
        inputMap.put("I31-I38", "32-39");
        inputMap.put("I41-I48", "40-47");
        inputMap.put("I51-I58", "48-55");
        inputMap.put("I61-I68", "56-63");
        inputMap.put("I71-I78", "64-71");
        inputMap.put("I81-I88", "72-79");
        inputMap.put("I91-I98", "80-87");
        
        outputMap.put("Q1-QA", "0-9");
        outputMap.put("Q11-Q18", "10-17");
        outputMap.put("Q21-Q28", "18-25");
        outputMap.put("Q31-Q38", "26-33");
        outputMap.put("Q41-Q48", "34-41");
        outputMap.put("Q51-Q58", "42-49");
        outputMap.put("Q61-Q68", "50-57");
        outputMap.put("Q71-Q78", "58-65");
        outputMap.put("Q81-Q88", "66-73");
        
        analogInputMap.put("AI1-AI8", "1024-1031");
        analogInputMap.put("AI11-AI18", "1032-1039");
        analogInputMap.put("AI21-AI28", "1040-1047");
        analogInputMap.put("AI31-AI38", "1048-1055");
        analogInputMap.put("AI41-AI48", "1056-1063");
        analogInputMap.put("AI51-AI58", "1070-1077");
        analogInputMap.put("AI61-AI68", "1078-1085");
        analogInputMap.put("AI71-AI78", "1093-1100");
        analogInputMap.put("AI81-AI88", "1101-1108");
        
        analogOutputMap.put("AQ1-AQ2", "1280-1281");
        analogOutputMap.put("AQ11-AQ12", "1282-1283");
        analogOutputMap.put("AQ21-AQ22", "1284-1285");
        analogOutputMap.put("AQ31-AQ32", "1286-1287");
        analogOutputMap.put("AQ41-AQ42", "1288-1289");
        analogOutputMap.put("AQ51-AQ52", "1290-1291");
        analogOutputMap.put("AQ61-AQ62", "1292-1293");
        analogOutputMap.put("AQ71-AQ72", "1294-1295");
        analogOutputMap.put("AQ81-AQ82", "1296-1297");
        
        inputNames = loadStringArray(R.array.array_inputs_3);
        outputNames = loadStringArray(R.array.array_outputs_3);
        analogInputNames = loadStringArray(R.array.array_analogInputs_3);
        analogOutputNames = loadStringArray(R.array.array_analogOutputs_3);
        break;
        
      // Uses the same input, output and analog tables and name resources as type 1, plus one
      // message input entry and one message output entry.
      case 4:
        inputMap.put("I1-I8", "0-7");
        inputMap.put("I11-I18", "8-15");
        inputMap.put("I21-I28", "16-23");
        inputMap.put("I31-I38", "24-31");
        inputMap.put("I41-I48", "32-39");
        inputMap.put("I51-I58", "40-47");
        inputMap.put("I61-I68", "48-55");
        inputMap.put("I71-I78", "56-63");
        inputMap.put("I81-I88", "64-71");
        
        outputMap.put("Q1-Q4", "0-3");
        outputMap.put("Q11-Q14", "8-15");
        outputMap.put("Q21-Q24", "16-23");
        outputMap.put("Q31-Q34", "24-31");
        outputMap.put("Q41-Q44", "32-39");
        outputMap.put("Q51-Q54", "40-47");
        outputMap.put("Q61-Q64", "48-55");
        outputMap.put("Q71-Q74", "56-63");
        outputMap.put("Q81-Q84", "64-71");
        
        analogInputMap.put("AI1-AI4", "1024-1031");
        analogInputMap.put("AI11-AI14", "1032-1039");
        analogInputMap.put("AI21-AI24", "1040-1047");
        analogInputMap.put("AI31-AI34", "1048-1055");
        analogInputMap.put("AI41-AI44", "1056-1063");
        analogInputMap.put("AI51-AI54", "1070-1077");
        analogInputMap.put("AI61-AI64", "1078-1085");
        analogInputMap.put("AI71-AI74", "1093-1100");
        analogInputMap.put("AI81-AI84", "1101-1108");
        
        analogOutputMap.put("AQ1-AQ2", "1280-1281");
        analogOutputMap.put("AQ11-AQ12", "1282-1283");
        analogOutputMap.put("AQ21-AQ22", "1284-1285");
        analogOutputMap.put("AQ31-AQ32", "1286-1287");
        analogOutputMap.put("AQ41-AQ42", "1288-1289");
        analogOutputMap.put("AQ51-AQ52", "1290-1291");
        analogOutputMap.put("AQ61-AQ62", "1292-1293");
        analogOutputMap.put("AQ71-AQ72", "1294-1295");
        analogOutputMap.put("AQ81-AQ82", "1296-1297");
        
        // Each message map has a single entry of 64 addresses: 266 + 63 = 329 and 516 + 63 = 579.
        msgInputMap.put("MsgI1-MsgI64", "266-329");
        msgOutputMap.put("MsgQ01-MsgQ64", "516-579");
        inputNames = loadStringArray(R.array.array_inputs_1);
        outputNames = loadStringArray(R.array.array_outputs_1);
        analogInputNames = loadStringArray(R.array.array_analogInputs_1);
        analogOutputNames = loadStringArray(R.array.array_analogOutputs_1);
        msgInputNames = loadStringArray(R.array.array_model_msgi);
        msgOutputNames = loadStringArray(R.array.array_model_msgq);
        break;
    }
  }
  
  /**
   * Static, so the field initializers can call it before the constructor runs. Android's
   * getStringArray throws Resources.NotFoundException if the id does not name a string-array
   * resource.
   */
  private static String[] loadStringArray(int resId)
  {
    Resources res = EvvaVioApplication.getInstance().getResources();
    return res.getStringArray(resId);
  }
  
  /**
   * Returns the stored reference itself, not a copy, so changes made through it affect this model.
   */
  public IoState getIoState() 
  {
    return this.ioState;
  }
  
  public void setIoState(IoState ioState) 
  {
    this.ioState = ioState;
  }
  
  /**
   * Returns the value passed to the constructor.
   */
  public int getModelType()
  {
    return modelType;
  }
}
