/*
 * String helpers: pulling query values out of URLs, filling URL placeholders with the signed-in
 * user's data, checking URLs and passwords, building attachment names and icons, a gzip round trip
 * kept in a String, and Base64 of a file's bytes. The methods are static and independent. The only
 * shared pieces are the two ATTCH_TYPE constants read by getAttchName and decodeUrl, which
 * getUrlTitle and getUrlmodelType run on their results.
 */
package com.evnevo.edu.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.google.common.collect.Maps;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class MStringUtils {
    /**
     * Selectors for getAttchName; any other value makes it return an empty string.
     */
    public static final int ATTCH_TYPE_MSG = 0;
    public static final int ATTCH_TYPE_FEEDBACK = 1;

    /**匹配密码是否相同*/
    public static boolean passCheck(String pass1, String pass2) {
        // Two empty or null passwords count as a mismatch, not a match.
        if (!TextUtils.isEmpty(pass1) && !TextUtils.isEmpty(pass2)) {
            return pass1.equals(pass2);
        }
        return false;
    }

    public static String getUrlTitle(String url){
        String title = "";
        // Takes the text after the first "title=" up to the next '&' and URL-decodes it. E.g.
        // "a?title=Hello%20World&id=3" gives "Hello World"; with no "title=" the result is "".
        String[] array = url.split("title=");
        if(array.length >= 2){
            title = array[1];
            int endindex = title.indexOf("&");
            if(endindex != -1){
                title = title.substring(0,endindex);
            }
        }
        return decodeUrl(title);
    }

    public static String getUrlmodelType(String url){
        String modelType = "";
        // Same extraction as getUrlTitle, for the modelType parameter.
        String[] array = url.split("modelType=");
        if(array.length >= 2){
            modelType = array[1];
            int endindex = modelType.indexOf("&");
            if(endindex != -1){
                modelType = modelType.substring(0,endindex);
            }
        }
        return decodeUrl(modelType);
    }

    public static String encodeUrl(String url){
        String encoded = null;
        try {
            // Returns null if the charset is unsupported; the exception is only printed.
            encoded = URLEncoder.encode(url,"GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    public static String decodeUrl(String url){
        String decoded = null;
        try {
            // Decodes as UTF-8 and, like encodeUrl, returns null on an unsupported charset.
            decoded = URLDecoder.decode(url,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decoded;
    }

    public static boolean checkIsHorizontal(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        if(url.contains("isHorizontal")){
            String[] array = url.split("isHorizontal=");
            if(array.length >= 2 && !TextUtils.isEmpty(array[1])){
                // Only the first character after the first "isHorizontal=" is checked:
                // "isHorizontal=0" gives true, while "isHorizontal=1" or a bare "isHorizontal"
                // gives false.
                if(TextUtils.equals("0", array[1].substring(0,1))){
                    return true;
                }
            }
        }
        return false;
    }

    public static String doReplaceUrl(String url,int noHead,int noTop){
        String url_new = url;
        // Every occurrence of each placeholder is replaced, e.g. "p?u=@userID&h=@nohead" with
        // noHead 1 becomes "p?u=<user id>&h=1".
        if(url.contains("@userID")){
            url_new = url_new.replace("@userID", RoleUtils.getUserId());
        }

        if(url_new.contains("@type")){
            url_new = url_new.replace("@type", RoleUtils.getUserType());
        }

        if(url_new.contains("@unitID")){
            url_new = url_new.replace("@unitID", RoleUtils.getEdunitID());
        }

        if(url.contains("@nohead")){
            url_new = url_new.replace("@nohead", noHead +"");
        }

        if(url.contains("@notop")){
            url_new = url_new.replace("@notop", noTop +"");
        }

        return url_new;
    }

    /**检查是否是业务应用跳转到云课堂无需登录*/
    public static boolean checkForGotoApp(String url){
        // Plain substring test, so the parameter must follow an '&'; a url with "?urlfrom=0" as
        // its first parameter gives false.
        return url.contains("&urlfrom=0");
    }

    //检查是否是地址url
    public static boolean checkUrl(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        // The scheme may appear anywhere in the string, not only at the start.
        if (url.contains("http://") || url.contains("https://")){
            return true;
        }
        return false;
    }

    public static boolean checkHttpUrl(String url){
        boolean tag = true;
        try {
            // Scheme letters are accepted in any case; a null url makes matcher throw, which the
            // catch turns into false.
            final String pattern = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\\\/])+$";
            Pattern p = Pattern.compile(pattern);
            Matcher mat2 = p.matcher(url);
            if (!mat2.matches()) {
                tag = false;
            }
        }catch (Exception e){
            tag = false;
        }
        return tag;
    }

    /**密码验证*/
    public static boolean checkPassword(String pass){
        boolean tag = true;
        try {
            // Allows 6 to 22 ASCII letters or digits and nothing else: "abc123" passes, "abc12"
            // and "abc_123" fail, and null is caught and gives false.
            final String pattern = "^[A-Za-z0-9]{6,22}$";
            Pattern p = Pattern.compile(pattern);
            Matcher mat2 = p.matcher(pass);
            if (!mat2.matches()) {
                tag = false;
            }
        }catch (Exception e){
            tag = false;
        }
        return tag;
    }

    /**附件·展示的图片*/
    public static int pathAttchTo(String path) {
        // Checks run in this order and the first hit wins; anything unrecognised gets the generic
        // icon.
        if (JAttachUtils.isPDF(path)) {
            return R.mipmap.ic_office_pdf;
        } else if (JAttachUtils.isPPT(path)) {
            return R.mipmap.ic_office_ppt;
        } else if (JAttachUtils.isRAR(path)) {
            return R.mipmap.ic_office_rar;
        } else if (JAttachUtils.isTXT(path)) {
            return R.mipmap.ic_office_txt;
        } else if (JAttachUtils.isDOC(path)) {
            return R.mipmap.ic_office_word;
        } else if (JAttachUtils.isXLSX(path)) {
            return R.mipmap.ic_office_xlsx;
        } else return R.mipmap.ic_office_other;
    }

    public static String replacePort(String url){
        String regEx = "(:[0-9]{1,5})";
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(url);
        while(m.find())
        {
            m.appendReplacement(sb,"");
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 去掉首尾空白并只保留第一行
     */
    public static String removeCharacter(String str) {
        if (!TextUtils.isEmpty(str)) {
            // E.g. "  first\nsecond " gives "first"; null or empty gives "".
            return str.trim().split("\n")[0];
        }
        return "";
    }

    /**从附件的路径中解析出来的文件名称*/
    public static String getNameFromUrl(String url){
        // split drops trailing empty pieces, so "a/b/" gives "b", and a string of only slashes
        // yields an empty array and returns "".
        String[] arrays = url.split("/");
        if(arrays.length >= 1){
            String name = arrays[arrays.length - 1];
            if(!TextUtils.isEmpty(name)){
                return name;
            }
        }
        return "";
    }

    public static String getAttchName(int count,String filename,int attchMsgFeedbackType){
        // The name joins the date, the label, digit2Str(count) and filename with no separators,
        // dated by App's getCurrentTimeMillis.
        long currentTime = App.getApp().getCurrentTimeMillis();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(currentTime));
        switch (attchMsgFeedbackType){
            case ATTCH_TYPE_MSG:
                return date + "校信" + NumberUtils.digit2Str(count) + filename;
            case ATTCH_TYPE_FEEDBACK:
                return date + "反馈" + NumberUtils.digit2Str(count) + filename;
        }
        return "";
    }

    public static String replaceLF(String message){
        // Only '\n' is removed; '\r' characters stay.
        if(message.contains("\n")){
            message = message.replaceAll("\n","");
        }
        return message;
    }

    public static String createThumbOSSUrl(String photoUrl,int reqWidth,int reqHeight){
        JLogUtils.e("photoUrl = ", Environment.getExternalStorageDirectory().toString());
        if(TextUtils.isEmpty(photoUrl)){
            return "";
        }
        if(photoUrl.contains("?x-oss-process=image") || !photoUrl.contains("http://")){
            return photoUrl;
        }
        StringBuilder  builder = new StringBuilder (photoUrl);
        builder.append("?x-oss-process=image/resize,m_lfit");
        if(reqHeight > 0){
            builder.append(",h_");
            builder.append(reqHeight);
            if(reqWidth > 0){
                builder.append(",w_");
                builder.append(reqWidth);
                JLogUtils.i("OSSTHUMB","缩略图地址 = "+builder);
                photoUrl = builder.toString();
            }
        }
        return photoUrl;
    }

    public static String getUrlParams(String url, String parame) {
        String parames = "";
        // A '?' at index 0 counts as no query and gives "". Otherwise each key=value pair goes
        // into a map, later duplicates win, and a missing key returns null. E.g. "a?x=1&y=2" with
        // "y" gives "2".
        int queryStart = url.indexOf("?");
        if(queryStart > 0){
            parames = url.substring(queryStart+1);//?之后的部分
            String[] paramearray = parames.split("&");
            HashMap<String,String> map = Maps.newHashMap();
            for(String arrayitem : paramearray){
                String[] paramearraychild = arrayitem.split("=");
                map.put(paramearraychild[0],paramearraychild[1]);
            }
            parames = map.get(parame);
            return parames;
        }else{
            return parames;
        }
    }

    public static boolean hasEquals(CharSequence a, CharSequence b){
        // Null and a blank string count as equal, so null vs "  " is true. "" vs " " falls through
        // to TextUtils.equals and is false.
        if(a == b) return true;
        if(a == null && b.toString().trim().length() == 0){
            return true;
        }
        if(b == null && a.toString().trim().length() == 0){
            return true;
        }
        return TextUtils.equals(a,b);
    }


    public static String spliteByUrl(String url){
        // Like getUrlTitle but for bsResourseID, and the value is returned without URL-decoding.
        String[] urls = url.split("bsResourseID=");
        if(urls.length >= 2){
            String bsResourseID = urls[1];
            if(bsResourseID.contains("&")){
                int index = bsResourseID.indexOf("&");
                bsResourseID = bsResourseID.substring(0,index);
            }
            return bsResourseID;
        }
        return "";
    }

    /**判断用户是否为初始登录*/
    public static boolean isInitialPass(String inputname,String inputpass) {
        // Any name in the stored comma-separated login list is treated as not initial, whatever
        // the password; otherwise only the password is compared with JConstants.INITIAL_PASSWORD.
        String loginNames = JSharedPreferenceUtils.getLoginNameFromList();
        if(!TextUtils.isEmpty(loginNames)){
            String[] loginNameArray = loginNames.split(",");
            for(String loginName : loginNameArray){
                if(TextUtils.equals(loginName,inputname)){
                    return false;
                }
            }
        }

        return TextUtils.equals(JConstants.INITIAL_PASSWORD,inputpass);
    }

    public static String compress(String strString) {
        if (strString == null || strString.length() == 0) {
            return strString;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream zout = new GZIPOutputStream(out);
            // getBytes uses the platform default charset; ISO-8859-1 then maps each compressed
            // byte to one char so uncompress can recover the exact bytes. On IOException the input
            // comes back unchanged.
            zout.write(strString.getBytes());
            zout.close();
            strString = out.toString("ISO-8859-1");
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return strString;
    }

    public static String uncompress(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reverses compress: ISO-8859-1 turns each char back into one byte, and the inflated
            // bytes are decoded with the default charset. Input that is not gzip data throws
            // IOException and is returned as given.
            ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
            GZIPInputStream zin = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int count = -1;
            while ((count = zin.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getIMEncode(File file) {
        byte[] bytes = fileToByteArray(file);
        if (bytes == null) {
            return "";
        }
        String value = Base64.encodeToString(bytes, Base64.DEFAULT);
        // Base64.DEFAULT wraps lines, so the breaks are stripped to leave one continuous string;
        // an unreadable file gives "".
        value = value.replace("\r\n", "");
        value = value.replace("\r", "");
        value = value.replace("\n", "");
        return value;
    }

    public static byte[] fileToByteArray(File file) {
        try {
            // Reads the whole file into memory in 1 KB chunks; returns null on IOException,
            // including a missing file.
            BufferedInputStream input = new BufferedInputStream(new FileInputStream(file));
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int numBytesRead = 0; (numBytesRead = input.read(buf)) != -1; ) {
                output.write(buf, 0, numBytesRead);
            }
            input.close();
            return output.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
