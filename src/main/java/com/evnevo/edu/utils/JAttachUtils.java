/*
 * Classifies an attachment by looking for file-extension substrings in its title or name, and
 * combines the single-extension checks into categories (office, picture, audio, video, archive,
 * web page) and one overall preview check. Matching uses contains rather than a suffix test, so
 * the extension can appear anywhere: "report.docx.bak" still counts as a document. Only isWinZip
 * and isWPS lowercase the input and accept null. Every other check is case-sensitive and calls
 * contains directly, so null throws NullPointerException and "A.PDF" is not recognised as a PDF.
 */
package com.evnevo.edu.utils;

public class JAttachUtils {
    /**
     * A title qualifies when it is an office document, PDF, text file, archive or web page. With a
     * null title, isOffice throws before isWinZip's null guard is ever reached.
     */
    public static boolean isCanMultioleFilePreview(String fileTitle) {
        return isOffice(fileTitle) || isPDF(fileTitle) || isTXT(fileTitle) || isWinZip(fileTitle) || isWebUrl(fileTitle);
    }

    /**
     * A ".html" name matches both checks, because ".htm" is a prefix of ".html".
     */
    public static boolean isWebUrl(String s) {
        return isHtml(s) || isHtm(s);
    }

    /**
     * Because the patterns overlap, a ".docx" name also passes isDOC, ".pptx" passes isPPT and
     * ".xlsx" passes isXLS, so both the old and new forms give true.
     */
    public static boolean isOffice(String s) {
        return isPPT(s) || isDOC(s) || isXLSX(s) || isXLS(s) || isDOCX(s) || isPPTX(s);
    }
    /**
     * Returns true on the first extension that matches. ICO, EMF and JIF have their own checks but
     * are not counted as pictures here.
     */
    public static boolean isPhoto(String s) {
        return isJPEG(s) || isPNG(s) || isJFIF(s) || isPCX(s) || isJPG(s) || isBMP(s) || isJPEG(s) || isGIF(s) || isRLE(s) || isPCX(s) || isDIB(s);
    }
    public static boolean isAudio(String s) {
        return isAMR(s) || isMP3(s) || isWMA(s);
    }
    public static boolean isVideo(String s) {
        return isMP4(s) || isWMV(s) || isMPG(s) || isFLV(s) || isRMVB(s) || isAVI(s);
    }
    /**
     * Lowercases before matching, so "A.ZIP" counts, and returns false for null instead of
     * throwing. "a.gzip" does not match, because ".zip" must include the dot.
     */
    public static boolean isWinZip(String s) {
        return s != null && (s.toLowerCase().contains(".zip") || s.toLowerCase().contains(".rar") || s.toLowerCase().contains(".7z"));
    }
    /**
     * The only check that requires the name to end with the extension, so "a.wps.txt" gives false.
     */
    public static boolean isWPS(String s) {
        return s != null && s.toLowerCase().endsWith(".wps");
    }
    public static boolean isBLANK(String s) {
        return s.contains(".blank");
    }
    public static boolean isTXT(String s) {
        return s.contains(".txt");
    }
    /**
     * Case-sensitive like the checks around it: "a.pdf" matches but "a.PDF" does not.
     */
    public static boolean isPDF(String s) {
        return s.contains(".pdf");
    }
    /**
     * Also true for ".docx" names, since ".doc" is contained in ".docx".
     */
    public static boolean isDOC(String s) {
        return s.contains(".doc");
    }
    public static boolean isDOCX(String s) {
        return s.contains(".docx");
    }
    public static boolean isPPT(String s) {
        return s.contains(".ppt");
    }
    public static boolean isPPTX(String s) {
        return s.contains(".pptx");
    }
    public static boolean isXLSX(String s) {
        return s.contains(".xlsx");
    }
    /**
     * Also true for ".xlsx" names, since ".xls" is contained in ".xlsx".
     */
    public static boolean isXLS(String s) {
        return s.contains(".xls");
    }
    public static boolean isRAR(String s) {
        return s.contains(".rar");
    }
    public static boolean isZIP(String s) {
        return s.contains(".zip");
    }
    public static boolean isGZIP(String s) {
        return s.contains(".gzip");
    }
    public static boolean isHtml(String s) {
        return s.contains(".html");
    }
    public static boolean isHtm(String s) {
        return s.contains(".htm");
    }
    public static boolean isCAR(String s) {
        return s.contains(".car");
    }
    public static boolean isDIB(String s) {
        return s.contains(".dib");
    }
    public static boolean isEMF(String s) {
        return s.contains(".emf");
    }
    public static boolean isEXE(String s) {
        return s.contains(".exe");
    }
    public static boolean isJPG(String s) {
        return s.contains(".jpg");
    }
    public static boolean isPNG(String s) {
        return s.contains(".png");
    }
    public static boolean isBMP(String s) {
        return s.contains(".bmp");
    }
    public static boolean isJPEG(String s) {
        return s.contains(".jpeg");
    }
    public static boolean isFLV(String s) {
        return s.contains(".flv");
    }
    public static boolean isAVI(String s) {
        return s.contains(".avi");
    }
    public static boolean isGIF(String s) {
        return s.contains(".gif");
    }
    public static boolean isICO(String s) {
        return s.contains(".ico");
    }
    public static boolean isISO(String s) {
        return s.contains(".iso");
    }
    public static boolean isJAR(String s) {
        return s.contains(".jar");
    }
    public static boolean isJFIF(String s) {
        return s.contains(".jfif");
    }
    /**
     * ".jif" does not occur inside ".jfif", so a JFIF name fails this check.
     */
    public static boolean isJIF(String s) {
        return s.contains(".jif");
    }
    public static boolean isMP3(String s) {
        return s.contains(".mp3");
    }
    public static boolean isAMR(String s) {
        return s.contains(".amr");
    }
    public static boolean isMP4(String s) {
        return s.contains(".mp4");
    }
    public static boolean isMPG(String s) {
        return s.contains(".mpg");
    }
    public static boolean isPCX(String s) {
        return s.contains(".pcx");
    }
    public static boolean isRAM(String s) {
        return s.contains(".ram");
    }
    public static boolean isRLE(String s) {
        return s.contains(".rle");
    }
    public static boolean isRMVB(String s) {
        return s.contains(".rmvb");
    }
    public static boolean isSWF(String s) {
        return s.contains(".swf") ;
    }
    public static boolean isWMA(String s) {
        return s.contains(".wma");
    }
    public static boolean isWMV(String s) {
        return s.contains(".wmv");
    }
}
