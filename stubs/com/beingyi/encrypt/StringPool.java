/*
 * Stand-in for the string table that this code reads its hidden strings from. The real table
 * is not part of this project. Every entry is empty, so each string read through it comes out empty.
 */
package com.beingyi.encrypt;

public class StringPool {
    public static String CbzyGᴵـˏʽﹳʽˊʽᵔיﹳʻˏˏᐧˋﹶᴵـˈﹶـʼᵎᵎᵢᵢʾˈᵢOpzDB = "";
    public static String CvqOeᵎˋᵔˋᴵᴵˉᵢⁱʼⁱʼˑˏˋⁱʼˆˎיˊᵔﾞˏﾞˊᴵⁱיDdyHU = "";
    public static String DfHIkʿʾʻﹶˉˈⁱᵢיﾞʻʻˊʼﹳˊˉיﹶˎـˋˆʽʾᐧٴﹳʼיWWNRX = "";
    public static String FCpVfˋʿٴᵢיʻʿˋᵔـˉˈʻיˆʻᴵʾᐧᴵˋˋˈʻˑᐧˊـᴵtlpOo = "";
    public static String FMKSjˑʾʼʾʿˏʾᐧʼˈʿʽᵎˎʼˋʾʼʻˑـˊʽᵔיᵢﾞʼˋˊIQIUl = "";
    public static String FxURkᵔˋʾʽﹶﹶʻˋⁱٴˉﾞיʻʽˑⁱﾞˎᴵˊˈᵔˆⁱﹶˉˎʿXZmAJ = "";
    public static String FxgfMᐧⁱʽᵎˋˈᴵﹳיᴵـˋᵔˑˑﹶˊˏˉʻʻˏᐧʼﹳᵔﹶʽᐧˈHkSAy = "";
    public static String GPckZʿˊʾʾיᵎᵢˉʼʻᵔᵎʼˉٴᐧˎʿʼᵢˈٴᵔᵎˋʽʽʽMfOFJ = "";
    public static String GtRpKʾˏᵔﾞʻʾᵢˉˋᐧᴵʼʻᐧˏʼˊᵎʻᵔʼיˊـʾᴵˆﾞʽˋZKZAh = "";
    public static String IqftAᵎʿʼᵢﹳᵢˉᴵᵔـˊʾˎᵢᵎᐧﹳʻᵢⁱᵎـˆʿᵎﹳˎٴˆoektQ = "";
    public static String KRojFﹶⁱˑﹳיˈˎˋˏʻˎᵎᵢʿᵢˏˋᵢᵔⁱﹶˑˆـˆˋʽⁱᐧnsGJe = "";
    public static String KioaIᵢˉˋˏʿﾞˈﾞⁱـʽᴵˏʼˏˉᴵﹳˈⁱﹶﾞʽـʾⁱˎᵔˑʾkQwAs = "";
    public static String OcxqcʾˎᵢʾיᵢʻᵢᐧˎˈﹶʾᵎʽˉᵔᴵـᐧᐧـˎˈٴˋᐧᐧˊﾞTJYFo = "";
    public static String QRFnyʿـⁱᴵʽʿˊʽʿﾞﾞﹶⁱיˊﹶʿﾞᵔʿᴵʼﹳˆיˉˉٴﾞﾞXsAvo = "";
    public static String QfKCnﹶˎˏˉʿˏˆʽˊˎــˆʼיᵎـʿﹶʽˏˋᐧⁱـᴵᴵـﹳEZDFL = "";
    public static String WQNDlـᵢـٴʽˋיˊˆⁱיـᴵʿʼʻˋᐧʼʻᐧٴـᵔˋˈˎـﹶˉeABuA = "";
    public static String XZOdiˆˈʽˆˈˑˉﹶˋʻⁱﹶﹳˈﾞﾞﹳᵢᵢﹳᵔˈـʿʼٴˑʽˏٴOogdw = "";
    public static String ZayshﹳᴵٴـᵔᐧᴵˈˎʿˆᵎʾˉﾞﹶﹶˋᴵʼˑᵎⁱﹶʻᵢˉˑˆˉAizbZ = "";
    public static String cpuInfoErrorLogData = "";
    public static String cpuInfoMatchLogData = "";
    public static String cpuInfoMismatchLogData = "";
    public static String cpuInfoPathData = "";
    public static String cpuInfoTagData = "";
    public static String cpuInfoTokenData = "";
    public static String daiIgʾᵎᵢﾞʾⁱᐧˎˆᵢᵔᐧˈˏʼˑʻٴᵎﹳᵢʾʾˈˋʽᵢـˑsCSbS = "";
    public static String detectRootPropertyKeyData = "";
    public static String detectRootPropertyLogData = "";
    public static String detectRootTagData = "";
    public static String eOYqEˑᵔˏʻᵢᵢˊʻᵔʼʾᵎʿᵔˊˋـﾞٴᵎᵎʼˎﹶʿﾞˊﹶיˋijvhO = "";
    public static String elfHeaderErrorLogData = "";
    public static String elfHeaderTagData = "";
    public static String encodedCachedValue = "";
    public static String encodedKillCommand = "";
    public static String encodedPositiveLabel = "";
    public static String fapBNˏʼﹳᵔˉⁱʿʽˆʽʻٴᴵʾʻˑˈˉˈʻˋˋˋﹳﹳﹶˑˈˏetKPU = "";
    public static String iWMLcٴᵢʿـﹶˎˊʾᵔᴵˋˏˎﹶᵔʽˎᐧʾיˆʽʿˋʿˋٴⁱʾVkfYz = "";
    public static String jMuxsˆʼⁱᵔˈᵎᐧˈˈʽʼיˈˋˋᵔיˉٴʿʿˉᵢʾⁱﹶᵢʿᵔʼpwPGB = "";
    public static String lAjJzᵔˏˑˑٴˆˆˑˏˑᐧʼٴʻٴⁱⁱٴᵢʼⁱٴﹶˈـˈᵎᐧʻʾqhSQM = "";
    public static String libc64MatchLogData = "";
    public static String libc64PathData = "";
    public static String libcCheckTagData = "";
    public static String libcMatchLogData = "";
    public static String libcPathData = "";
    public static String noRootLogData = "";
    public static String noRootResultData = "";
    public static String noRootTagData = "";
    public static String oTwqdʽˏᵢʼﹳʻיᐧـʽᐧˈﹳﹶᵔﹳʾˆﹳיᐧˏᴵᵎˉʿʾʼˎˆFXrsg = "";
    public static String puyQiˈʾʾˉˏʽٴⁱʼיᵔᴵʾʿˏﾞˉⁱﹳˈﹶᵎـʻᵢʻⁱᵔⁱˑiZQNT = "";
    public static String rootDetectedResultData = "";
    public static String sJJRQᵎˈᵢˉʾﾞᵔˉⁱˏﹶﹳʼᐧᴵʾʼﹳᵔᵎיᐧʾיˆˆˑˎlrzww = "";
    public static String sSAFiٴיˎʿˊˑʽᐧˋʼˑᴵʾˋᵔʽᵎʾﹶיʻˉˑʽᵢˊˏᵎˏʿmLhbX = "";
    public static String shortReadLogData = "";
    public static String systemPropertyClassData = "";
    public static String systemPropertyErrorPrefixData = "";
    public static String systemPropertyErrorSeparatorData = "";
    public static String systemPropertyMethodData = "";
    public static String systemPropertyTagData = "";
    public static String systemPropertyValueSeparatorData = "";
    public static String testKeysDefaultValueData = "";
    public static String testKeysMarkerData = "";
    public static String testKeysPropertyKeyData = "";
    public static String twHxtﹶⁱˎٴⁱʾייˉʾᴵʽʽᴵᵎˈʼــﹳיʿﾞˆˉʻᵢˈﹶʼBVZYe = "";
    public static String utnYNﹳˎٴⁱʿʽⁱˋᴵʿˆᵎـᵎᐧˏᵔʽˉـٴˑˋᐧᴵˋﾞˆﹳˈrFeGg = "";
    public static String uuROdٴʼʼʿˋˈˉⁱᴵʾʼᵎʽᵢﾞـˋˋᴵˈﹳـˏᵔⁱٴˊˉⁱˎbBqRh = "";
    public static String vqibMٴʻˆʾˏʿיˉⁱˉᵎˊᵎˎˉˋˑיᵢʼיˈˎʿʽˈﹶﾞˑʾVCzDn = "";
    public static String zajDpٴʿ_ʿˏˈˊⁱˊᵎˎᵢᵎˎᐧˎˉـᵎʾᐧᴵˉᵔٴᵢˈᐧʿיSNUad = "";
}
