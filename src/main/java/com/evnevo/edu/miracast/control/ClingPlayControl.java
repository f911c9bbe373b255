/*
 * Turns each playback command into one Cling action on the renderer that ClingManager has
 * selected. Every method first looks up the service it needs: AVTransport for transport and
 * position, RenderingControl for sound. Without that service the callback hears of failure at
 * once, on the caller's thread. Otherwise the action goes to the control point's execute, and its
 * success or failure reaches the callback later through report or fail. playNew chains two
 * actions, setting the url and then calling play. mCurrentState is not changed by any command
 * here, only through setCurrentState.
 */
package com.evnevo.edu.miracast.control;

import com.evnevo.edu.miracast.control.callback.ControlCallback;
import com.evnevo.edu.miracast.control.callback.ControlReceiveCallback;
import com.evnevo.edu.miracast.entify.ClingResponse;
import com.evnevo.edu.miracast.service.manager.ClingManager;
import com.evnevo.edu.miracast.utils.Utils;
import com.evnevo.edu.utils.JLogUtils;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.avtransport.callback.Pause;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.Seek;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.renderingcontrol.callback.GetVolume;
import org.fourthline.cling.support.renderingcontrol.callback.SetMute;
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume;

/**
 * Sends playback commands to the chosen renderer's AVTransport and RenderingControl services
 * through the control point. Every command fails when no renderer is chosen, and when the renderer
 * refuses it. The current state is the screen's own record: 1 playing, 2 paused, 3 stopped, 5 error.
 */
public class ClingPlayControl implements IPlayControl {
    private static final String TAG = "ClingPlayControl";

    /**
     * Starts as 3, stopped; only setCurrentState changes it, so callers must update it after their
     * commands succeed.
     */
    private int mCurrentState = 3;

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(int currentState) {
        mCurrentState = currentState;
    }

    /**
     * The chosen renderer's service of that type, or null.
     */
    private Service service(UDAServiceType type) {
        // Looked up anew on every command, so a change of selected device takes effect on the next
        // call.
        return ClingManager.getInstance().getService(ClingManager.getInstance().getSelectedDevice(), type);
    }

    /**
     * A null callback is allowed and the result is dropped; neither outcome carries data, as the
     * response wraps null.
     */
    private void report(boolean ok, ControlCallback callback) {
        if (callback == null) {
            return;
        }
        if (ok) {
            callback.success(new ClingResponse<>(null));
        } else {
            callback.fail(new ClingResponse<>(null));
        }
    }

    /**
     * Logs which action failed with the renderer's message, then reports failure the same way as
     * the early checks.
     */
    private void fail(String action, String defaultMsg, ControlCallback callback) {
        JLogUtils.e(TAG, action + ": " + defaultMsg);
        report(false, callback);
    }

    /**
     * Loads the url on the renderer and starts it.
     */
    @Override
    public void playNew(final String url, final ControlCallback callback) {
        Service avTransport = service(ClingManager.AV_TRANSPORT_SERVICE);
        // A null or empty url fails before anything is sent to the renderer.
        if (avTransport == null || url == null || url.length() == 0) {
            JLogUtils.e(TAG, "playNew: no device or url");
            report(false, callback);
            return;
        }
        ClingManager.getInstance().getControlPoint().execute(new SetAVTransportURI(avTransport, url) {
            @Override
            public void success(ActionInvocation invocation) {
                // Play is sent only after the renderer accepted the url, and the callback hears
                // once, from play's result. play looks up the service again, so it can still fail
                // if no device is selected by then.
                play(callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                // If the url is refused, Play is never sent.
                fail("playNew", defaultMsg, callback);
            }
        });
    }

    @Override
    public void play(final ControlCallback callback) {
        Service avTransport = service(ClingManager.AV_TRANSPORT_SERVICE);
        if (avTransport == null) {
            report(false, callback);
            return;
        }
        // execute runs the action asynchronously; the result reaches the callback after this
        // method has returned.
        ClingManager.getInstance().getControlPoint().execute(new Play(avTransport) {
            @Override
            public void success(ActionInvocation invocation) {
                report(true, callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                fail("play", defaultMsg, callback);
            }
        });
    }

    @Override
    public void pause(final ControlCallback callback) {
        Service avTransport = service(ClingManager.AV_TRANSPORT_SERVICE);
        if (avTransport == null) {
            report(false, callback);
            return;
        }
        ClingManager.getInstance().getControlPoint().execute(new Pause(avTransport) {
            @Override
            public void success(ActionInvocation invocation) {
                report(true, callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                fail("pause", defaultMsg, callback);
            }
        });
    }

    @Override
    public void stop(final ControlCallback callback) {
        Service avTransport = service(ClingManager.AV_TRANSPORT_SERVICE);
        if (avTransport == null) {
            report(false, callback);
            return;
        }
        ClingManager.getInstance().getControlPoint().execute(new Stop(avTransport) {
            @Override
            public void success(ActionInvocation invocation) {
                report(true, callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                fail("stop", defaultMsg, callback);
            }
        });
    }

    /**
     * @param position target in milliseconds, sent as "H:MM:SS"
     */
    @Override
    public void seek(int position, final ControlCallback callback) {
        Service avTransport = service(ClingManager.AV_TRANSPORT_SERVICE);
        if (avTransport == null) {
            report(false, callback);
            return;
        }
        // AVTransport's Seek takes a time string, so the millisecond position is formatted by
        // Utils.getStringTime before sending.
        ClingManager.getInstance().getControlPoint().execute(new Seek(avTransport, Utils.getStringTime(position)) {
            @Override
            public void success(ActionInvocation invocation) {
                report(true, callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                fail("seek", defaultMsg, callback);
            }
        });
    }

    @Override
    public void setVolume(int percent, final ControlCallback callback) {
        // Volume and mute use RenderingControl rather than AVTransport, so this lookup can fail
        // while transport commands still work, or the other way round.
        Service renderingControl = service(ClingManager.RENDERING_CONTROL_SERVICE);
        if (renderingControl == null) {
            report(false, callback);
            return;
        }
        // percent is sent unchanged; no range check is made here.
        ClingManager.getInstance().getControlPoint().execute(new SetVolume(renderingControl, percent) {
            @Override
            public void success(ActionInvocation invocation) {
                report(true, callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                fail("setVolume", defaultMsg, callback);
            }
        });
    }

    @Override
    public void setMute(boolean desiredMute, final ControlCallback callback) {
        Service renderingControl = service(ClingManager.RENDERING_CONTROL_SERVICE);
        if (renderingControl == null) {
            report(false, callback);
            return;
        }
        // true mutes and false unmutes; success carries no value beyond the fact that the renderer
        // accepted it.
        ClingManager.getInstance().getControlPoint().execute(new SetMute(renderingControl, desiredMute) {
            @Override
            public void success(ActionInvocation invocation) {
                report(true, callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                fail("setMute", defaultMsg, callback);
            }
        });
    }

    /**
     * Hands the renderer's PositionInfo to receive.
     */
    @Override
    public void getPositionInfo(final ControlReceiveCallback callback) {
        Service avTransport = service(ClingManager.AV_TRANSPORT_SERVICE);
        if (avTransport == null) {
            // The ControlReceiveCallback is passed where a ControlCallback is expected, so an
            // early failure reaches its fail method like any other command.
            report(false, callback);
            return;
        }
        ClingManager.getInstance().getControlPoint().execute(new GetPositionInfo(avTransport) {
            @Override
            public void received(ActionInvocation invocation, PositionInfo positionInfo) {
                // A successful query goes to receive, not success; the response carries the
                // renderer's PositionInfo.
                callback.receive(new ClingResponse<>(positionInfo));
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                fail("getPositionInfo", defaultMsg, callback);
            }
        });
    }

    /**
     * Hands the renderer's volume (an Integer, 0 to 100) to receive.
     */
    @Override
    public void getVolume(final ControlReceiveCallback callback) {
        Service renderingControl = service(ClingManager.RENDERING_CONTROL_SERVICE);
        if (renderingControl == null) {
            report(false, callback);
            return;
        }
        ClingManager.getInstance().getControlPoint().execute(new GetVolume(renderingControl) {
            @Override
            public void received(ActionInvocation actionInvocation, int currentVolume) {
                // As in getPositionInfo, the answer goes to receive rather than success, with the
                // int volume boxed into the response.
                callback.receive(new ClingResponse<>(currentVolume));
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                fail("getVolume", defaultMsg, callback);
            }
        });
    }
}
