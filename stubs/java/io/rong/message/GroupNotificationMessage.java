/*
 * Stand-in for the RongCloud IM client library (io.rong.message), which no registry serves: a group
 * notification ("RC:GrpNtf") such as Add, Kicked, Rename or Dismiss. The app builds it from Gson
 * JSON, so the field names are its keys.
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:GrpNtf", flag = 1)
public class GroupNotificationMessage extends MessageContent {
    private String operatorUserId;
    /** "Add", "Quit", "Kicked", "Rename", "Dismiss", ... */
    private String operation;
    /** JSON text with the details of the operation. */
    private String data;
    private String message;
    private String extra;

    private GroupNotificationMessage() {
    }

    public String getOperatorUserId() {
        return operatorUserId;
    }

    public String getOperation() {
        return operation;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * The five fields under their own names; null fields are left out.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("operatorUserId", operatorUserId);
            json.put("operation", operation);
            json.put("data", data);
            json.put("message", message);
            json.put("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, operatorUserId);
        ParcelUtils.writeToParcel(dest, operation);
        ParcelUtils.writeToParcel(dest, data);
        ParcelUtils.writeToParcel(dest, message);
        ParcelUtils.writeToParcel(dest, extra);
    }

    @Override
    public String toString() {
        return "GroupNotificationMessage{operatorUserId='" + operatorUserId + "', operation='" + operation
                + "', data='" + data + "', message='" + message + "', extra='" + extra + "'}";
    }
}
