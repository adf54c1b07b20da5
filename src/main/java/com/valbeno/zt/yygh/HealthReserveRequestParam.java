/*
 * Holds the common request header values. The constructor fills client-wide defaults, and
 * toJSONObject writes them as the header that each subclass extends by calling super and then
 * adding its own keys. fromJSONObject rebuilds only the identity fields. Subclasses that put
 * HospitalId or PhoneNbr after super overwrite the values written here.
 */
package com.valbeno.zt.yygh;

import com.valbeno.zt.ValbeNoApplication;
import com.valbeno.zt.smartqa.SQAObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HealthReserveRequestParam extends HealthReserveObject {

    public String version;

    public String clientType;

    public String userId;

    public String clientGuid;

    public String hospitalId;

    public String channelId;

    public String terminalId;

    public String phoneNbr;

    public String docName;

    public HealthReserveRequestParam() {

        // The device id is read once, at construction, so userId and clientGuid keep that value
        // even if the static changes later.
        String hcdeviceId = ValbeNoApplication.HC_DEVICEID;

        this.version = "1.0.0";
        this.clientType = "ZT_Android";

        this.userId = hcdeviceId;
        this.clientGuid = hcdeviceId;

        this.hospitalId = "";
        this.channelId = "";
        this.terminalId = "";
        this.phoneNbr = "";
        this.docName = "";
    }

    @Override
    public JSONObject toJSONObject() {

        // Values are staged in a map and wrapped in a new JSONObject at the end, so each call
        // returns a freshly built object that callers may add to.
        Map<String,Object> tmp_map = new HashMap<String,Object>();

        SQAObject.putValueForMap("Version",this.version,tmp_map);
        SQAObject.putValueForMap("ClientType",this.clientType,tmp_map);

        SQAObject.putValueForMap("ClientGuid",this.clientGuid,tmp_map);
        SQAObject.putValueForMap("UserId",this.userId,tmp_map);

        SQAObject.putValueForMap("HospitalId",this.hospitalId,tmp_map);
        SQAObject.putValueForMap("ChnanelId",this.channelId,tmp_map);

        SQAObject.putValueForMap("TerminalId",this.terminalId,tmp_map);
        SQAObject.putValueForMap("PhoneNbr",this.phoneNbr,tmp_map);

        SQAObject.putValueForMap("DocName",this.docName,tmp_map);

        JSONObject tmp_obj = new JSONObject(tmp_map);

        return tmp_obj;
    }

    public static HealthReserveObject fromJSONObject(JSONObject jobject) {

        // Only Version, ClientType, ClientGuid and UserId are read; every other field keeps its
        // constructor default, and a non-string value fails the cast with ClassCastException.
        HealthReserveRequestParam tmp_obj = new HealthReserveRequestParam();

        tmp_obj.version    = (String) SQAObject.getFieldFormJSONObject("Version",jobject);
        tmp_obj.clientType = (String) SQAObject.getFieldFormJSONObject("ClientType",jobject);

        tmp_obj.clientGuid = (String) SQAObject.getFieldFormJSONObject("ClientGuid",jobject);
        tmp_obj.userId     = (String) SQAObject.getFieldFormJSONObject("UserId",jobject);

        return tmp_obj;
    }
}
