/*
 * Every test here works on the ClingManager and ClingDeviceList singletons. setUp creates
 * ClingUpnpService, takes the bound instance from its LocalBinder and installs it with a fresh
 * DeviceManager, and tearDown destroys both singletons, so renderers and the selection do not
 * carry into the next test. In the renderer test the steps must run in order: register the
 * listener, add the renderer, select it, register AVTransport, and only then build
 * ClingPlayControl and send commands. Positions are read through a helper that keeps whatever the
 * receive callback stored before getPositionInfo returned.
 */
package com.evnevo.edu.miracast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.evnevo.edu.miracast.control.ClingPlayControl;
import com.evnevo.edu.miracast.control.callback.ControlCallback;
import com.evnevo.edu.miracast.control.callback.ControlReceiveCallback;
import com.evnevo.edu.miracast.entify.ClingDevice;
import com.evnevo.edu.miracast.entify.ClingDeviceList;
import com.evnevo.edu.miracast.entify.IDevice;
import com.evnevo.edu.miracast.entify.IResponse;
import com.evnevo.edu.miracast.listener.BrowseRegistryListener;
import com.evnevo.edu.miracast.listener.DeviceListChangedListener;
import com.evnevo.edu.miracast.service.ClingUpnpService;
import com.evnevo.edu.miracast.service.manager.ClingManager;
import com.evnevo.edu.miracast.service.manager.DeviceManager;
import com.evnevo.edu.miracast.utils.Utils;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceRenderer;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Casting to a TV as MiracastActivity drives it: the bound control point's registry reports a
 * renderer through BrowseRegistryListener, the chosen renderer plays the url, pauses, seeks and
 * stops through ClingPlayControl, and the subscribed transport states come back as the screen's
 * broadcasts. Commands without a chosen renderer fail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CastingControlTest {

    private ClingUpnpService service;
    private final List<IDevice> added = new ArrayList<>();
    /**
     * Index 0 is set by the callback's success and index 1 by its fail; nothing clears them but
     * reset(), so a test that sends several commands must reset between them.
     */
    private final boolean[] outcome = new boolean[2];

    /**
     * One callback serves every command in a test, so its outcome reflects every command sent
     * since the last reset.
     */
    private final ControlCallback callback = new ControlCallback() {
        @Override
        public void success(IResponse response) {
            outcome[0] = true;
        }

        @Override
        public void fail(IResponse response) {
            outcome[1] = true;
        }
    };

    @Before
    public void setUp() {
        // A casting screen left open by an earlier test keeps its renderers in the shared list.
        ClingDeviceList.getInstance().destroy();
        service = Robolectric.setupService(ClingUpnpService.class);
        // onBind is called by hand to get the LocalBinder, and getService hands back the running
        // service the way a ServiceConnection would receive it.
        ClingUpnpService bound = ((ClingUpnpService.LocalBinder) service.onBind(new Intent())).getService();
        ClingManager.getInstance().setUpnpService(bound);
        // A new DeviceManager per test keeps state from an earlier test's broadcasts or selection
        // out of this one.
        ClingManager.getInstance().setDeviceManager(new DeviceManager());
    }

    @After
    public void tearDown() {
        // ClingManager is torn down before the shared device list, undoing setUp and any renderer
        // a test added.
        ClingManager.getInstance().destroy();
        ClingDeviceList.getInstance().destroy();
    }

    /**
     * Clears both flags so the next assertion sees only the outcome of the next command, not an
     * earlier success.
     */
    private void reset() {
        outcome[0] = false;
        outcome[1] = false;
    }

    @Test
    public void foundRendererPlaysPausesSeeksAndStops() {
        BrowseRegistryListener listener = new BrowseRegistryListener();
        listener.setOnDeviceListChangedListener(new DeviceListChangedListener() {
            @Override
            public void onDeviceAdded(IDevice device) {
                added.add(device);
            }

            @Override
            public void onDeviceRemoved(IDevice device) {
                added.remove(device);
            }
        });
        // The listener is registered before the renderer is added, so the addition reaches
        // onDeviceAdded and fills the added list.
        ClingManager.getInstance().getRegister().addListener(listener);
        DeviceRenderer tv = new DeviceRenderer(new DeviceDetails("客厅电视"));
        ClingManager.getInstance().getRegister().addDevice(tv);

        assertEquals(1, added.size());
        // The listener passes the renderer wrapped as a ClingDevice, whose getDevice gives back
        // the DeviceRenderer added above.
        ClingDevice device = (ClingDevice) added.get(0);
        assertEquals("客厅电视", device.getDevice().getDetails().getFriendlyName());
        assertEquals(1, ClingManager.getInstance().getDmrDevices().size());

        ClingManager.getInstance().setSelectedDevice(device);
        // AVTransport is registered against the application context before any command, which is
        // what lets the PLAYING state come back as the broadcast checked below.
        ClingManager.getInstance().registerAVTransport(RuntimeEnvironment.getApplication());
        ClingPlayControl control = new ClingPlayControl();
        // A new control reports state 3 before any command is sent.
        assertEquals(3, control.getCurrentState());

        control.playNew("http://127.0.0.1:1/v.mp4", callback);
        assertTrue(outcome[0]);
        assertEquals("http://127.0.0.1:1/v.mp4", tv.getUri());
        assertEquals(TransportState.PLAYING, tv.getState());
        // The broadcast is delivered on the main looper, so it is drained first; the last intent
        // in the list is the most recent one.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(DeviceManager.ACTION_PLAYING, sent.get(sent.size() - 1).getAction());

        // Robolectric's SystemClock.sleep moves its clock forward without waiting, so the renderer
        // sees exactly 3000 ms of playback.
        SystemClock.sleep(3000);
        assertEquals(1, position(control).getTrack());
        // The relative time label is h:mm:ss, so 3 s of play reads "0:00:03", which getIntTime
        // turns back into 3000.
        assertEquals(3000, Utils.getIntTime(position(control).getRelTime()));

        reset();
        control.pause(callback);
        assertTrue(outcome[0]);
        assertEquals(TransportState.PAUSED_PLAYBACK, tv.getState());

        reset();
        // The seek target is in milliseconds: 90000 ms is 1 min 30 s, which the renderer reports
        // as "0:01:30".
        control.seek(90000, callback);
        assertTrue(outcome[0]);
        assertEquals("0:01:30", position(control).getRelTime());

        reset();
        control.stop(callback);
        assertTrue(outcome[0]);
        assertEquals(TransportState.STOPPED, tv.getState());
        // After stop the track number drops from 1, as seen while playing, to 0.
        assertEquals(0, position(control).getTrack());

        // Removing the renderer from the registry reaches onDeviceRemoved, which empties the added
        // list.
        ClingManager.getInstance().getRegister().removeDevice(tv);
        assertTrue(added.isEmpty());
    }

    private static PositionInfo position(ClingPlayControl control) {
        final PositionInfo[] position = new PositionInfo[1];
        control.getPositionInfo(new ControlReceiveCallback() {
            @Override
            public void receive(IResponse response) {
                position[0] = (PositionInfo) response.getResponse();
            }

            @Override
            public void success(IResponse response) {
            }

            @Override
            public void fail(IResponse response) {
            }
        });
        // Null when the callback was not run before getPositionInfo returned, so callers get null
        // rather than a stale position.
        return position[0];
    }

    @Test
    public void commandsWithoutAChosenRendererFail() {
        // setUp never selects a device, so this control has no renderer to send to.
        ClingPlayControl control = new ClingPlayControl();
        control.playNew("http://127.0.0.1:1/v.mp4", callback);
        assertFalse(outcome[0]);
        assertTrue(outcome[1]);
        assertNull(ClingManager.getInstance().getSelectedDevice());

        // Before the service is bound there is no device list: the screen binds the service then.
        ClingManager.getInstance().destroy();
        // After destroy the manager reports no device list at all, null rather than an empty list.
        assertNull(ClingManager.getInstance().getDmrDevices());
    }

    @Test
    public void timeLabelsParseToMilliseconds() {
        // Traced: "1:02:03" is 1 h (3600000) + 2 min (120000) + 3 s (3000) = 3723000; a two-part
        // label is mm:ss, so "02:03" is 123000; "--" and null both give 0.
        assertEquals(3723000, Utils.getIntTime("1:02:03"));
        assertEquals(123000, Utils.getIntTime("02:03"));
        assertEquals(0, Utils.getIntTime("--"));
        assertEquals(0, Utils.getIntTime(null));
    }
}
