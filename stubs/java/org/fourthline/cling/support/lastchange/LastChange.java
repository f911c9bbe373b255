/*
 * Stand-in for the Cling UPnP/DLNA library (org.fourthline.cling.support.lastchange), which no registry
 * serves. DLNA devices are not rebuilt here: see Registry.
 */
package org.fourthline.cling.support.lastchange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The values of a LastChange event, the XML an AV service sends in its "LastChange" variable:
 * per InstanceID, one element per changed value, e.g.
 * {@code <Event><InstanceID val="0"><TransportState val="PLAYING"/></InstanceID></Event>}.
 */
public class LastChange {
    private static final Pattern INSTANCE = Pattern.compile("<InstanceID val=\"(\\d+)\">(.*?)</InstanceID>", Pattern.DOTALL);
    private static final Pattern VALUE = Pattern.compile("<(\\w+)[^>]*?\\sval=\"([^\"]*)\"");

    private final Map<Integer, List<Object>> values = new HashMap<>();

    public LastChange(LastChangeParser parser, String xml) throws Exception {
        Matcher instance = INSTANCE.matcher(xml);
        while (instance.find()) {
            List<Object> instanceValues = new ArrayList<>();
            Matcher value = VALUE.matcher(instance.group(2));
            while (value.find()) {
                Object evented = parser.createValue(value.group(1), value.group(2));
                if (evented != null) {
                    instanceValues.add(evented);
                }
            }
            values.put(Integer.valueOf(instance.group(1)), instanceValues);
        }
    }

    /**
     * The instance's value of that type, or null when the event doesn't carry one.
     */
    public <EV> EV getEventedValue(int instanceID, Class<EV> type) {
        List<Object> instanceValues = values.get(instanceID);
        if (instanceValues != null) {
            for (Object value : instanceValues) {
                if (type.isInstance(value)) {
                    return type.cast(value);
                }
            }
        }
        return null;
    }
}
