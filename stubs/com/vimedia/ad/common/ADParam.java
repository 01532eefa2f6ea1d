// Stand-in for the host ad framework's ADParam: keeps one request's id, code, type and values,
// and records every status and event call in order, for the example to print and tests to read.
package com.vimedia.ad.common;

import android.text.TextUtils;

import com.vimedia.ad.nat.NativeAdData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADParam {

    public enum EVENTStatus { LOADDATA, LOADDATAFAIL, LOADSUCC, LOADFAIL, SELFSHOW, SHOW, CLICKED, CLOSE }

    public interface NativeDataColseListener {
        void nativeClose();
    }

    /** Every splashTrack call, as "agent status code". */
    public static final List<String> splashEvents = new ArrayList<>();

    /** Every status and event call on this param, in order. */
    public final List<String> events = new ArrayList<>();

    private final int id;
    private final String code;
    private final String type;
    private final Map<String, String> values = new HashMap<>();
    private NativeDataColseListener closeListener;
    private NativeAdData nativeData;

    public ADParam(int id, String code, String type) {
        this.id = id;
        this.code = code;
        this.type = type;
        SDKManager.getInstance().putAdParam(this);
    }

    public static void splashTrack(String agent, EVENTStatus status, String code) {
        splashEvents.add(agent + " " + status + " " + code);
    }

    private void record(String name, String... args) {
        events.add(args.length == 0 ? name : name + Arrays.toString(args));
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    /** 0 when the value is unset or not a number. */
    public int getIntValue(String key) {
        try {
            return Integer.parseInt(getValue(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getOpenType() {
        return TextUtils.isEmpty(getValue("openType")) ? type : getValue("openType");
    }

    public String getPositionName() {
        return getValue("positionName");
    }

    public NativeAdData getNativeData() {
        return nativeData;
    }

    public void onDataLoaded() {
        record("onDataLoaded");
    }

    public void setStatusLoadSuccess() {
        record("loadSuccess");
    }

    public void setNativeDataLoadSuccess(NativeAdData data) {
        nativeData = data;
        record("nativeDataLoadSuccess");
    }

    public void setStatusLoadFail(String... reason) {
        record("loadFail", reason);
    }

    public void setStatusOpening() {
        record("opening");
    }

    public void onSelfShow() {
        record("onSelfShow");
    }

    public void onADShow() {
        record("onADShow");
    }

    public void onClicked() {
        record("onClicked");
    }

    public void openSuccess() {
        record("openSuccess");
    }

    public void openFail(String... reason) {
        record("openFail", reason);
    }

    public void setStatusClosed() {
        record("closed");
    }

    public void setmNativeDataColseListener(NativeDataColseListener listener) {
        closeListener = listener;
    }

    public void setNativeDataClosedStatus() {
        record("nativeDataClosed");
        if (closeListener != null) {
            closeListener.nativeClose();
        }
    }
}
